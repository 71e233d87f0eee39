package com.norsalia.flb.client.scratch.rev1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.WelcomePage;
import com.norsalia.flb.client.activity.mainpage.user.*;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest extends AppTestSupport {
	private JSONObject login() {
		loginAs("user1");
		JSONObject user = backend.store.user("user1");
		UserModel saved = new UserModel();
		saved.setAccountName(user.getString("account"));
		saved.setSecretKey(user.getString("secretkey"));
		saved.setSecretType(user.getString("secrettype"));
		saved.setUserKey("user1");
		saved.setUserMd5Pass(user.getString("password"));
		new SharedPerfenceUtils(app).saveUserInfo(saved);
		return user;
	}

	public void welcomeWechat() {
		JSONObject u = backend.store.user("user1");
		u.put("wechatuid", "wx-1");
		new SharedPerfenceUtils(app).saveAuth("0", "wx-1");
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		System.out.println("KEY=" + CommonApplication.USER_KEY + " state=" + CommonApplication.USER_LOGIN_STATE + " toast=" + ShadowToast.getTextOfLatestToast());
		settle(500);
		System.out.println("detail=" + CommonApplication.userInfoDetail);
	}

	public void centerEntries() {
		login();
		UserCenter center = Robolectric.buildActivity(UserCenter.class, new Intent(app, UserCenter.class)).setup().get();
		settle(1500);
		int[] ids = {R.id.message_icon, R.id.user_head_icon, R.id.return_goods, R.id.user_order_layout, R.id.setting_icon, R.id.my_collect_layout,
			R.id.user_receice_address_layout, R.id.bind_phone_layout, R.id.bind_email_layout, R.id.my_activity_layout, R.id.my_join_activity_layout,
			R.id.user_fankui_layout, R.id.user_fankui, R.id.help_text, R.id.service_hotline_layout, R.id.my_hz_layout, R.id.login_name_layout,
			R.id.waiting_payment, R.id.djd_payment, R.id.waiting_send, R.id.waiting_receive, R.id.waiting_appraise, R.id.change_pwd_layout};
		for (int id : ids) {
			String name = app.getResources().getResourceEntryName(id);
			View v = center.findViewById(id);
			if (v == null) { System.out.println("MISSING " + name); continue; }
			try {
				v.performClick();
				settle(300);
				Intent i = shadowOf(center).getNextStartedActivity();
				Dialog d = ShadowDialog.getLatestDialog();
				System.out.println(name + " -> " + (i == null ? "none" : i.getComponent() + " " + i.getExtras()) + " dialog=" + (d == null ? null : d.getClass().getSimpleName() + d.isShowing()) + " toast=" + ShadowToast.getTextOfLatestToast());
				if (d != null) d.dismiss();
				if (i != null && i.getComponent() != null) {
					Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
					Activity a = Robolectric.buildActivity(c, i).setup().get();
					settle(800);
					System.out.println("   opened " + c.getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast());
				}
			} catch (Throwable t) {
				System.out.println(name + " FAIL " + t);
				t.printStackTrace(System.out);
			}
		}
	}

	public void settingsRest() {
		login();
		UserSetting setting = Robolectric.buildActivity(UserSetting.class, new Intent(app, UserSetting.class)).setup().get();
		settle(1500);
		int[] ids = {R.id.clear_cache, R.id.score, R.id.about_us, R.id.my_info_layout};
		for (int id : ids) {
			String name = app.getResources().getResourceEntryName(id);
			View v = setting.findViewById(id);
			if (v == null) { System.out.println("MISSING " + name); continue; }
			try {
				ShadowToast.reset();
				v.performClick();
				settle(300);
				Dialog d = ShadowDialog.getLatestDialog();
				System.out.println(name + " dialog=" + (d == null ? null : d.getClass().getSimpleName() + d.isShowing()));
				if (d instanceof com.norsalia.flb.client.common.view.ActionSheet && d.isShowing()) {
					((View) d.findViewById(R.id.action_sheet_panel)).findViewWithTag(1).performClick();
					settle(200);
				}
				Intent i = shadowOf(setting).getNextStartedActivity();
				System.out.println(name + " -> " + (i == null ? "none" : i + " " + i.getExtras()) + " toast=" + ShadowToast.getTextOfLatestToast());
				if (i != null && i.getComponent() != null) {
					Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
					Robolectric.buildActivity(c, i).setup().get();
					settle(800);
					System.out.println("   opened " + c.getSimpleName());
				}
			} catch (Throwable t) {
				System.out.println(name + " FAIL " + t);
				t.printStackTrace(System.out);
			}
		}
	}

	public void profileRest() {
		JSONObject user = login();
		ChangeUserInfoActivity p = Robolectric.buildActivity(ChangeUserInfoActivity.class, new Intent(app, ChangeUserInfoActivity.class)).setup().get();
		settle(1500);
		for (int id : new int[]{R.id.user_name, R.id.home_address, R.id.card_num}) {
			p.findViewById(id).performClick();
			Intent i = shadowOf(p).getNextStartedActivity();
			System.out.println(app.getResources().getResourceEntryName(id) + " -> " + i.getExtras());
			ChangeInfoActivity c = Robolectric.buildActivity(ChangeInfoActivity.class, i).setup().get();
			String val = id == R.id.card_num ? "110101199001011234" : "abc";
			((android.widget.EditText) c.findViewById(R.id.info_edit)).setText(val);
			c.findViewById(R.id.save_btn).performClick();
			settle(800);
			System.out.println("  toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + c.isFinishing());
		}
		System.out.println("user=" + user);
		ChangeUserInfoActivity p2 = Robolectric.buildActivity(ChangeUserInfoActivity.class, new Intent(app, ChangeUserInfoActivity.class)).setup().get();
		settle(1500);
		for (int id : new int[]{R.id.user_name, R.id.home_address, R.id.card_num, R.id.nick_name, R.id.user_sex, R.id.birthday_text}) {
			System.out.println(app.getResources().getResourceEntryName(id) + "=" + ((TextView) p2.findViewById(id)).getText());
		}
		p2.findViewById(R.id.birth_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("birth dialog=" + d);
		p2.findViewById(R.id.user_head_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_photo_text).performClick();
		Intent pick = shadowOf(p2).getNextStartedActivity();
		System.out.println("pick=" + pick);
	}

	public void pickCrop() throws Exception {
		JSONObject user = login();
		ChangeUserInfoActivity p2 = Robolectric.buildActivity(ChangeUserInfoActivity.class, new Intent(app, ChangeUserInfoActivity.class)).setup().get();
		settle(1500);
		p2.findViewById(R.id.birth_layout).performClick();
		android.app.DatePickerDialog dp = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(1990, 4, 6);
		dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		System.out.println("birth=" + ((TextView) p2.findViewById(R.id.birthday_text)).getText());
		p2.findViewById(R.id.user_head_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_photo_text).performClick();
		Intent pick = shadowOf(p2).getNextStartedActivity();
		java.io.File src = new java.io.File(app.getCacheDir(), "src.jpg");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(src)) {
			android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(p2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(src)));
		Intent crop = shadowOf(p2).getNextStartedActivity();
		System.out.println("crop=" + crop + " " + crop.getExtras());
		System.out.println("resolves=" + app.getPackageManager().resolveActivity(crop, 0));
		android.net.Uri outUri = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		System.out.println("out=" + outUri);
		java.io.File dst = new java.io.File(outUri.getPath());
		dst.getParentFile().mkdirs();
		java.nio.file.Files.copy(src.toPath(), dst.toPath());
		shadowOf(p2).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("上传"));
		System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " head=" + user.getString("headpic"));
		p2.findViewById(R.id.save_button).performClick();
		settle(1000);
		System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " user=" + user);
	}

	public void welcomeUpdate() {
		JSONObject version = new JSONObject();
		version.put("versioncode", "2.0");
		version.put("versiondesc", "x");
		version.put("versionurl", "web/download");
		version.put("isDownload", "1");
		backend.store.insert("versions", version);
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.norsalia.flb.client.common.view.UpdateNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.update_ok_btn).performClick();
		settle(2000);
		Intent i = shadowOf(welcome).getNextStartedActivity();
		System.out.println("after update: " + i + " dialog=" + ShadowDialog.getLatestDialog() + " toast=" + ShadowToast.getTextOfLatestToast());
		i = shadowOf(app).getNextStartedActivity();
		System.out.println("app next: " + i);
	}

	public void settingUpdate() {
		login();
		backend.store.find("params", "parameterkey", "androidVersion").put("parametervalue", "2.0");
		UserSetting setting = Robolectric.buildActivity(UserSetting.class, new Intent(app, UserSetting.class)).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.norsalia.flb.client.common.view.UpdateDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.update_ok_btn).performClick();
		settle(2000);
		System.out.println("setting after update: " + shadowOf(setting).getNextStartedActivity() + " " + shadowOf(app).getNextStartedActivity() + " dialog=" + ShadowDialog.getLatestDialog() + " toast=" + ShadowToast.getTextOfLatestToast());
	}

	public void welcomeWechatRefused() {
		new SharedPerfenceUtils(app).saveAuth("0", "");
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		System.out.println("refused KEY=" + CommonApplication.USER_KEY + " toast=" + ShadowToast.getTextOfLatestToast() + " auth=" + new SharedPerfenceUtils(app).getAuth());
	}

	public void welcomeWrongPass() {
		UserModel saved = new UserModel();
		saved.setAccountName("13800000001");
		saved.setSecretKey("secret1");
		saved.setSecretType("1");
		saved.setUserKey("user1");
		saved.setUserMd5Pass("bad");
		new SharedPerfenceUtils(app).saveUserInfo(saved);
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		System.out.println("wrong KEY=" + CommonApplication.USER_KEY + " toast=" + ShadowToast.getTextOfLatestToast() + " saved=" + new SharedPerfenceUtils(app).getUserInfo());
	}

	private void clk(Activity a, int id) { a.findViewById(id).performClick(); org.robolectric.shadows.ShadowLooper.idleMainLooper(); }
	public void loginDetails() throws Exception {
		com.norsalia.flb.client.activity.LoginNewActivity l = Robolectric.buildActivity(com.norsalia.flb.client.activity.LoginNewActivity.class, new Intent(app, com.norsalia.flb.client.activity.LoginNewActivity.class)).setup().get();
		android.widget.EditText acc = (android.widget.EditText) l.findViewById(R.id.input_account);
		android.widget.EditText pw = (android.widget.EditText) l.findViewById(R.id.input_password);
		acc.setText("abc"); pw.setText("123456");
		System.out.println("tm0=" + pw.getTransformationMethod());
		clk(l, R.id.show_password);
		System.out.println("tm1=" + pw.getTransformationMethod());
		clk(l, R.id.show_password);
		System.out.println("tm2=" + pw.getTransformationMethod());
		clk(l, R.id.clear_account);
		clk(l, R.id.clear_password);
		System.out.println("cleared=[" + acc.getText() + "][" + pw.getText() + "] login enabled=" + l.findViewById(R.id.login_now).isEnabled());
		clk(l, R.id.wechat_login);
		System.out.println("wechat not installed -> " + shadowOf(l).getNextStartedActivity());
		clk(l, R.id.qq_login);
		System.out.println("qq not installed -> " + shadowOf(l).getNextStartedActivity());
		clk(l, R.id.regist_now);
		Intent ri = shadowOf(l).getNextStartedActivity();
		com.norsalia.flb.client.activity.RegistNewActivity r = Robolectric.buildActivity(com.norsalia.flb.client.activity.RegistNewActivity.class, ri).setup().get();
		clk(r, R.id.user_protocol);
		Intent ai = shadowOf(r).getNextStartedActivity();
		System.out.println("protocol -> " + ai);
		Activity agree = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(ai.getComponent().getClassName()), ai).setup().get();
		settle(500);
		System.out.println("agree shows " + ((TextView) agree.findViewById(R.id.title_text)).getText());
		((android.widget.EditText) r.findViewById(R.id.input_account)).setText("139");
		((android.widget.EditText) r.findViewById(R.id.input_password)).setText("123456");
		System.out.println("regist enabled unchecked=" + r.findViewById(R.id.regist_now).isEnabled());
		((android.widget.CheckBox) r.findViewById(R.id.check_agree)).setChecked(true);
		System.out.println("regist enabled checked=" + r.findViewById(R.id.regist_now).isEnabled());
		clk(r, R.id.title_left_img);
		System.out.println("regist back finishing=" + r.isFinishing());
		clk(l, R.id.title_left_text);
		System.out.println("login cancel finishing=" + l.isFinishing());
	}

	public void centerMore() {
		UserCenter c0 = Robolectric.buildActivity(UserCenter.class, new Intent(app, UserCenter.class)).setup().get();
		settle(1000);
		System.out.println("guest: login_button vis=" + c0.findViewById(R.id.login_button).getVisibility() + " news=" + c0.findViewById(R.id.news_number).getVisibility());
		c0.findViewById(R.id.my_collect_layout).performClick();
		System.out.println("guest collect -> " + shadowOf(c0).getNextStartedActivity());
		c0.findViewById(R.id.login_button).performClick();
		System.out.println("guest login -> " + shadowOf(c0).getNextStartedActivityForResult().intent);
		JSONObject user = login();
		String[] st = {"0","1","2","3","4","5","6"};
		for (String x : st) {
			JSONObject o = new JSONObject(); o.put("ordercode", "q" + x); o.put("userkey", "user1"); o.put("shopkey", "s1"); o.put("shopname", "a"); o.put("status", x); o.put("transactionamount", "1"); o.put("goods", new com.alibaba.fastjson.JSONArray());
			backend.store.insert("orders", o);
		}
		org.robolectric.android.controller.ActivityController<UserCenter> ctl = Robolectric.buildActivity(UserCenter.class, new Intent(app, UserCenter.class)).setup();
		UserCenter c = ctl.get();
		settle(2500);
		for (int id : new int[]{R.id.news_number, R.id.user_todo_pay_number, R.id.user_todo_send_number, R.id.user_receive_number, R.id.user_todo_comment_number, R.id.user_th_tk_number, R.id.djd_pay_number, R.id.points_text, R.id.market_points, R.id.bbs_points_text}) {
			View v = c.findViewById(id);
			System.out.println(app.getResources().getResourceEntryName(id) + " vis=" + (v == null ? "MISSING" : v.getVisibility() + " text=" + ((TextView) v).getText()));
		}
		user.put("shopkey", "s1");
		backend.store.find("shops", "shopkey", "s1").put("frozen", "1");
		ctl.pause().resume();
		settle(1500);
		c.findViewById(R.id.manage_order_layout).performClick();
		settle(800);
		System.out.println("frozen toast=" + ShadowToast.getTextOfLatestToast());
		shadowOf(c).receiveResult(new Intent(app, UserSetting.class), 18, null);
		settle(300);
		System.out.println("after 18 login_button vis=" + c.findViewById(R.id.login_button).getVisibility());
	}

	public void email() {
		JSONObject user = login();
		UserCenter c = Robolectric.buildActivity(UserCenter.class, new Intent(app, UserCenter.class)).setup().get();
		settle(1500);
		c.findViewById(R.id.bind_email_layout).performClick();
		settle(800);
		Intent i = shadowOf(c).getNextStartedActivity();
		BindEmailNumber b = Robolectric.buildActivity(BindEmailNumber.class, i).setup().get();
		((android.widget.EditText) b.findViewById(R.id.bind_email_edit)).setText("bad");
		b.findViewById(R.id.bind_email_btn).performClick();
		System.out.println("bad toast=" + ShadowToast.getTextOfLatestToast());
		((android.widget.EditText) b.findViewById(R.id.bind_email_edit)).setText("a@b.cn");
		b.findViewById(R.id.bind_email_btn).performClick();
		settle(1000);
		System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " fin=" + b.isFinishing() + " email=" + user.getString("email"));
		b.findViewById(R.id.title_left_img).performClick();
	}

	@Test
	public void wechatLogout() {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(info);
		com.norsalia.flb.client.activity.LoginNewActivity l = Robolectric.buildActivity(com.norsalia.flb.client.activity.LoginNewActivity.class, new Intent(app, com.norsalia.flb.client.activity.LoginNewActivity.class)).setup().get();
		l.findViewById(R.id.wechat_login).performClick();
		waitFor(l::isFinishing);
		settle(800);
		System.out.println("KEY=" + CommonApplication.USER_KEY + " SECRET=" + CommonApplication.SECRER_KEY);
		UserSetting setting = Robolectric.buildActivity(UserSetting.class, new Intent(app, UserSetting.class)).setup().get();
		settle(1500);
		setting.findViewById(R.id.logout_btn).performClick();
		com.norsalia.flb.client.common.view.ActionSheet sheet = (com.norsalia.flb.client.common.view.ActionSheet) ShadowDialog.getLatestDialog();
		((View) sheet.findViewById(R.id.action_sheet_panel)).findViewWithTag(1).performClick();
		settle(1500);
		System.out.println("after logout finishing=" + setting.isFinishing() + " KEY=" + CommonApplication.USER_KEY + " toast=" + ShadowToast.getTextOfLatestToast());
	}
}
