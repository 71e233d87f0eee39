/*
 * Builds the login form inside a LinearLayout. The constructor inflates the layout, and init wires
 * the button and fields and fills in the last saved account. A click on the login button runs
 * checkLogin. It strips spaces, builds the request body through getParams (which also stores the
 * password MD5 in md5Pass) and starts a GetInfoThread. When the result code is "0", the callback
 * copies the user's keys into static CommonApplication fields and saves the account. It then
 * starts a user detail fetch and a device bind, and finishes the host. The context must be an
 * Activity, because it is cast for setResult, finish and navigation.
 */
package com.norsalia.flb.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.ForgetPass;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.net.GetInfoThread;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.flb.client.model.UserModel;
import com.norsalia.jy.base.common.Common;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class LoginView extends LinearLayout implements View.OnClickListener {
	/**
	 * 登录请求码
	 */
	public static final int LOGIN_PAGE_REQUEST = 20;
	/**
	 * Always the Context given to the constructor; it is cast to Activity when finishing or
	 * starting the forgot password screen.
	 */
	private Context context;
	
	private EditText mUserNameEdit,mUserPassEdit;
	
	private CheckBox mAutoLoginCheck;
	
	private SharedPerfenceUtils sp;
	
	/**
	 * 登录请求标识
	 */
	private int loginFlag = 1;
	/**
	 * Kept as a field because the login callback reads it later for CommonApplication.USER_NAME
	 * and saveAccount; each click overwrites it.
	 */
	private String userName;
	
	private TextView forgetPassText;
	
	/**
	 * 用户输入登录的密码的md5值
	 */
	private String md5Pass = "";

	private LayoutInflater mInflater;
	/**
	 * 等待条
	 */
	Dialog loadingDialog;
	
	public LoginView(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View loginView = mInflater.inflate(R.layout.login_view, null);
		this.addView(loginView, lp);
		init();
	}	
	
	private void init(){
		// One dialog is created here and reused: shown after each request starts, dismissed when a
		// matching result arrives.
		loadingDialog = Common.LoadingDialog(context);
		sp = new SharedPerfenceUtils(context);
		findViewById(R.id.login_btn).setOnClickListener(this);
		mUserNameEdit = (EditText)findViewById(R.id.account_name_txt);
		mUserNameEdit.setText(sp.getAccount());
		mUserPassEdit = (EditText)findViewById(R.id.password_edit_txt);
		mAutoLoginCheck = (CheckBox)findViewById(R.id.auto_login_check);
		// Checked by default, so unless the user unticks it, a successful login persists the full
		// user model.
		mAutoLoginCheck.setChecked(true);
		forgetPassText = (TextView)findViewById(R.id.forget_pass_str);
		//给字体加下划线
		forgetPassText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPassText.setOnClickListener(this);
	}
	
	
	private void checkLogin(){
		// Every space is removed, not only leading and trailing ones, so "a b" is sent as "ab";
		// tabs and other whitespace stay.
		userName = mUserNameEdit.getText().toString().replaceAll(" ", "");
		String userPass = mUserPassEdit.getText().toString().replaceAll(" ", "");
		//用户名和密码都不为空的情况
		if(!userName.equals("")&&!userPass.equals("")){
				HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR, XFJYUtils.INTERFACE_USER_LOGIN);
				// loginFlag is passed as the request code and comes back in getResult, where
				// results with any other code are ignored.
				GetInfoThread getInfoThread = new GetInfoThread(getParams(userName, userPass), headModel, true, loginFlag, 1,true);
				getInfoThread.setOnResultListener(new GetInfoThread.onGetInfoListener() {
					
					@Override
					public void getResult(String result, int requestCode) {
						if(requestCode == loginFlag){
							LoginInfoAnslysis loginInfoAnslysis = new LoginInfoAnslysis(result);
							UserModel userModel = loginInfoAnslysis.getLoginInfo();
							// Only a result code of exactly "0" counts as success; a null model
							// gets no toast and only closes the dialog.
							if(userModel!=null && userModel.getResultCode().equals("0")){
								// md5Pass was set by getParams during this same checkLogin call,
								// so it is the hash of the password just sent.
								userModel.setUserMd5Pass(md5Pass);
								CommonApplication.USER_KEY = userModel.getUserKey();
								CommonApplication.SECRER_KEY = userModel.getSecretKey();
								CommonApplication.SECRET_TYPE = userModel.getSecretType();
								CommonApplication.USER_NAME = userName;
								CommonApplication.SHOP_KEY = userModel.getShopkey();
								CommonApplication.USER_LOGIN_STATE = 1;
								((Activity)context).setResult(1);
								// With auto login checked, VERIFY_TYPE becomes "1" and the whole
								// model is saved; otherwise only the account name is stored below.
								if(mAutoLoginCheck.isChecked()){
									XFJYUtils.VERIFY_TYPE = "1";
									sp.saveUserInfo(userModel);
								}
								sp.saveAccount(userName);
								getUserInfo();
								//绑定设备
								String imei = Tools.getImei(context);
								// Binds the device IMEI to the new user key; the listener is
								// empty, so the bind result never affects the login outcome.
								DeviceBindAsyncTask deviceBindTask = new DeviceBindAsyncTask(imei,"1",userModel.getUserKey());
								deviceBindTask.setDeviceBindListener(new DeviceBindAsyncTask.DeviceBindListener() {
									
									@Override
									public void deviceBindResult(String resultCode) {
										
									}
								});
								deviceBindTask.execute((Void)null);
								
								((Activity)context).setResult(LOGIN_PAGE_REQUEST);
								((Activity)context).finish();
							}else if(userModel!=null && userModel.getResuleDesc()!=null){
								// This one server description is replaced by a generic restart
								// hint; any other non-null description is shown as sent.
								if(userModel.getResuleDesc().trim().equals("参数缺失")){
									Toast.makeText(context, "系统错误，请退出APP后重新登录", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(context,""+ userModel.getResuleDesc(), Toast.LENGTH_SHORT).show();
								}
							}
							// Runs after both the success and failure branches; on success the
							// host is already finishing.
							if(loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
						}
					}
				});
				getInfoThread.execute((Void)null);
				loadingDialog.show();
		}else if(userName.equals("")){
			Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
		}else if(userPass.equals("")){
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(context, "输入错误，请重新输入", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * 获取登录参数
	 */
	private Map<String, Object> getParams(String userName,String userPass){
		//位置信息
		String longitude = "";
		String latitude = "";
		// Without a known location, both coordinates are sent as empty strings.
		if (CommonApplication.baseLocation != null) {
			longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
			latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
		}
		
		
		//将传输的密码值进行md5编码
		md5Pass = FileUtils.getInstance().md5(userPass);
		Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("account", userName);
        bodyParams.put("verifytype", "0");
        bodyParams.put("password", md5Pass);
        bodyParams.put("logintype", "2");
        bodyParams.put("loginlongitude", longitude);
        bodyParams.put("loginlatitude", latitude);
        bodyParams.put("mac", CommonApplication.MAC_ADDRESS);
        return bodyParams;
	}
	
	

	@Override
	public void onClick(View v) {
		// Only the login button and the forgot password text register this listener in init.
		switch (v.getId()) {
		case R.id.login_btn:
			checkLogin();
			break;
		case R.id.forget_pass_str:
			Intent forgetIntent = new Intent(context,ForgetPass.class);
			CommonApplication.startActvityWithAnim((Activity) context,forgetIntent );
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 获取用户的详细信息(并缓存起来)
	 */
	private void getUserInfo(){
		// Started without waiting; the login flow goes on to finish the host regardless of this
		// result.
		GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
		getUserDetailInfoAsyncTask.setUserDetailListener(new GetUserDetailInfoAsyncTask.GetUserDetailListener() {

			@Override
			public void getUserDetailResult(
					UserDetailInfoModel userDetailInfoModel) {
				// A null result leaves any earlier CommonApplication.userInfoDetail in place.
				if (userDetailInfoModel!=null) {
					//放在全局变量中
					CommonApplication.userInfoDetail = userDetailInfoModel;
				}

			}
		});
		getUserDetailInfoAsyncTask.execute((Void)null);
	}
}
