/*
 * Lets a logged-in user report wrong information about a shop. The report type comes from the
 * launching intent when the screen is created, and the shop key is read from it when the report is
 * sent. Pressing send checks the text, sends a non-logged-in user to the login screen, and
 * otherwise builds the request XML on the UI thread and hands it to a background task. The task
 * shows the loading dialog, posts the request and parses the reply, where a result code of "0"
 * closes the screen and any other outcome shows a failure message.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.mainpage.shop.analysis.GetShopErrorCodeAnalysis;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShopErrorSubmit extends BaseActivity implements View.OnClickListener {
    private EditText errorEdit;
    private Button comment_btn;
    private String reporttype;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is dereferenced directly, so the launching intent must carry extras; a missing
        // reporttype key leaves the field null and it is sent that way.
        reporttype = getIntent().getExtras().getString("reporttype");
        setContentView(R.layout.shop_error_info);
        setClickListener(this);
        initBaseView();
        initView();
    }

    private void initView() {
        // Created once here, shown by the task before the request and dismissed after the reply.
        loadingDialog = Common.LoadingDialog(this);
        setTitleText("商家信息报错");
        showLeftImg(R.drawable.bbs_return);
        errorEdit = (EditText) findViewById(R.id.error_edit);
        comment_btn = (Button) findViewById(R.id.send_error_msg_btn);
        comment_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.send_error_msg_btn:
                String errorText = errorEdit.getText().toString();
                // Only the empty string is rejected; text of spaces such as "   " passes and is
                // sent as the description.
                if (errorText == null || errorText.equals("")) {
                    Toast.makeText(this, "错误信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // A null or empty user key means no one is logged in; the login screen is
                    // opened and the report is dropped, so the user must press send again after
                    // logging in.
                    if (CommonApplication.USER_KEY == null || CommonApplication.USER_KEY.equals("")) {
                        intent = new Intent(this, LoginNewActivity.class);
                        CommonApplication.startActvityWithAnim(this, intent);
                    } else {
                        // Each valid press starts its own task with the request XML as its single
                        // argument.
                        new SendErrorInfoAsyncTask().execute(shopErrorInfoRequest(errorText));
                    }
                }
                break;
        }
    }

    /**
     * Builds the full request XML, with the reported shop's key and the logged-in user key as the
     * reporter.
     */
    private String shopErrorInfoRequest(String reportdesc) {
        String xml = null;
        HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_MAIN_SHOP_MODULAY, XFJYUtils.INTERFACE_ADD_SHOP_ERROR);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reportdesc", reportdesc);
        params.put("reporttype", reporttype);
        params.put("reporter", CommonApplication.USER_KEY);
        // Read at send time; if the intent lacks this extra, null is put in the map.
        params.put("shopkey", getIntent().getStringExtra("shopKey"));
        xml = XmlUtils.createXML(headModel, params, true, true, null, null);
        return xml;
    }

    class SendErrorInfoAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays null when the request throws IOException, which onPostExecute treats as a
            // failed report.
            String result = null;
            try {
                // params[0] is already the complete request XML
                result = CommonApplication.getInfo(params[0], 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result shows the failure message and closes the loading dialog.
            if (result != null) {
                GetShopErrorCodeAnalysis getShopErrorCodeAnalysis = new GetShopErrorCodeAnalysis(result);
                // Only the exact code "0" counts as success; any other code shows the failure
                // message.
                if (getShopErrorCodeAnalysis.getResultCode().equals("0")) {
                    Toast.makeText(ShopErrorSubmit.this, "商家错误信息举报成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success; on failure it stays open with the typed
                    // text, so the user can send again.
                    finish();
                } else {
                    Toast.makeText(ShopErrorSubmit.this, "商家错误信息举报失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ShopErrorSubmit.this, "商家错误信息举报失败", Toast.LENGTH_SHORT).show();
            }
            // Runs after every outcome, success or failure, once the message has been shown.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Guarded so that a missing dialog simply means no progress indicator while the
            // request runs.
            if (loadingDialog != null)
                loadingDialog.show();
        }
    }
}
