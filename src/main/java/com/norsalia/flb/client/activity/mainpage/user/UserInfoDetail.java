/*
 * Shows the signed-in user's profile from a UserDetailInfoModel passed in the intent extra
 * "userDetailInfoModel", and routes taps to the edit, password, phone and email screens. Logging
 * out goes through a reused confirmation dialog. Its doSomething callback starts LogoutAsyncTask,
 * whose logoutResult callback clears stored login state and finishes with result LOGOUT. When a
 * child screen returns result code 19, GetUserDetailInfo refetches the profile, replaces the held
 * model and redraws the fields. onCreate must create loadingDialog and find the text views before
 * any of this runs.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.user.analysis.UserDetailInfoAnalysis;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.activity.mainpage.user.net.LogoutAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.view.NewCustomDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.jy.base.common.Common;

import java.io.IOException;
import java.util.HashMap;

/**
 * 用户个人信息界面
 */

public class UserInfoDetail extends BaseActivity implements View.OnClickListener,NewCustomDialog.ToDoListener,LogoutAsyncTask.LogoutListener {
	
	private LinearLayout mChangePwdLayout;//修改密码布局
	
	private LinearLayout mBindPhoneLayout;//绑定手机号码布局
	
	private LinearLayout mBindEmailLayout;//绑定邮箱布局
	
	private Button logoutBtn;//退出按钮
	
	private UserDetailInfoModel userDetailInfoModel;//用户信息
	
	private TextView userNickName;
	
	private TextView userSex;
	
	private TextView userBirthday;
	
	private TextView userIdCard;
	
	private Dialog loadingDialog;
	
	private NewCustomDialog customDialog;//退出时自己定义的对话框
	
	private SharedPerfenceUtils sp;

