/*
 * Robolectric tests of the start sequence and the main tab bar, run against a test backend whose
 * tables (welcome, versions, carts) each test seeds before building an activity. Each test builds
 * WelcomePage or MainTabActivity, waits for the asynchronous work to settle, then checks which
 * activity was recorded as started next, which tab is current and what Intent it hosts, which
 * dialog shows, and static fields on CommonApplication. The helpers share no state of their own
 * beyond what AppTestSupport supplies. nextClass and tabScreen need something to read first: a
 * recorded start for the one, built tabs for the other.
 */
package com.norsalia.flb.client.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.GuidePageActivity;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.MainTabActivity;
import com.norsalia.flb.client.activity.WelcomePage;
import com.norsalia.flb.client.activity.mainpage.MainPageNew;
import com.norsalia.flb.client.activity.mainpage.bbs.BBSMainFragment;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingCartExpandableList;
import com.norsalia.flb.client.activity.mainpage.user.UserCenter;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.common.SharedPerfenceUtils;
import com.norsalia.flb.client.common.view.SimpleCustomDialog;
import com.norsalia.flb.client.common.view.UpdateNoticeDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.mainpage.type.AllTypeActivity;
import com.norsalia.flb.client.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The start (welcome picture, version, saved login, guide) and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestSupport {

	/** Launches the splash and waits until it opens the next screen. */
	private WelcomePage launch() {
		// setup() drives the activity through create, start and resume. The splash then moves on
		// asynchronously, so the helper polls until a start has been recorded.
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		// peekNextStartedActivity leaves the recorded Intent queued, so nextClass or next can
		// still read it afterwards.
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		return welcome;
	}

	private static String nextClass(Activity from) {
		// Throws NullPointerException when no start is recorded, which is why callers wait for one
		// first.
		return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
	}

	private MainTabActivity openTabs() {
		return Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class)).setup().get();
	}

	/** The screen that the current tab hosts (Robolectric records the tab's Intent, it starts no activity). */
	private static String tabScreen(MainTabActivity tabs) {
		// Shadow.extract gives access to the tab specs, which the plain TabHost API does not
		// expose. With no tabs built yet there is no current spec, as in the permission test
		// before the grant.
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
		return spec.getContentAsIntent().getComponent().getClassName();
	}

	/**
	 * Every line has count 1, so the badge shows the same number whether it counts lines or sums
	 * counts. For example, two lines for user1 give "2".
	 */
	private void addCartLine(String userkey, String goodskey) {
		JSONObject line = new JSONObject();
		line.put("userkey", userkey);
		line.put("shopkey", "s1");
		line.put("goodskey", goodskey);
		line.put("skukey", "");
		line.put("count", 1);
		backend.store.insert("carts", line);
	}

	@Test
	public void firstLaunchShowsWelcomePictureAndGuideThenTabs() {
		WelcomePage welcome = launch();
		// A single launch leaves views at 1 on the first welcome row, so the splash reported
		// exactly one showing of the picture.
		assertEquals(1, backend.store.table("welcome").get(0).getIntValue("views"));
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_img).getVisibility());
		// A launch with no saved account leaves the state at 2; savedAccountIsLoggedInAgain
		// expects 1 after an automatic login.
		assertEquals(2, CommonApplication.USER_LOGIN_STATE);

		GuidePageActivity guide = next(welcome);
		View start = guide.findViewById(R.id.guide_start);
		// The start button is not shown on the first page. setCurrentItem is zero-based, so index
		// 2 is the third page, where the button appears.
		assertFalse(start.isShown());
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
		assertTrue(start.isShown());
		start.performClick();
		MainTabActivity tabs = next(guide);
		assertEquals("tab_main", tabs.getTabHost().getCurrentTabTag());
		assertEquals(MainPageNew.class.getName(), tabScreen(tabs));

		// the guide shows on the first launch only
		assertEquals(MainTabActivity.class.getName(), nextClass(launch()));
	}

	@Test
	public void withoutAWelcomePictureTheDefaultShows() {
		// With the welcome table empty, the ad image is GONE and the default background carries
		// the screen. The guide still follows, because this is still the first launch.
		backend.store.table("welcome").clear();
		WelcomePage welcome = launch();
		assertEquals(View.GONE, welcome.findViewById(R.id.ad_img).getVisibility());
		assertNotNull(welcome.findViewById(R.id.welcome_img).getBackground());
		assertEquals(GuidePageActivity.class.getName(), nextClass(welcome));
	}

	@Test
	public void savedAccountIsLoggedInAgain() {
		UserModel saved = new UserModel();
		saved.setAccountName("13800000001");
		saved.setSecretKey("secret1");
		saved.setSecretType("1");
		saved.setUserKey("user1");
		// The saved value is a hash string, written as is through SharedPerfenceUtils so that
		// WelcomePage finds an account on start.
		saved.setUserMd5Pass("e10adc3949ba59abbe56e057f20f883e");
		new SharedPerfenceUtils(app).saveUserInfo(saved);

		// launch returns only after the next screen is recorded. By then the automatic login has
		// already set USER_KEY and the login state checked below.
		launch();
		assertEquals("user1", CommonApplication.USER_KEY);
		assertEquals(1, CommonApplication.USER_LOGIN_STATE);
		assertNotNull(new SharedPerfenceUtils(app).getUserInfo());
	}

	@Test
	public void newerVersionPromptsAndSkippingGoesOn() {
		JSONObject version = new JSONObject();
		// isDownload "1" lets the prompt be skipped. forcedUpdateRefusedClosesTheApp uses "0"
		// instead, and there cancelling ends the app.
		version.put("versioncode", "2.0");
		version.put("versiondesc", "修复若干问题");
		version.put("versionurl", "web/download");
		version.put("isDownload", "1");
		version.put("hintName", "搜索商品");
		backend.store.insert("versions", version);

		// Built directly rather than through launch(). No start is recorded until the prompt is
		// answered, so launch() would keep waiting.
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		// The check needs both the dialog type and isShowing, because an earlier dialog of another
		// type could be the latest one.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(showsText(prompt.getWindow().getDecorView(), "修复若干问题"));
		assertEquals("搜索商品", CommonApplication.MAIN_SEARCH_HINTSTR);
		prompt.findViewById(R.id.update_cancel_btn).performClick();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals(GuidePageActivity.class.getName(), nextClass(welcome));
	}

	@Test
	public void forcedUpdateRefusedClosesTheApp() {
		JSONObject version = new JSONObject();
		version.put("versioncode", "2.0");
		version.put("versiondesc", "必须更新");
		version.put("isDownload", "0");
		backend.store.insert("versions", version);

		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateNoticeDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.update_cancel_btn).performClick();
		// Cancelling a forced update finishes the splash at once, with no asynchronous step in
		// between.
		assertTrue(welcome.isFinishing());
		// settle gives delayed navigation time to fire. The null check then shows that finishing
		// also stopped the move to the next screen.
		settle(1500);
		assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
	}

	@Test
	public void tabsSwitchAndCartBadgeShowsTheCount() {
		loginAs("user1");
		addCartLine("user1", "g1");
		addCartLine("user1", "g2");
		// This line belongs to another user and must not be counted, so the badge expects "2" and
		// not "3".
		addCartLine("someone", "g1");
		MainTabActivity tabs = openTabs();
		TextView badge = (TextView) tabs.findViewById(R.id.cart_number);
		// The badge fills in asynchronously, so the test waits for it to show before reading it.
		waitFor(() -> badge.isShown());
		assertEquals("2", badge.getText().toString());

		// Each radio button selects one tab tag, and each tag hosts one screen: bianming hosts
		// AllTypeActivity, news hosts the cart, bbs hosts BBSMainFragment and account hosts
		// UserCenter.
		tabs.findViewById(R.id.radio_tab_bianming).performClick();
		assertEquals("tab_bianming", tabs.getTabHost().getCurrentTabTag());
		assertEquals(AllTypeActivity.class.getName(), tabScreen(tabs));
		tabs.findViewById(R.id.radio_tab_news).performClick();
		assertEquals("tab_news", tabs.getTabHost().getCurrentTabTag());
		assertEquals(ShoppingCartExpandableList.class.getName(), tabScreen(tabs));
		tabs.findViewById(R.id.radio_tab_bbs).performClick();
		assertEquals("tab_bbs", tabs.getTabHost().getCurrentTabTag());
		assertEquals(BBSMainFragment.class.getName(), tabScreen(tabs));
		// titleLayout is a static field, so it can be checked without the instance. It shows on
		// the bbs tab and hides on the account tab.
		assertTrue(MainTabActivity.titleLayout.isShown());
		tabs.findViewById(R.id.radio_tab_account).performClick();
		assertEquals("tab_account", tabs.getTabHost().getCurrentTabTag());
		assertEquals(UserCenter.class.getName(), tabScreen(tabs));
		assertFalse(MainTabActivity.titleLayout.isShown());
		tabs.findViewById(R.id.radio_tab_main).performClick();
		assertEquals("tab_main", tabs.getTabHost().getCurrentTabTag());

		// a cart change announced by broadcast refreshes the badge
		addCartLine("user1", "g3");
		// The count comes from the backend again only when this action is broadcast. The third
		// line for user1 moves the badge from "2" to "3".
		tabs.sendBroadcast(new Intent(MainTabActivity.CHANGE_CART_NUMBER));
		waitFor(() -> "3".equals(badge.getText().toString()));
	}

	@Test
	public void cartTabSendsGuestToLogin() {
		// No loginAs call is made here, so the tabs open without a session.
		MainTabActivity tabs = openTabs();
		tabs.findViewById(R.id.radio_tab_bianming).performClick();
		// Clears the starts recorded so far, so the next start read is the one the cart click
		// causes.
		shadowOf(tabs).clearNextStartedActivities();
		tabs.findViewById(R.id.radio_tab_news).performClick();
		assertEquals(LoginNewActivity.class.getName(), nextClass(tabs));
		// The refused click leaves the earlier tab current, puts the radio check back on bianming
		// and keeps the badge hidden.
		assertEquals("tab_bianming", tabs.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) tabs.findViewById(R.id.radio_tab_bianming)).isChecked());
		assertFalse(((RadioButton) tabs.findViewById(R.id.radio_tab_news)).isChecked());
		assertFalse(tabs.findViewById(R.id.cart_number).isShown());
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		MainTabActivity tabs = openTabs();
		// A single ACTION_DOWN is enough for the activity to react. It asks for confirmation
		// instead of finishing.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof SimpleCustomDialog && ask.isShowing());
		assertTrue(showsText(ask.getWindow().getDecorView(), "确认退出为家生活？"));
		assertFalse(tabs.isFinishing());
	}

	@Test
	public void tabsAreBuiltWhenTheLocationAnswerComes() {
		// The permission is denied before the activity is built. The check then fails, the
		// activity asks for the permission and holds back the tabs.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainTabActivity tabs = openTabs();
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		assertNull(host.getSpecByTag("tab_main"));
		String[] asked = shadowOf(tabs).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

		// Answers with request code 1 and a grant. The tabs are built during this callback, so the
		// tab_account spec exists right after it.
		tabs.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNotNull(host.getSpecByTag("tab_account"));
		tabs.findViewById(R.id.radio_tab_account).performClick();
		assertEquals("tab_account", tabs.getTabHost().getCurrentTabTag());
	}
}
