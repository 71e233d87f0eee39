/*
 * Exercises the home tab and everything it opens: shop list, paging, banners, adverts, search,
 * categories, the community tab and the message centre. home() builds MainPageNew, confirms the
 * missing-Play-services notice and waits for shops to load. Taps are then followed by checking the
 * next started intent with started and building that screen with open. Rows are read through row,
 * which scrolls so the row exists as a child, and clicked through click, which needs no laid-out
 * row. Data comes from the shared backend store, extended by addShops, and some tests log in as
 * user1 first.
 */
package com.norsalia.flb.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.LoginNewActivity;
import com.norsalia.flb.client.activity.MainTabActivity;
import com.norsalia.flb.client.activity.mainpage.MainPageNew;
import com.norsalia.flb.client.activity.mainpage.bbs.BBSMainFragment;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shop.JumpToGoodsShopWebView;
import com.norsalia.flb.client.activity.mainpage.shop.SearchActivity;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailNew3;
import com.norsalia.flb.client.activity.mainpage.shop.ShopItemList;
import com.norsalia.flb.client.activity.mainpage.shopping.GroupPurchaseListActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.user.message.DeliveryRemindActivity;
import com.norsalia.flb.client.activity.mainpage.user.message.MessageTypeActivity;
import com.norsalia.flb.client.activity.mainpage.user.message.OrderMessageListActivity;
import com.norsalia.flb.client.activity.mainpage.user.message.UserSystemMessage;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.mainpage.type.AllTypeActivity;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home tab, search, categories, community and messages. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends AppTestSupport {

	/**
	 * The home tab as MainTabActivity starts it. Play services are missing here, so the app's
	 * notice comes first; its OK loads the page without a location.
	 */
	private MainPageNew home() {
		MainPageNew home = Robolectric.buildActivity(MainPageNew.class, new Intent(app, MainPageNew.class)).setup().get();
		// Right after setup the notice is the latest dialog, and its text is matched against the
		// app string before OK is clicked.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(showsText(notice.getWindow().getDecorView(), app.getString(R.string.google_service_notice_str)));
		notice.findViewById(R.id.ok_btn).performClick();
		// A count above 1 means at least one shop has loaded after the header row.
		waitFor(() -> shopList(home).getCount() > 1);
		return home;
	}

	private static ListView shopList(Activity home) {
		// The ListView sits inside the pull-to-refresh wrapper, and its count includes one header
		// row, hence the 1 + n checks.
		return ((PullToRefreshListView) home.findViewById(R.id.main_page_goods_gird)).getRefreshableView();
	}

	/** The next started activity's intent, checked to be for that class. */
	private static Intent started(Activity from, Class<?> cls) {
		// getNextStartedActivity takes the intent off the queue, so successive calls walk the
		// started screens in order and each check needs its own tap.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T open(Intent intent, Class<T> cls) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The row at that position as the list shows it, scrolled into view. */
	private static View row(ListView list, int position) {
		// ListView children exist only for visible rows and are indexed from the first visible
		// one. So the row is scrolled in, the main looper runs for layout, and the offset child is
		// returned.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void click(ListView list, int position) {
		// The view comes straight from the adapter, so a row that is off screen can still be
		// clicked; the position also serves as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Scrolls to the last row and drags the list upwards, as a finger pulls it to load more. */
	private static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		row(list, list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		int h = view.getHeight();
		// For a height of 800, the finger goes down at 600, moves to 400 then 200, and lifts: an
		// upward drag at x 100, with all events sharing one timestamp.
		for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, h * 3 / 4}, {MotionEvent.ACTION_MOVE, h / 2}, {MotionEvent.ACTION_MOVE, h / 4}, {MotionEvent.ACTION_UP, h / 4}}) {
			MotionEvent e = MotionEvent.obtain(t, t, step[0], 100, step[1], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private void addShops(int n) {
		for (int i = 0; i < n; i++) {
			// Clones s2 so each new shop keeps s2's other fields; the keys x0 and up and the names
			// 小店0 and up keep them apart.
			JSONObject shop = (JSONObject) backend.store.find("shops", "shopkey", "s2").clone();
			shop.put("shopkey", "x" + i);
			shop.put("shopname", "小店" + i);
			backend.store.insert("shops", shop);
		}
	}

	@Test
	public void homeShopListWithoutLocationOpensShop() {
		MainPageNew home = home();
		ListView list = shopList(home);
		// The header plus three seeded shops. Without a location, the distance text is gone.
		assertEquals(1 + 3, list.getCount());
		View row = row(list, 1);
		assertTrue(showsText(row, "鲜果园"));
		assertTrue(showsText(row, "₱20起送/配送费₱5"));
		assertTrue(showsText(row, "满30减5"));
		assertEquals(View.GONE, row.findViewById(R.id.juli_txt).getVisibility());

		row.findViewById(R.id.click_layout).performClick();
		assertEquals("s1", started(home, ShopDetailNew3.class).getStringExtra("shopKey"));
	}

	@Test
	public void homeListGoesNearestFirstWhenALocationIsKnown() {
		// Set before home() so the page has the location when it loads. The nearest shop, 早餐铺,
		// comes first at 0m, and row 3 is far enough to show km.
		Location here = new Location("gps");
		here.setLatitude(30.300);
		here.setLongitude(120.170);
		CommonApplication.baseLocation = here;
		MainPageNew home = home();
		ListView list = shopList(home);
		View first = row(list, 1);
		assertTrue(showsText(first, "早餐铺"));
		assertEquals("0m", ((TextView) first.findViewById(R.id.juli_txt)).getText().toString());
		assertTrue(showsText(row(list, 3), "km"));
	}

	@Test
	public void pullingUpAddsTheSecondPageThenStops() {
		// 50 added shops plus the 3 seeded make 53. The first page shows 50, the first pull adds
		// the last 3, and a second pull finds no more.
		addShops(50);
		MainPageNew home = home();
		PullToRefreshListView view = (PullToRefreshListView) home.findViewById(R.id.main_page_goods_gird);
		assertEquals(1 + 50, shopList(home).getCount());

		pullUp(view);
		waitFor(() -> shopList(home).getCount() == 1 + 53);
		pullUp(view);
		// Settles instead of waiting, since the count is expected to stay the same.
		settle(300);
		assertEquals(1 + 53, shopList(home).getCount());
	}

	@Test
	public void homePromotionsOpenTheirTargets() {
		MainPageNew home = home();
		ViewPager banners = (ViewPager) home.findViewById(R.id.adv_pager);
		waitFor(() -> banners.getChildCount() > 0);
		assertEquals(3, banners.getAdapter().getCount());
		banners.getChildAt(0).performClick();
		Intent banner = started(home, JumpToGoodsShopWebView.class);
		assertEquals("新店开张", banner.getStringExtra("title"));
		// The banner's web page url carries its activity key.
		assertTrue(banner.getStringExtra("url").contains("&activitykey=bn1"));

		GridView grid = (GridView) home.findViewById(R.id.goods_type_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("t1", started(home, ShopItemList.class).getStringExtra("key"));

		home.findViewById(R.id.ad0).performClick();
		assertEquals("g1", started(home, GoodsItemDetail.class).getStringExtra("goodsKey"));
		home.findViewById(R.id.ad1).performClick();
		assertEquals("s2", started(home, ShopDetailNew3.class).getStringExtra("shopKey"));

		// The server's switch hides the middle advert; the others show.
		waitFor(() -> home.findViewById(R.id.mainpage_advert_ad_img).getVisibility() == View.GONE);
		assertTrue(home.findViewById(R.id.mainpage_activity_img).isShown());
		// The centre image opens the group-buy list, whose first offer is then read.
		home.findViewById(R.id.mainpage_centenr_ad_img).performClick();
		GroupPurchaseListActivity groups = open(started(home, GroupPurchaseListActivity.class), GroupPurchaseListActivity.class);
		ListView offers = (ListView) groups.findViewById(R.id.group_buy_list);
		waitFor(() -> offers.getAdapter() != null);
		assertTrue(showsText(row(offers, 0), "水果团购套餐"));

		TextView desc = (TextView) home.findViewById(R.id.desc);
		// The offer strip loads after the rest, so desc must show the first offer's text before
		// its pager is tapped.
		waitFor(() -> desc.getText().toString().equals("早餐特惠"));
		((ViewPager) home.findViewById(R.id.tehui_adv_pager)).getChildAt(0).performClick();
		assertEquals("sp1", started(home, JumpToGoodsShopWebView.class).getStringExtra("activityKey"));
	}

	@Test
	public void searchFindsGoodsAndOpensThem() {
		MainPageNew home = home();
		// Tapping the search box opens SearchActivity rather than editing in place.
		home.findViewById(R.id.search_input_edit).performClick();
		SearchActivity search = open(started(home, SearchActivity.class), SearchActivity.class);
		((EditText) search.findViewById(R.id.search_edit)).setText("苹果");
		search.findViewById(R.id.title_right_text).performClick();
		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		waitFor(() -> results.getAdapter() != null);
		// One result row, whose text counts the goods found; clicking it lists those goods in
		// ShopItemList.
		assertEquals(1, results.getCount());
		assertTrue(showsText(row(results, 0), "共1个结果"));

		click(results, 0);
		ShopItemList goods = open(started(search, ShopItemList.class), ShopItemList.class);
		ListView goodsList = ((PullToRefreshListView) goods.findViewById(R.id.goods_list)).getRefreshableView();
		waitFor(() -> goodsList.getAdapter() != null);
		View row = row(goodsList, 0);
		assertTrue(showsText(row, "红富士苹果"));
		assertTrue(showsText(row, "鲜果园"));
	}

	@Test
	public void emptySearchAsksForAWordAndNoMatchSaysSo() {
		// An empty word is refused with a toast, and a word with no match shows search_empty_text
		// with no rows.
		SearchActivity search = open(new Intent(app, SearchActivity.class).putExtra("type", ""), SearchActivity.class);
		search.findViewById(R.id.title_right_text).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.search_edit)).setText("榴莲");
		search.findViewById(R.id.title_right_text).performClick();
		waitFor(() -> search.findViewById(R.id.search_empty_text).isShown());
		assertEquals(0, ((ListView) search.findViewById(R.id.search_result_list)).getCount());
	}

	@Test
	public void categoriesThenACategorysGoods() {
		MainPageNew home = home();
		home.findViewById(R.id.all_type).performClick();
		AllTypeActivity types = open(started(home, AllTypeActivity.class), AllTypeActivity.class);
		ListView fathers = (ListView) types.findViewById(R.id.father_type_list);
		ListView children = (ListView) types.findViewById(R.id.child_type_list);
		waitFor(() -> children.getAdapter() != null);
		// Three top categories. The first one's children show first, and tapping the second swaps
		// in its children.
		assertEquals(3, fathers.getCount());
		assertTrue(showsText(row(children, 0), "苹果"));

		click(fathers, 1);
		View drinks = row(children, 0);
		assertTrue(showsText(drinks, "饮料"));
		drinks.performClick();
		ShopItemList goods = open(started(types, ShopItemList.class), ShopItemList.class);
		ListView goodsList = ((PullToRefreshListView) goods.findViewById(R.id.goods_list)).getRefreshableView();
		waitFor(() -> goodsList.getAdapter() != null);
		// Two drinks goods; position 1 opens g5.
		assertEquals(2, goodsList.getCount());
		click(goodsList, 1);
		assertEquals("g5", started(goods, GoodsItemDetail.class).getStringExtra("goodsKey"));
	}

	@Test
	public void communityTabShowsEventsAndChecksIn() {
		loginAs("user1");
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class)).setup().get();
		tabs.findViewById(R.id.radio_tab_bbs).performClick();
		// The community tab's content intent is built as its own activity so that its views can be
		// reached.
		ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(tabs.getTabHost())).getCurrentTabSpec());
		BBSMainFragment bbs = open(tab.getContentAsIntent(), BBSMainFragment.class);
		// The shared title switches to the tab's name.
		assertTrue(showsText(MainTabActivity.titleLayout, app.getString(R.string.bottom_tab_bbs_str)));
		ListView events = (ListView) bbs.findViewById(R.id.bbs_event_list);
		// Waits for both the events and the check-in button, since the button's state depends on
		// the user's record.
		waitFor(() -> events.getAdapter() != null && bbs.findViewById(R.id.bbs_check_btn).isEnabled());
		assertTrue(showsText(row(events, 0), "小区跳蚤市场"));
		waitFor(() -> showsText(bbs.findViewById(R.id.bbs_points_text), "120"));

		// A check-in adds 5 points, from 120 to 125, and disables the button.
		bbs.findViewById(R.id.bbs_check_btn).performClick();
		waitFor(() -> "签到成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bbs.findViewById(R.id.bbs_check_btn).isEnabled());
		waitFor(() -> showsText(bbs.findViewById(R.id.bbs_points_text), "125"));
	}

	@Test
	public void messagesBadgeCentreAndReminders() {
		loginAs("user1");
		MainPageNew home = home();
		waitFor(() -> home.findViewById(R.id.news_number).isShown());
		home.findViewById(R.id.search_title_news).performClick();
		MessageTypeActivity centre = open(started(home, MessageTypeActivity.class), MessageTypeActivity.class);
		ListView kinds = (ListView) centre.findViewById(R.id.message_type_list);
		waitFor(() -> kinds.getAdapter() != null);
		// Row 2 is the delivery reminders, which show the latest reminder's text.
		View delivery = row(kinds, 2);
		assertTrue(showsText(delivery, "发货提醒"));
		assertTrue(showsText(delivery, "您的订单已发货"));

		click(kinds, 2);
		DeliveryRemindActivity reminders = open(started(centre, DeliveryRemindActivity.class), DeliveryRemindActivity.class);
		ListView rows = ((PullToRefreshListView) reminders.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null);
		click(rows, 0);
		assertEquals("order1", started(reminders, ShoppingOrderDetailActivity_NEW.class).getStringExtra("ordercode"));
		// Opening the reminder marks message m1 read, status "1".
		waitFor(() -> "1".equals(backend.store.find("messages", "messageid", "m1").getString("status")));

		// Row 3 of the centre lists merchant notices, and a notice opens a web page whose url ends
		// with its path, from and infoType parameters.
		click(kinds, 3);
		OrderMessageListActivity merchant = open(started(centre, OrderMessageListActivity.class), OrderMessageListActivity.class);
		ListView merchantRows = ((PullToRefreshListView) merchant.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> merchantRows.getAdapter() != null);
		click(merchantRows, 0);
		Intent page = started(merchant, JumpToGoodsShopWebView.class);
		assertTrue(page.getStringExtra("url").endsWith("web/notice1?from=msg&infoType=6"));
	}

	@Test
	public void systemMessagesShowUnderTheirType() {
		loginAs("user1");
		MessageTypeActivity centre = open(new Intent(app, MessageTypeActivity.class), MessageTypeActivity.class);
		ListView kinds = (ListView) centre.findViewById(R.id.message_type_list);
		waitFor(() -> kinds.getAdapter() != null);
		// Row 0 of the centre is the system messages.
		click(kinds, 0);
		UserSystemMessage system = open(started(centre, UserSystemMessage.class), UserSystemMessage.class);
		ListView rows = ((PullToRefreshListView) system.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getCount() > 0);
		assertTrue(showsText(row(rows, 0), "欢迎使用"));
	}

	@Test
	public void guestMessageTapAsksForLogin() {
		// As a guest no badge shows, and the message icon asks for login with request code 1.
		MainPageNew home = home();
		assertFalse(home.findViewById(R.id.news_number).isShown());
		home.findViewById(R.id.search_title_news).performClick();
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);
	}

	@Test
	public void aReminderLongPressedWhileTheListReloadsKeepsTheScreen() {
		loginAs("user1");
		// sendway 3 and typeid 3 select the merchant notices that the centre's row 3 opens; the
		// seed holds one.
		Intent intent = new Intent(app, OrderMessageListActivity.class).putExtra("sendway", "3").putExtra("typeid", "3");
		ActivityController<OrderMessageListActivity> merchant = Robolectric.buildActivity(OrderMessageListActivity.class, intent).setup();
		ListView rows = ((PullToRefreshListView) merchant.get().findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getCount() == 1);
		View row = row(rows, 0);
		// Pausing and resuming reloads the list, so the long press reaches a row view from before
		// the reload; the screen must survive and show the reloaded row.
		merchant.pause().resume();
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		waitFor(() -> showsText(row(rows, 0), "商家提醒"));
	}

	@Test
	public void deletingAReminderReloadsTheList() {
		loginAs("user1");
		Intent intent = new Intent(app, OrderMessageListActivity.class).putExtra("sendway", "3").putExtra("typeid", "3");
		OrderMessageListActivity merchant = open(intent, OrderMessageListActivity.class);
		ListView rows = ((PullToRefreshListView) merchant.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getCount() == 1);
		View row = row(rows, 0);
		// A long press shows delete_btn on the row, and deleting removes m2 from both the store
		// and the list.
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		View delete = row.findViewById(R.id.delete_btn);
		assertTrue(delete.getVisibility() == View.VISIBLE);
		delete.performClick();
		waitFor(() -> rows.getCount() == 0);
		assertEquals(null, backend.store.find("messages", "messageid", "m2"));
	}
}