	/**
	 * Result code set on a successful logout, so the launching screen can tell that the user has
	 * signed out.
	 */
	public static final int LOGOUT = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_detail_info);
		// Null if the extra is missing, in which case setUserDetail leaves the fields blank.
		userDetailInfoModel = (UserDetailInfoModel) this.getIntent().getSerializableExtra("userDetailInfoModel");
		setClickListener(this);
		initBaseView();
		initView();
		loadingDialog = Common.LoadingDialog(this);
		// Runs after initView because it writes into the text views found there.
		setUserDetail(userDetailInfoModel);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		sp = new SharedPerfenceUtils(this);
		showLeftImgAndRightText(R.drawable.bbs_return, "修改");
		setTitleText("个人信息");
		userNickName = (TextView) findViewById(R.id.user_name_txt);
		userSex = (TextView) findViewById(R.id.user_sex_txt);
		userBirthday = (TextView) findViewById(R.id.user_birthday_txt);
		userIdCard = (TextView) findViewById(R.id.user_SDCard_txt);
		mChangePwdLayout = (LinearLayout) findViewById(R.id.change_pwd_layout);
		mChangePwdLayout.setOnClickListener(this);
		mBindPhoneLayout = (LinearLayout) findViewById(R.id.bind_phone_layout);
		mBindPhoneLayout.setOnClickListener(this);
		mBindEmailLayout = (LinearLayout) findViewById(R.id.bind_email_layout);
		mBindEmailLayout.setOnClickListener(this);
		logoutBtn = (Button) findViewById(R.id.logout_btn);
		logoutBtn.setOnClickListener(this);
	}

	/**
	 * 设置用户的基本信息
	 * @param userDetailInfoModel
	 */
	public void setUserDetail(UserDetailInfoModel userDetailInfoModel) {
		if (userDetailInfoModel != null) {
			userNickName.setText(userDetailInfoModel.getNickName());//昵称
			// Only the sex code "1" shows the first label; any other code shows the second.
			if (userDetailInfoModel.getSex().equals("1")) {
				userSex.setText("男");
			}else {
				userSex.setText("女");
			}
			userBirthday.setText(userDetailInfoModel.getBirthday());
			userIdCard.setText(userDetailInfoModel.getIdCard());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// This class gives title_left_img and title_right_text no listener itself; the handler
		// reaches them through setClickListener in onCreate.
		switch (v.getId()) {
		case R.id.title_left_img:
			this.finish();
			break;
		case R.id.title_right_text:
			intent = new Intent(this, ChangeUserInfoActivity.class);
			intent.putExtra("userDetailInfoModel", userDetailInfoModel);
			// The request code passed here is 19. onActivityResult checks for result code 19,
			// which the edit screen has to return for the profile to be refetched.
			CommonApplication.startActvityResultWithAnim(this, intent, 19);
			break;
		case R.id.change_pwd_layout:
			intent = new Intent(this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.bind_phone_layout:
			intent = new Intent(this, BindPhoneNumber.class);
			startActivity(intent);
			break;
		case R.id.bind_email_layout:
			intent = new Intent(this, BindEmailNumber.class);
			startActivity(intent);
			break;
		case R.id.logout_btn://退出登陆
			// The dialog is built on the first tap and reused afterward, so its listener and text
			// are set only once.
			if (customDialog == null) {
				customDialog = new NewCustomDialog(this, R.style.myDialogTheme);
				customDialog.setToDoListener(this);
				customDialog.setContentText("是否确定退出当前用户");
			}
			customDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void doSomething() {//退出按钮监听事件
		LogoutAsyncTask logoutAsyncTask = new LogoutAsyncTask(this);
		logoutAsyncTask.setLogoutListener(this);
		logoutAsyncTask.execute((Void)null);
	}

	@Override
	public void logoutResult(String resultCode) {//退出结果
		// Dismissed for every outcome. Only the code "0" counts as a successful logout; anything
		// else, including null, keeps the user on this screen with stored info untouched.
		customDialog.dismiss();
		if (resultCode != null && resultCode.equals("0")) {
			sp.clearUserInfo();
			CommonApplication.logout();
			this.setResult(LOGOUT);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code, so any child screen returning 19
		// triggers a refetch.
		switch (resultCode) {
		case 19://修改成功后重新请求用户信息
			new GetUserDetailInfo().execute(getRequestUrl());
			break;
		}
	}

	/**
	 * 获取接口
	 * @return
	 */
	private String getRequestUrl() {
		// Builds the XML request body for the user-info call, keyed only by the current user key.
		// The two trailing null arguments are where the paged requests in the order and help
		// screens pass their record range.
		HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_CENTER_MODULAY, XFJYUtils.INTERFACE_USER_INFO);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userkey", CommonApplication.USER_KEY);
		String requestStr = XmlUtils.createXML(headModel, params, false, true, null, null);
		return requestStr;
	}

	/**
	 * 请求用户详细信息
	 */
	class GetUserDetailInfo extends AsyncTask<String, Void, UserDetailInfoModel> {

		@Override
		protected UserDetailInfoModel doInBackground(String... params) {
			UserDetailInfoModel userDetailInfo = null;
			try {
				// Runs on a background thread; an IOException leaves the result null.
				String userDetailStream = CommonApplication.getInfo(params[0], 2);
				UserDetailInfoAnalysis userDetailInfoAnalysis = new UserDetailInfoAnalysis(userDetailStream);
				userDetailInfo = userDetailInfoAnalysis.getUserDetailInfo();//返回解析之后的model
			} catch (IOException e) {
				e.printStackTrace();
			}
			return userDetailInfo;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.show();
		}
		@Override
		protected void onPostExecute(UserDetailInfoModel userDetailInfoModel) {
			super.onPostExecute(userDetailInfoModel);
			// A null result keeps the old model and fields as they were; the loading dialog is
			// dismissed either way.
			if (userDetailInfoModel != null) {
				UserInfoDetail.this.userDetailInfoModel = userDetailInfoModel;
				setUserDetail(userDetailInfoModel);//设置用户信息
			}
			loadingDialog.dismiss();
		}
	}
}
