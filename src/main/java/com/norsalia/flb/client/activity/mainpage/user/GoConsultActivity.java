/*
 * Lets the user send a question about one goods to its shop. onCreate reads goodkey and shopkey
 * from the intent, and the send button rejects empty text. AddConsultTask posts the question with
 * the user key and both keys, then toasts success and closes, or toasts failure.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.JsonUtils;
import com.norsalia.jy.base.utils.Tools;

/**
 * 我要咨询: sends a question about a goods (extras goodkey, shopkey).
 */
public class GoConsultActivity extends BaseActivity implements View.OnClickListener {

    private EditText consultEdit;
    private String goodkey;
    private String shopkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read before the layout is set. A caller that omits either extra leaves it
        // null, and that null is passed to addConsultUrl.
        goodkey = getIntent().getStringExtra("goodkey");
        shopkey = getIntent().getStringExtra("shopkey");
        setContentView(R.layout.go_consult_main);
        setClickListener(this);
        initBaseView();
        showLeftImg(R.drawable.bbs_return);
        setTitleText("我要咨询");
        consultEdit = (EditText) findViewById(R.id.consult_edit);
        findViewById(R.id.consult_send_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.consult_send_btn:
                // The text is trimmed, so whitespace-only input is refused before any request.
                String msg = consultEdit.getText().toString().trim();
                if (msg.equals("")) {
                    Tools.showToast(this, "咨询内容不能为空");
                } else {
                    new AddConsultTask().execute(msg);
                }
                // Clicks on any other id do nothing.
                break;
        }
    }

    /**
     * As an inner class it reads goodkey and shopkey from the activity and shows its toasts there.
     */
    private class AddConsultTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String json = CommonApplication.getJson(XFJYUtils.addConsultUrl(CommonApplication.USER_KEY, goodkey, shopkey, params[0]));
                // Any exception from the request or the parse yields null. onPostExecute treats
                // that like any non-"0" code.
                return JsonUtils.getInstance().parserJson(json, "resultcode");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resultCode) {
            if ("0".equals(resultCode)) {
                Tools.showToast(GoConsultActivity.this, "咨询提交成功");
                finish();
            } else {
                Tools.showToast(GoConsultActivity.this, "咨询提交失败");
            }
        }
    }
}
