/*
 * Lets a signed-in user submit a mobile number to bind to the account. The confirm listener checks
 * the typed number with isMobileNum, builds an XML request in getRequestUrl and hands it to the
 * BindPhoneNum AsyncTask. That task shows the shared loading dialog, sends the request off the UI
 * thread and reports the outcome by toast, closing the activity when the result code is "0".
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.user.analysis.GetResultCodeAnalysis;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneNumber extends BaseActivity implements View.OnClickListener{

	private EditText mPhoneNumEdit;
	private Button mConfrimBtn;
	private Button mVerificationCodeBtn;
	
	
	/**
	 * Created once in initView and shared by every BindPhoneNum run: onPreExecute shows it and
	 * onPostExecute dismisses it.
	 */
	private Dialog loadingDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because initView finds its views in it with findViewById.
		setContentView(R.layout.user_bind_phonenum);
		setClickListener(this);
		initBaseView();
		initView();
	}
	
	private void initView(){
		loadingDialog = Common.LoadingDialog(BindPhoneNumber.this);
		showLeftImg(R.drawable.bbs_return);
		setTitleText("绑定手机");
		mPhoneNumEdit = (EditText) findViewById(R.id.change_pwd_edt);
		mPhoneNumEdit.setHint("请输入手机号码");
		mVerificationCodeBtn = (Button) findViewById(R.id.get_code_btn);
		mVerificationCodeBtn.setOnClickListener(new GetCodeListener());
		
		mConfrimBtn = (Button) findViewById(R.id.confirm_btn);
		mConfrimBtn.setOnClickListener(new ConfirmListener());
		
	}
	
	/**
	 * The head comes from the XFJYUtils module and interface constants, and the body carries the
	 * session values held in CommonApplication plus the entered number; XmlUtils.createXML turns
	 * both into the string that BindPhoneNum sends.
	 */
	private String getRequestUrl(String phoneNum){
		String url;
		HeadModel head = new HeadModel(XFJYUtils.INTERFACE_USER_REGIST_MODULAR, XFJYUtils.INTERFACE_USER_REGIST);
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userkey", CommonApplication.USER_KEY);
		bodyParams.put("secretkey", CommonApplication.SECRER_KEY);
		bodyParams.put("secrettype", CommonApplication.SECRET_TYPE);
		bodyParams.put("mac", CommonApplication.MAC_ADDRESS);
		bodyParams.put("password", phoneNum);
		url = XmlUtils.createXML(head, bodyParams, false, true, null, null);
		
		return url;
	}
	
	class ConfirmListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			String phoneNumberStr = mPhoneNumEdit.getText().toString();
			String info = null;
			boolean isPhoneNum = isMobileNum(phoneNumberStr);
			// The empty check comes before the format check so a blank field gets its own message.
			// Only input that passes both checks starts a request, and only the two failing
			// branches set info for the toast.
			if (phoneNumberStr.equals("")) {
				info = "手机号码不能为空，请输入号码";
			}else if (!isPhoneNum) {
				info = "手机号码格式不正确，请重新输入";
			}
			else {
				new BindPhoneNum().execute(getRequestUrl(phoneNumberStr));
			}
			
			if (info != null && !info.equals("")) {
				Toast.makeText(BindPhoneNumber.this, info, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Accepts exactly 11 digits that start with 13, 14, 17 or 18 followed by any digit, or with 15
	 * followed by any digit except 4. For example, 13812345678 matches, while 15412345678 and any
	 * 10-digit number do not.
	 */
	public static boolean isMobileNum(String mobiles){
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches()+"---");
        return m.matches();
    }
	
	class GetCodeListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
		}
		
	}
	
	
	@Override
	public void onClick(View view) {
	    switch (view.getId()){
				case R.id.title_left_img:
					finish();
					break;

				default:
					break;
		}
	}
	
	class BindPhoneNum extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// Runs on a worker thread; an IOException is printed and leaves result null, which
				// onPostExecute treats as a failure.
				result = CommonApplication.getInfo(params[0], 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Success needs a non-null response whose parsed result code is exactly "0"; any other
			// code or a null response gives the failure toast and keeps the screen open.
			if (result != null && new GetResultCodeAnalysis(result).getResultCode().getResultCode().equals("0")) {
				Toast.makeText(BindPhoneNumber.this, "绑定成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(BindPhoneNumber.this, "绑定失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
}
