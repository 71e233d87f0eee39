/*
 * Runs the app's splash screen: once permissions are granted it starts a background service,
 * registers the device for push and with the server, shows an optional ad image, checks the server
 * version, logs in with stored credentials, then opens the guide or main tab screen. Control moves
 * in a fixed chain: GetWelcomePage leads to getVersion, either directly or through mHandler after
 * the ad image loads. getVersion leads to the update dialog or to autoLogin, and each login path
 * ends by running LoadAsyncTask1, which navigates away and finishes. Login results are copied into
 * CommonApplication statics for the rest of the app, and Rx subscriptions are cleared on destroy.
 */
package com.norsalia.flb.client.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsalia.flb.client.activity.mainpage.analysis.WelcomePicAnalysis;
import com.norsalia.flb.client.activity.mainpage.bbs.net.GetUserDetailInfoAsyncTask;
import com.norsalia.flb.client.activity.mainpage.model.RequestModel;
import com.norsalia.flb.client.activity.mainpage.model.VersionListModel;
import com.norsalia.flb.client.activity.mainpage.model.WelcomePageModel;
import com.norsalia.flb.client.activity.mainpage.net.DeviceBindAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.DeviceRegisterAsyncTask;
import com.norsalia.flb.client.activity.mainpage.net.GetVersionDetailAsyncTask;
import com.norsalia.flb.client.activity.mainpage.user.model.UserDetailInfoModel;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.DBHelper;
import com.norsalia.flb.client.common.ImageUtils;
import com.norsalia.flb.client.common.PermissionListener;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.SystemService;
import com.norsalia.flb.client.common.UpdateUtils;
import com.norsalia.flb.client.common.Utils;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.XmlUtils;
import com.norsalia.flb.client.common.analysis.LoginInfoAnslysis;
import com.norsalia.flb.client.common.net.GetInfoThread;
import com.norsalia.flb.client.common.view.UpdateNoticeDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.AuthLoginResultModel;
import com.norsalia.flb.client.model.HeadModel;
import com.norsalia.flb.client.model.UserModel;
import com.norsalia.jy.base.utils.FileUtils;
import com.norsalia.jy.base.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WelcomePage extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, GetInfoThread.onGetInfoListener, UpdateNoticeDialog.ToDoListener, UpdateNoticeDialog.CancelBtnListener, UpdateUtils.DownloadListener, GetUserDetailInfoAsyncTask.GetUserDetailListener, DeviceBindAsyncTask.DeviceBindListener, DeviceRegisterAsyncTask.DeviceRegisterListener {
	private ImageView welcomeImg,adImg;
	/**
	 * Built lazily the first time an update is offered and then reused; doSomething reads the
	 * download URL back from it.
	 */
	private UpdateNoticeDialog customDialog;
	/**
	 * Set only when the welcome response has a usable picture URL; the ad image click handler
	 * reads it.
	 */
	private WelcomePageModel baseWelcomePageModel;
	/**
	 * Last version response; cancelUpdate reads its download flag to choose between logging in and
	 * closing the app.
	 */
	private VersionListModel baseVersionListModel;
	private DBHelper dbHelper;
	private SharedPerfenceUtils sp;
	private UserModel userModel;
	/**
	 * MD5 password from the stored user, kept so getResult can put it back on the freshly parsed
	 * user before saving it.
	 */
	private String md5Pass;
	/**
	 * Passed to GetInfoThread as its flag argument; getResult receives a flag but does not branch
	 * on it.
	 */
	private int loginFlag = 1;
	/**
	 * Used by the third-party login subscription and cleared in onDestroy.
	 */
	private CompositeDisposable mCompositeDisposable;    //内存泄漏控制

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status and navigation bar flags only exist from API 19, so older devices
		// skip them.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_welcome);
		dbHelper = new DBHelper(this);
		welcomeImg = (ImageView) findViewById(R.id.welcome_img);
		welcomeImg.setVisibility(View.VISIBLE);
		adImg = (ImageView) findViewById(R.id.ad_img);
		// The ad image stays hidden until mHandler receives a downloaded bitmap.
		adImg.setVisibility(View.GONE);

		sp = new SharedPerfenceUtils(this);

		String[] permissionStrs = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_COARSE_LOCATION};
		// Nothing else starts before this grant: onGranted runs initWelcome, while onDenied shows
		// a toast and closes the screen.
		Utils.requestPermission(this, new PermissionListener() {
			@Override
			public void onGranted() {
				initWelcome();
			}

			@Override
			public void onDenied() {
				Tools.showToast(WelcomePage.this, "请先允许必要权限");
				finish();
			}
		}, permissionStrs);
		mCompositeDisposable = new CompositeDisposable();
	}

	private void initWelcome() {
		Intent it = new Intent();
		it.setClass(WelcomePage.this, SystemService.class);
		startService(it);

		// Starts the splash chain that ends in version check, login and navigation.
		new GetWelcomePage().execute();

		Set<String> tags = new HashSet<String>();
		// Tags the push registration with the device IMEI.
		tags.add(Tools.getImei(this));
		JPushInterface.setTags(getApplicationContext(), tags, null);

		// 注册设备
		DeviceRegisterAsyncTask deviceRegisterAsyncTask = new DeviceRegisterAsyncTask(Tools.getImei(getApplicationContext()), "1");
		// The register result comes back to deviceRegisterResult, which ignores it.
		deviceRegisterAsyncTask.setDeviceRegisterListener(this);
		deviceRegisterAsyncTask.execute();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 1 is handled here: initWelcome runs if every permission was granted;
		// otherwise the app shows a toast and closes.
		switch (requestCode) {
			case 1:
				if (Tools.isAllGranted(WelcomePage.this, grantResults)) {
					initWelcome();
				} else {
					Tools.showToast(getApplicationContext(), "请允许必要权限，否则APP无法正常运行");
					finish();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	/****************** 登录 *************/
	private void autoLogin() {
		// Tries three login paths in order: stored account and MD5 password, then stored
		// third-party auth, then none.
		userModel = sp.getUserInfo();
		Map<String, String> auth = sp.getAuth();
		if (userModel != null) {
			md5Pass = userModel.getUserMd5Pass();
			String userName = userModel.getAccountName();
			CommonApplication.USER_NAME = userName;
			HeadModel headModel = new HeadModel(XFJYUtils.INTERFACE_USER_LOGIN_MODULAR, XFJYUtils.INTERFACE_USER_LOGIN);
			// The login response arrives in getResult, because this activity is the listener.
			GetInfoThread getInfoThread = new GetInfoThread(getParams(userName, md5Pass), headModel, true, loginFlag, 1, true);
			getInfoThread.setOnResultListener(this);
			getInfoThread.execute();
		} else {
			if (auth != null && auth.size() > 0) {
				// 第三方快捷登录
				authToLogin(auth.get("way"), auth.get("uid"));
			} else {
				// State 2 marks the no-credentials case, in contrast to the 1 that getResult sets
				// after a successful password login.
				CommonApplication.USER_LOGIN_STATE = 2;
				new LoadAsyncTask1().execute();
			}
		}
	}

	/**
	 * 获取版本信息
	 */
	private void getVersion() {
		GetVersionDetailAsyncTask getVersionDetailAsyncTask = new GetVersionDetailAsyncTask(WelcomePage.this, "0");
		getVersionDetailAsyncTask.setGetVersionDetailListener(new GetVersionDetailAsyncTask.GetVersionDetailListener() {
			@Override
			public void getVersionDetailResult(VersionListModel result) {
				if (result != null) {
					baseVersionListModel = result;

					// The search hint is copied to the global before the version comparison, so it
					// is set even when an update is offered.
					CommonApplication.MAIN_SEARCH_HINTSTR = baseVersionListModel.getHintName();
					// Plain string inequality, so any mismatch opens the dialog: server "2.1"
					// against local "2.0" does, and so would "1.9".
					if (!result.getVersioncode().equals(CommonApplication.VERSION_NAME)) {  // 更新
						if (!isFinishing()) {
							// Created and configured once; later calls only show the existing
							// dialog again.
							if (customDialog == null) {
								customDialog = new UpdateNoticeDialog(WelcomePage.this, R.style.myDialogTheme);
								customDialog.setContentText(result.getVersiondesc(), result.getVersioncode());
								customDialog.setToDoListener(WelcomePage.this);
								customDialog.setUrl(result.getVersionurl());
								customDialog.setCanceledOnTouchOutside(false);
								customDialog.setCancelBtnListener(WelcomePage.this);
							}
							customDialog.show();
						}
					} else {
						autoLogin();
					}
				} else {
					// A null version result does not block startup; the app moves straight on to
					// login.
					autoLogin();
				}
			}
		});
		getVersionDetailAsyncTask.execute();
	}


	/**
	 * 第三方快捷登录
	 */
	private void authToLogin(String way, String uid) {
		// Third-party login: the JSON request is posted on an IO thread and the result is handled
		// on the main thread.
		RequestModel requestModel = new RequestModel(XFJYUtils.AUTH_LOGIN_MODULAR, XFJYUtils.thirdPartyLogin);
		HashMap<String, Object> param = new HashMap<>();
		param.put("uuid", uid);
		param.put("way", way);
		// Login type "1" marks this auth login; the password login in getParams sends "2".
		param.put("logintype", "1");
		param.put("province", XFJYUtils.PROVICE_NAME);
		param.put("city", XFJYUtils.CITY_NAME);
		param.put("area", XFJYUtils.AREA_NAME);
		param.put("mac", CommonApplication.MAC_ADDRESS);
		String longitude = "";
		String latitude = "";
		// Without a known location, both coordinates are sent as empty strings.
		if (CommonApplication.baseLocation != null) {
			longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
			latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
		}
		param.put("loginlongitude", longitude);
		param.put("loginlatitude", latitude);
		param.put("name", "1");
		param.put("gender", "1");
		param.put("iconurl", "1");
		requestModel.setParam(param);

		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<String> e) throws Exception {
				try {
					String result = CommonApplication.postByJson(XFJYUtils.WEBSERVICE_FLB_URL,
							JSON.toJSONString(requestModel));
					e.onNext(result);
					e.onComplete();
				} catch (IOException ioe) {
					e.onError(ioe);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Predicate<String>() {
							@Override
							public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
								// An empty response shows an error toast and drops the item, so
								// the chain only completes.
								if ("".equals(s)) {
									Toast.makeText(WelcomePage.this, R.string.operate_error,
											Toast.LENGTH_SHORT).show();
									return false;
								}
								return true;
							}
						}
				).map(new Function<String, AuthLoginResultModel>() {
					@Override
					public AuthLoginResultModel apply(@io.reactivex.annotations.NonNull String s) throws Exception {
						return JSON.parseObject(s, AuthLoginResultModel.class);
					}
				}).filter(new Predicate<AuthLoginResultModel>() {
					@Override
					public boolean test(@io.reactivex.annotations.NonNull AuthLoginResultModel authLoginResultModel) throws Exception {
						// Only result code "0" passes; any other code shows the server's message
						// and clears the stored auth, so the next launch will not try it again.
						if (authLoginResultModel.getResultcode().equals("0")) {
							return true;
						} else {
							Tools.showToast(WelcomePage.this, authLoginResultModel.getResultdesc());
							sp.clearAllAuth();
							return false;
						}
					}
				}).subscribe(new Observer<AuthLoginResultModel>() {
			@Override
			public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
				mCompositeDisposable.add(d);
			}

			@Override
			public void onNext(@io.reactivex.annotations.NonNull AuthLoginResultModel authLoginResultModel) {
				// Auth details are stored again only after the server accepts them.
				sp.saveAuth(way, uid);
				sp.saveAccount(authLoginResultModel.getData().getAccount());
				// The returned user key becomes the session key used by later requests.
				CommonApplication.USER_KEY = authLoginResultModel.getData().getUserkey();
				getUserInfo();

				// 绑定
				DeviceBindAsyncTask DeviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", authLoginResultModel.getData().getUserkey());
				DeviceBindAsyncTask.setDeviceBindListener(WelcomePage.this);
				DeviceBindAsyncTask.execute();

			}

			@Override
			public void onError(@io.reactivex.annotations.NonNull Throwable e) {
				// Only IO failures get the network-error toast; other errors, such as a JSON parse
				// failure in map, move on silently.
				if (e instanceof IOException) {
					Tools.showToast(WelcomePage.this, getString(R.string.network_error));
				}
				// Navigation still happens after an error, so a failed auth login never stops the
				// app on the splash screen.
				new LoadAsyncTask1().execute();
			}

			@Override
			public void onComplete() {
				// Runs after a successful item and also after a filter drops the item, so every
				// non-error outcome navigates too.
				new LoadAsyncTask1().execute();
			}
		});
	}


	/**
	 * Builds the password login body: account, the MD5 password passed as secretKey, the verify
	 * type, login type "2", the location (or empty strings) and the MAC address.
	 */
	private Map<String, Object> getParams(String userName, String secretKey) {
		String longitude = "";
		String latitude = "";
		if (CommonApplication.baseLocation != null) {
			longitude = String.valueOf(CommonApplication.baseLocation.getLongitude());
			latitude = String.valueOf(CommonApplication.baseLocation.getLatitude());
		}
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("account", userName);
		bodyParams.put("verifytype", CommonApplication.getVerifyType());
		bodyParams.put("password", secretKey);
		bodyParams.put("logintype", "2");
		bodyParams.put("loginlongitude", longitude);
		bodyParams.put("loginlatitude", latitude);
		bodyParams.put("mac", CommonApplication.MAC_ADDRESS);

		return bodyParams;
	}


	/**
	 * The detail result arrives in getUserDetailResult.
	 */
	private void getUserInfo() {
		GetUserDetailInfoAsyncTask getUserDetailInfoAsyncTask = new GetUserDetailInfoAsyncTask();
		getUserDetailInfoAsyncTask.setUserDetailListener(this);
		getUserDetailInfoAsyncTask.execute();
	}

	@Override
	public void getResult(String result, int flag) {
		LoginInfoAnslysis loginInfoAnslysis = new LoginInfoAnslysis(result);
		UserModel userModel = loginInfoAnslysis.getLoginInfo();
		if (userModel != null) {
			// Result code "0" is a success: the session keys are copied into CommonApplication
			// statics, the login state is set to 1 and the user is saved.
			if (userModel.getResultCode().equals("0")) {
				// The stored MD5 password is copied onto the parsed model so that saveUserInfo
				// keeps it for the next automatic login.
				userModel.setUserMd5Pass(md5Pass);
				CommonApplication.USER_KEY = userModel.getUserKey();
				CommonApplication.SECRER_KEY = userModel.getSecretKey();
				CommonApplication.SECRET_TYPE = userModel.getSecretType();
				CommonApplication.USER_NAME = userModel.getAccountName();
				CommonApplication.SHOP_KEY = userModel.getShopkey();
				CommonApplication.USER_LOGIN_STATE = 1;
				sp.saveUserInfo(userModel);
				getUserInfo();

				// 绑定
				DeviceBindAsyncTask DeviceBindAsyncTask = new DeviceBindAsyncTask(Tools.getImei(getApplicationContext()), "1", userModel.getUserKey());
				DeviceBindAsyncTask.setDeviceBindListener(WelcomePage.this);
				DeviceBindAsyncTask.execute();
			} else if(userModel.getResultCode().equals("100005")){
				Tools.showToast(WelcomePage.this, "账户在异地登录，请重新登录");
				sp.clearUserInfo();
			} else {
				Tools.showToast(WelcomePage.this, userModel.getResuleDesc());
				sp.clearUserInfo();
			}
		} else {
			Tools.showToast(WelcomePage.this, "登录失败");
			sp.clearUserInfo();
		}
		// Runs on every outcome, so a failed login still moves on to the guide or main screen.
		new LoadAsyncTask1().execute();
	}




	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}



	@Override
	public void doSomething() {
		// The user accepted the update: a download dialog opens for the URL stored on the update
		// dialog, and cancelling it comes back through downloadCancel.
		UpdateUtils updateUtils = new UpdateUtils(this, customDialog.getUrl());
		updateUtils.setDownlaodListener(this);
		updateUtils.showDownloadDialog();
		customDialog.dismiss();
	}

	@Override
	public void cancel() {
		cancelUpdate();
	}

	@Override
	public void downloadCancel() {
		cancelUpdate();
	}

	/**
	 * Dismissing the update dialog and cancelling the download both end here. An isDownload of "1"
	 * means the update is optional and login continues, while any other value such as "0" closes
	 * the app. A missing flag or the literal "null" is treated as optional.
	 */
	private void cancelUpdate() {
		if (baseVersionListModel != null) {
			if (baseVersionListModel.getIsDownload() != null && !baseVersionListModel.getIsDownload().equals("null")) {
				if (baseVersionListModel.getIsDownload().equals("1")) { //不强制更新
					autoLogin();
				} else { //强制更新
					finish();
				}
			} else {
				autoLogin();
			}
		} else {
			autoLogin();
		}
	}


	@Override
	public void getUserDetailResult(UserDetailInfoModel userDetailInfoModel) {
		// A null detail result keeps whatever detail object the global already holds.
		if (userDetailInfoModel != null) {
			CommonApplication.userInfoDetail = userDetailInfoModel;
		}
	}

	@Override
	public void deviceBindResult(String resultCode) {

	}

	@Override
	public void deviceRegisterResult(String resultCode) {

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bmp = (Bitmap) msg.obj;
			BitmapDrawable bd = new BitmapDrawable(bmp);
			adImg.setBackgroundDrawable(bd);
			adImg.setVisibility(View.VISIBLE);
			Animation alphaAnim = AnimationUtils.loadAnimation(WelcomePage.this,
					R.anim.image_alpha_anim_in);
			// The ad image fades in over the default splash image.
			adImg.startAnimation(alphaAnim);
			adImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (baseWelcomePageModel.getDataUrl() != null && !baseWelcomePageModel.getDataUrl().equals("") && !baseWelcomePageModel.getDataUrl().equals("null")) {
					}
				}
			});
			// The version check starts only after the ad image is shown, so the ad stays visible
			// while the check runs.
			getVersion();
		};
	};

	/**
	 * The final step of every path: it pauses for one second, writes the app logo to its file path
	 * if the file is missing, then leaves the splash screen.
	 */
	private class LoadAsyncTask1 extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
				if (!FileUtils.getInstance().isFileExist(XFJYUtils.APP_LOGO_DIR)) {
					Bitmap bmp = BitmapFactory.decodeResource(WelcomePage.this.getResources(), R.drawable.app_logo_114);
					// The logo file is written once and reused on later launches because of the
					// exists check.
					ImageUtils.getInstance().saveBitmap(bmp, XFJYUtils.APP_LOGO_DIR);
				}
				return true;
			} catch (InterruptedException e) {
				Log.e("InterruptedException", e.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A true guide status opens the guide screen, otherwise the main tab screen opens;
			// both branches finish this activity, so Back does not return to the splash.
			boolean isGuide = sp.getGuideStatus();
			if (isGuide) {
				Intent intent = new Intent(WelcomePage.this,
						GuidePageActivity.class);
				CommonApplication.startActvityWithAnim(WelcomePage.this, intent);
				finish();
			} else {
				startActivity(new Intent(WelcomePage.this, MainTabActivity.class));
				overridePendingTransition(org.xtwl.xfjy.base.R.anim.push_left_in, org.xtwl.xfjy.base.R.anim.push_left_out);
				finish();
			}
		}
	}


	/**
	 * Loads the ad image off the main thread, from the cache file named after the URL if it
	 * exists, otherwise by downloading it to that path.
	 */
	private class DownloadImgThread extends Thread {
		private String url = null;

		DownloadImgThread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			super.run();
			Bitmap bmp = null;
			String savePath = XFJYUtils.getMainImgCacheDir(url);
			if (!FileUtils.getInstance().isFileExist(savePath)) {
				bmp = ImageUtils.getInstance().downloadImage(url, savePath);
			} else {
				bmp = ImageUtils.getInstance().getImageByPath(savePath);
			}
			Message msg = new Message();
			msg.obj = bmp;
			// The bitmap is handed to mHandler because views may only be changed on the main
			// thread.
			mHandler.sendMessage(msg);
		}
	}

	private class GetWelcomePage extends AsyncTask<Void, Void, WelcomePageModel> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WelcomePageModel doInBackground(Void... params) {
			WelcomePageModel welcomePageModel = null;
			// Builds an XML request for the welcome picture with an empty parameter map.
			HeadModel headModel = new HeadModel(XFJYUtils.U_COVER_MODULAY, XFJYUtils.INTERFACE_QUERY_WELCOME);
			String requestStr = XmlUtils.createXML(headModel, new HashMap<>(), true, true, null, null);
			try {
				// Waits one second before the request; any exception leaves the result null, and
				// onPostExecute treats null as no ad.
				Thread.sleep(1000);
				String returnXml = CommonApplication.getInfo(requestStr, 2);
				if(returnXml != null){
					WelcomePicAnalysis welcomePicAnalysis = new WelcomePicAnalysis(returnXml);
					welcomePageModel = welcomePicAnalysis.getWelcomePage();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return welcomePageModel;
		}

		@Override
		protected void onPostExecute(WelcomePageModel result) {
			super.onPostExecute(result);
			if(result != null){
				// A null, empty or literal "null" picture URL falls back to the bundled welcome
				// image and goes straight to the version check.
				if (result.getPicUrl() != null && !result.getPicUrl().equals("") && !result.getPicUrl().equals("null")) {
					baseWelcomePageModel = result;
					String picUrl = result.getPicUrl();
					// When a picture URL exists, the version check is started later by mHandler
					// instead of here.
					new DownloadImgThread(picUrl).start();
				} else {
					welcomeImg.setBackgroundResource(R.drawable.welcome);
					getVersion();
				}
			} else{
				welcomeImg.setBackgroundResource(R.drawable.welcome);
				getVersion();
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disposes the Rx subscriptions, so a pending auth login result is no longer delivered to
		// this activity.
		mCompositeDisposable.clear();
	}
}
