package com.norsalia.flb.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.RegistNewActivity;
import com.norsalia.flb.client.activity.WelcomePage;
import com.norsalia.flb.client.activity.mainpage.user.UserSetting;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.view.QrCodeDialog;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from LoginNewActivity as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

	/** The device id that the push device calls send. */
	@Before
	public void deviceId() {
		// JUnit runs the superclass's @Before first, so app is already set here.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
	}

	private LoginNewActivity openLogin() {
		return Robolectric.buildActivity(LoginNewActivity.class, new Intent(app, LoginNewActivity.class)).setup().get();
	}

	private static void type(Activity a, String account, String password) {
		((EditText) a.findViewById(R.id.input_account)).setText(account);
		((EditText) a.findViewById(R.id.input_password)).setText(password);
	}

	/** Clicks as a user does; the looper runs on, so that the bindings' debouncing lets the next click through. */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the user's details and the push device binding that follow a login. */
	private void waitForLoginTasks(String userkey) {
		// A finished login activity does not mean these follow-up requests are done. Waiting for
		// both keeps later assertions on them from racing.
		waitFor(() -> CommonApplication.userInfoDetail != null && backend.store.find("devices", "userkey", userkey) != null);
	}

	private static boolean loginEnabled(Activity a) {
		// This reads the login button's enabled state, which the input rules below control.
		return a.findViewById(R.id.login_now).isEnabled();
	}

	@Test
	public void loginWithAccountAndPassword() {
		LoginNewActivity login = openLogin();
		type(login, "13800000001", "123456");
		click(login, R.id.login_now);
		// The activity finishing is the sign that the login reply has been handled.
		waitFor(login::isFinishing);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("user1", CommonApplication.USER_KEY);
		assertEquals("secret1", CommonApplication.SECRER_KEY);
		assertEquals(1, CommonApplication.USER_LOGIN_STATE);
		assertEquals("13800000001", new SharedPerfenceUtils(app).getAccount());
		waitForLoginTasks("user1");
		assertEquals("小福", CommonApplication.userInfoDetail.getNickName());
		assertEquals("device1", backend.store.find("devices", "userkey", "user1").getString("imei"));
	}

	@Test
	public void registerThenLogInWithIt() {
		LoginNewActivity login = openLogin();
		click(login, R.id.regist_now);
		// next builds the RegistNewActivity that the register button started.
		RegistNewActivity regist = next(login);
		type(regist, "13900000009", "abc123");
		((CheckBox) regist.findViewById(R.id.check_agree)).setChecked(true);
		click(regist, R.id.regist_now);
		waitFor(regist::isFinishing);

		JSONObject user = backend.store.find("users", "account", "13900000009");
		assertNotNull(user);
		assertEquals(user.getString("userkey"), CommonApplication.USER_KEY);
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		// Robolectric does not pass results between activities, so the test delivers RESULT_OK to
		// the login screen by hand. The login screen then finishing shows that it acts on that
		// result.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		waitForLoginTasks(user.getString("userkey"));

		// Clearing the session makes the second login go to the backend with the new account.
		CommonApplication.logout();
		LoginNewActivity again = openLogin();
		type(again, "13900000009", "abc123");
		click(again, R.id.login_now);
		waitFor(again::isFinishing);
		assertEquals(user.getString("userkey"), CommonApplication.USER_KEY);
		waitForLoginTasks(user.getString("userkey"));
	}

	@Test
	public void forgottenPasswordShowsTheDialog() {
		LoginNewActivity login = openLogin();
		click(login, R.id.forgot_password);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof QrCodeDialog);
		assertTrue(dialog.isShowing());
		assertTrue(showsText(dialog.getWindow().getDecorView(), app.getString(R.string.account_qr_code_notice)));
		// The dialog's OK button must close it.
		dialog.findViewById(R.id.qr_code_ok_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wechatAndQqLogin() {
		for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		LoginNewActivity login = openLogin();
		click(login, R.id.wechat_login);
		waitFor(login::isFinishing);

		JSONObject wechatUser = backend.store.find("users", "wechatuid", "stub-weixin");
		assertNotNull(wechatUser);
		assertEquals(wechatUser.getString("userkey"), CommonApplication.USER_KEY);
		assertEquals(app.getString(R.string.auth_login_sucess), ShadowToast.getTextOfLatestToast());
		// The saved auth way for the R.id.wechat_login path is "0", the same value the restore
		// test below saves.
		assertEquals("0", new SharedPerfenceUtils(app).getAuth().get("way"));
		waitForLoginTasks(wechatUser.getString("userkey"));

		CommonApplication.logout();
		LoginNewActivity qq = openLogin();
		click(qq, R.id.qq_login);
		waitFor(qq::isFinishing);
		String qqUser = backend.store.find("users", "qquid", "stub-qq").getString("userkey");
		assertEquals(qqUser, CommonApplication.USER_KEY);
		waitForLoginTasks(qqUser);
	}

	@Test
	public void savedWechatLoginIsRestoredAtStartAndLogsOut() {
		// Linking wx-1 to user1 and saving it as the auth lets the start screen restore user1
		// without a password.
		backend.store.user("user1").put("wechatuid", "wx-1");
		new SharedPerfenceUtils(app).saveAuth("0", "wx-1");
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		// WelcomePage moving on to its next screen marks that the restore attempt has finished.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals("user1", CommonApplication.USER_KEY);
		waitForLoginTasks("user1");

		// the restored session has no secret key; logging out still works
		UserSetting setting = Robolectric.buildActivity(UserSetting.class, new Intent(app, UserSetting.class)).setup().get();
		click(setting, R.id.logout_btn);
		((View) ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_panel)).findViewWithTag(1).performClick();
		waitFor(setting::isFinishing);
		assertEquals("", CommonApplication.USER_KEY);
		// Logging out also clears the saved auth, so the next start will not restore it.
		assertEquals(null, new SharedPerfenceUtils(app).getAuth());
	}

	@Test
	public void loginButtonNeedsAnAccountAndSixCharacters() {
		LoginNewActivity login = openLogin();
		assertFalse(loginEnabled(login));
		// Five password characters are one too few, so the button stays disabled.
		type(login, "13800000001", "12345");
		assertFalse(loginEnabled(login));
		// An empty account keeps the button disabled even with a valid password.
		type(login, "", "123456");
		assertFalse(loginEnabled(login));
		type(login, "13800000001", "123456");
		assertTrue(loginEnabled(login));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginNewActivity login = openLogin();
		type(login, "13800000001", "654321");
		click(login, R.id.login_now);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", CommonApplication.USER_KEY);
	}

	@Test
	public void loginWithoutNetworkSaysSo() {
		LoginNewActivity login = openLogin();
		type(login, "13800000001", "123456");
		// The backend is stopped after typing but before the click, so the login request fails to
		// connect.
		backend.stop();
		click(login, R.id.login_now);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void takenAccountShowsTheDialog() {
		LoginNewActivity login = openLogin();
		click(login, R.id.regist_now);
		RegistNewActivity regist = next(login);
		type(regist, "13800000001", "abc123");
		((CheckBox) regist.findViewById(R.id.check_agree)).setChecked(true);
		click(regist, R.id.regist_now);
		// The test waits for the specific dialog type, because other dialogs may appear first.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleCustomDialog);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(showsText(dialog.getWindow().getDecorView(), app.getString(R.string.account_cannot_used)));
		assertFalse(regist.isFinishing());
		// The count stays at one, so the taken account was not registered a second time.
		assertEquals(1, backend.store.filter("users", "account", "13800000001").size());
	}
}
