/*
 * Robolectric tests of the account tab's screens: user centre, settings, profile editing, avatar
 * upload, phone binding, completing an account and changing the password. Each test logs a user
 * in, builds the screen directly, drives its views and then checks both the UI and the backend's
 * user row. The tests treat that JSONObject as the live row: fields put on it before a screen
 * opens change what the server answers, and reads after an action show what the server stored.
 * Screens started by another screen are taken with next, or built from the recorded Intent when
 * started for a result.
 */
package com.norsalia.flb.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.mainpage.user.BindPhoneNumber;
import com.norsalia.flb.client.activity.mainpage.user.ChangeInfoActivity;
import com.norsalia.flb.client.activity.mainpage.user.ChangePasswordActivity;
import com.norsalia.flb.client.activity.mainpage.user.ChangeUserInfoActivity;
import com.norsalia.flb.client.activity.mainpage.user.CompleteAccountActivity;
import com.norsalia.flb.client.activity.mainpage.user.UserAlreadyBindEmail;
import com.norsalia.flb.client.activity.mainpage.user.UserCenter;
import com.norsalia.flb.client.activity.mainpage.user.UserSetting;
import com.norsalia.flb.client.activity.user.company.InputPasswordActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.view.ActionSheet;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.UpdateDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The account tab's jobs, from UserCenter as MainTabActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends AppTestSupport {

	/** Logs user1 in as an account login does (session and the saved account). */
	private JSONObject login() {
		// loginAs sets the session. Saving a UserModel as well gives screens that read
		// SharedPerfenceUtils an account, as a real account login would.
		loginAs("user1");
		JSONObject user = backend.store.user("user1");
		UserModel saved = new UserModel();
		saved.setAccountName(user.getString("account"));
		saved.setSecretKey(user.getString("secretkey"));
		saved.setSecretType(user.getString("secrettype"));
		saved.setUserKey("user1");
		// The saved password is copied from the row, so the saved account matches what the backend
		// holds.
		saved.setUserMd5Pass(user.getString("password"));
		new SharedPerfenceUtils(app).saveUserInfo(saved);
		return user;
	}

	/** The account tab as MainTabActivity builds it, once the user's name shows. */
	private UserCenter openAccountTab() {
		// UserCenter is built on its own, not hosted inside MainTabActivity.
		UserCenter center = Robolectric.buildActivity(UserCenter.class, new Intent(app, UserCenter.class)).setup().get();
		// The name is awaited only when a user key is set. Otherwise the helper returns at once.
		if (!"".equals(CommonApplication.USER_KEY)) {
			// "小福" is the nickname user1 has in the backend, which saveProfileWithEmptyNickname
			// also asserts.
			waitFor(() -> showsText(center.findViewById(R.id.login_name_layout), "小福"));
		}
		return center;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Returns the row as the store inserted it, so tests can change it later.
	 */
	private JSONObject order(String code, String status) {
		JSONObject o = new JSONObject();
		o.put("ordercode", code);
		o.put("userkey", "user1");
		o.put("shopkey", "s1");
		o.put("shopname", "鲜果园");
		o.put("status", status);
		o.put("transactionamount", "25.0");
		o.put("goods", new JSONArray());
		return backend.store.insert("orders", o);
	}

	@Test
	public void userCentre() {
		JSONObject user = login();
		// These fields are put on the live row before the tab opens. They turn on merchant order
		// management and the masked e-mail shown later.
		user.put("shopkey", "s1");
		user.put("email", "fuli@example.com");
		order("o1", "0");
		order("o2", "2");
		UserCenter center = openAccountTab();
		// Points and hotline load asynchronously, each with its own wait. The order badges are
		// read only once the pay badge shows.
		waitFor(() -> text(center, R.id.bbs_points_text).equals("120"));
		waitFor(() -> text(center, R.id.hotline_text).contains("400-800-0000"));
		waitFor(() -> center.findViewById(R.id.user_todo_pay_number).isShown());
		assertEquals("1", text(center, R.id.user_todo_pay_number));
		assertEquals("1", text(center, R.id.user_todo_comment_number));
		assertTrue(center.findViewById(R.id.user_todo_send_number).getVisibility() == View.GONE);
		assertTrue(center.findViewById(R.id.login_button).getVisibility() == View.GONE);
		assertTrue(center.findViewById(R.id.news_number).isShown());

		center.findViewById(R.id.bind_email_layout).performClick();
		waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		UserAlreadyBindEmail email = next(center);
		assertEquals("f***@example.com", ((TextView) email.findViewById(R.id.emailText)).getHint().toString());

		// merchant order management: the shop check answered, the password opens the shop's orders
		settle(300);
		center.findViewById(R.id.manage_order_layout).performClick();
		waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		InputPasswordActivity merchant = next(center);
		// The merchant screen shows user1's account, which login() saved from the backend row.
		assertTrue(showsText(merchant.findViewById(R.id.company_account_text), "13800000001"));
		type(merchant, R.id.company_password_edit, "123456");
		merchant.findViewById(R.id.company_login_btn).performClick();
		ListView orders = (ListView) merchant.findViewById(R.id.company_order_list);
		waitFor(() -> orders.getAdapter() != null);
		// Two orders are listed: one starting "order1" that the backend already holds, and o2. The
		// o1 order inserted above is not among them.
		assertEquals(2, orders.getAdapter().getCount());
		assertTrue(orders.getAdapter().getItem(0).toString().startsWith("order1"));
		assertTrue(orders.getAdapter().getItem(1).toString().startsWith("o2"));
		// Clicking row 1 updates that order. Its text then ends with "已打印", which the test waits
		// for.
		orders.performItemClick(orders.getAdapter().getView(1, null, orders), 1, 0);
		waitFor(() -> orders.getAdapter().getItem(1).toString().endsWith("已打印"));
	}

	@Test
	public void settings() {
		JSONObject user = login();
		user.put("wechatuid", "wx-1");
		// Stores a WeChat login locally, so that unbinding can be seen to remove it (getAuth then
		// returns null).
		new SharedPerfenceUtils(app).saveAuth("0", "wx-1");
		// Setting androidVersion to "2.0" makes the settings screen open an UpdateDialog naming
		// that version.
		backend.store.find("params", "parameterkey", "androidVersion").put("parametervalue", "2.0");
		UserCenter center = openAccountTab();
		center.findViewById(R.id.setting_icon).performClick();
		UserSetting setting = next(center);
		waitFor(() -> text(setting, R.id.bind_wechat).equals("已绑定"));
		assertEquals("13800000001", text(setting, R.id.user_account));
		assertEquals("修改密码", text(setting, R.id.account_update));
		assertEquals("未绑定", text(setting, R.id.bind_qq));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最新版本2.0"));
		// Closes the update dialog before the unbind flow opens its own confirmation.
		ShadowDialog.getLatestDialog().dismiss();

		// unbind WeChat: the server's binding and the stored WeChat login go
		setting.findViewById(R.id.wechat_layout).performClick();
		// The confirmation dialog's OK button triggers the unbind. Both the row's wechatuid and
		// the stored login are cleared.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> text(setting, R.id.bind_wechat).equals("未绑定"));
		assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", user.getString("wechatuid"));
		assertNull(new SharedPerfenceUtils(app).getAuth());

		// bind QQ through the sign-in stand-in
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Installing this package makes the app find the QQ client present. The bind then writes
		// "stub-qq" into the row's qquid.
		shadowOf(app.getPackageManager()).installPackage(qq);
		setting.findViewById(R.id.qq_layout).performClick();
		waitFor(() -> text(setting, R.id.bind_qq).equals("已绑定"));
		assertEquals("stub-qq", user.getString("qquid"));

		// change password
		setting.findViewById(R.id.account_layout).performClick();
		ChangePasswordActivity change = next(setting);
		type(change, R.id.input_old_password, "123456");
		type(change, R.id.input_password, "654321");
		change.findViewById(R.id.confirm).performClick();
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The row now holds a new hash in place of the old one. The typed text is never stored as
		// is.
		assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", user.getString("password"));

		// log out
		setting.findViewById(R.id.logout_btn).performClick();
		ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
		((View) sheet.findViewById(R.id.action_sheet_panel)).findViewWithTag(1).performClick();
		waitFor(setting::isFinishing);
		// The screen ends with the LOGOUT result code and clears USER_KEY.
		assertEquals(UserSetting.LOGOUT, shadowOf(setting).getResultCode());
		assertEquals("", CommonApplication.USER_KEY);
	}

	@Test
	public void editProfile() throws Exception {
		JSONObject user = login();
		UserCenter center = openAccountTab();
		center.findViewById(R.id.user_head_icon).performClick();
		ChangeUserInfoActivity profile = next(center);
		waitFor(() -> text(profile, R.id.nick_name).equals("小福"));

		profile.findViewById(R.id.nick_name).performClick();
		ChangeInfoActivity nick = next(profile);
		type(nick, R.id.info_edit, "福宝");
		nick.findViewById(R.id.save_btn).performClick();
		waitFor(nick::isFinishing);
		assertEquals("福宝", user.getString("nickname"));

		profile.findViewById(R.id.user_sex_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
		assertEquals("女", text(profile, R.id.user_sex));
		profile.findViewById(R.id.save_button).performClick();
		waitFor(profile::isFinishing);
		assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0", user.getString("sex"));

		// avatar: take a photo, it is compressed, uploaded and stored on the user
		ChangeUserInfoActivity again = Robolectric.buildActivity(ChangeUserInfoActivity.class, new Intent(app, ChangeUserInfoActivity.class)).setup().get();
		again.findViewById(R.id.user_head_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_take_photo_text).performClick();
		// getNextStartedActivity removes the recorded Intent, unlike peek, so the next read sees
		// only later starts.
		Intent camera = shadowOf(again).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes a 40 by 40 JPEG, at quality 90, to the path in the capture Intent's
		// EXTRA_OUTPUT, where a camera would save its photo.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers the result for the camera Intent's request code. The data Intent is null
		// because the photo is read from the output file.
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user.getString("headpic").matches("http://127.0.0.1:\\d+/pic/upload/upload\\d+\\.jpg"));
	}

	@Test
	public void avatarPickedAndCropped() throws Exception {
		JSONObject user = login();
		ChangeUserInfoActivity profile = Robolectric.buildActivity(ChangeUserInfoActivity.class, new Intent(app, ChangeUserInfoActivity.class)).setup().get();
		profile.findViewById(R.id.user_head_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_photo_text).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		File picked = new File(app.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returns the picked file as the Intent's data Uri, the way a picker answers.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// the crop screen is registered; its square crop of the picked picture is uploaded
		Intent crop = shadowOf(profile).getNextStartedActivity();
		// A non-null resolve shows that the manifest declares an activity for the crop Intent.
		assertTrue(app.getPackageManager().resolveActivity(crop, 0) != null);
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output folder may not exist yet. It is created before the picked picture is copied
		// in as the crop result.
		cropped.getParentFile().mkdirs();
		Files.copy(picked.toPath(), cropped.toPath());
		// An empty result Intent is enough, because the cropped picture is read from the
		// EXTRA_OUTPUT file.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(user.getString("headpic").matches("http://127.0.0.1:\\d+/pic/upload/upload\\d+\\.jpg"));
	}

	@Test
	public void bindPhoneNumber() {
		JSONObject user = login();
		UserCenter center = openAccountTab();
		center.findViewById(R.id.bind_phone_layout).performClick();
		BindPhoneNumber bind = next(center);
		// "12345" fails the format check. The screen shows a toast and stays open.
		type(bind, R.id.change_pwd_edt, "12345");
		bind.findViewById(R.id.confirm_btn).performClick();
		assertEquals("手机号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.change_pwd_edt, "13900000009");
		bind.findViewById(R.id.confirm_btn).performClick();
		waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000009", user.getString("phone"));
	}

	@Test
	public void completeAccountOfWeChatUser() {
		JSONObject wx = new JSONObject();
		// Empty account and password make the settings screen ask for the account to be completed.
		wx.put("account", "");
		wx.put("password", "");
		wx.put("userkey", "wxuser");
		wx.put("secretkey", "wxsecret");
		wx.put("secrettype", "1");
		wx.put("nickname", "微信用户");
		wx.put("wechatuid", "wx-9");
		backend.store.insert("users", wx);
		loginAs("wxuser");
		UserSetting setting = Robolectric.buildActivity(UserSetting.class, new Intent(app, UserSetting.class)).setup().get();
		waitFor(() -> text(setting, R.id.account_update).equals("请先完善账号"));
		setting.findViewById(R.id.account_layout).performClick();
		// Robolectric only records the start. The activity is built from the recorded Intent, so
		// it gets the same extras.
		Intent intent = shadowOf(setting).getNextStartedActivityForResult().intent;
		CompleteAccountActivity complete = Robolectric.buildActivity(CompleteAccountActivity.class, intent).setup().get();
		// This account is already user1's, so the server refuses it. A dialog shows and the row's
		// account stays empty.
		type(complete, R.id.input_account, "13800000001");
		type(complete, R.id.input_password, "123456");
		complete.findViewById(R.id.confirm).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleCustomDialog);
		assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请换一个账号"));
		assertEquals("", wx.getString("account"));

		type(complete, R.id.input_account, "13900000002");
		complete.findViewById(R.id.confirm).performClick();
		waitFor(() -> Activity.RESULT_OK == shadowOf(complete).getResultCode());
		assertEquals("13900000002", wx.getString("account"));
		// The row stores a hash of the typed password, not the text "123456".
		assertEquals("e14fcd72fc01736928c70c08a0328de5", wx.getString("password"));
	}

	@Test
	public void changePasswordWithWrongOldOne() {
		JSONObject user = login();
		String before = user.getString("password");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent(app, ChangePasswordActivity.class)).setup().get();
		type(change, R.id.input_old_password, "000000");
		type(change, R.id.input_password, "654321");
		change.findViewById(R.id.confirm).performClick();
		// A wrong old password gives a toast only. The row keeps its password and the screen stays
		// open.
		waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, user.getString("password"));
		assertTrue(!change.isFinishing());
	}

	@Test
	public void saveProfileWithEmptyNickname() {
		JSONObject user = login();
		// changeType 0 is the value this test pairs with the nickname check.
		Intent intent = new Intent(app, ChangeInfoActivity.class).putExtra("changeType", 0);
		ChangeInfoActivity nick = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get();
		type(nick, R.id.info_edit, "");
		nick.findViewById(R.id.save_btn).performClick();
		// settle gives the click time to run. The empty text is then refused with a toast, and the
		// nickname on the row is unchanged.
		settle(200);
		assertEquals("修改内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("小福", user.getString("nickname"));
		assertTrue(!nick.isFinishing());
	}
}
