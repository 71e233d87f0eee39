/*
 * Drives the shop screens under Robolectric against the stored rows in `backend`: the storefront,
 * the goods detail with its buy popup, consultations and the merchant page. Tests check what is
 * shown and what is stored in "collects", "carts", "comments" and "shopreports", and a user's
 * points. The open helpers start each screen with the extras the app's own entry points send, then
 * wait for its load: the storefront until its goods list has an adapter, the goods detail until
 * its title has text. The popup helper waits for a shown dialog that holds goto_pay. Tests often
 * change store rows before opening a screen, so the screen loads the change.
 */
package com.norsalia.flb.client.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.mainpage.MainPageNew;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailActivityInfo;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailInfo;
import com.norsalia.flb.client.activity.mainpage.shop.ShopDetailNew3;
import com.norsalia.flb.client.activity.mainpage.shop.ShopErrorSubmit;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderSureActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.user.ConsultListActivity;
import com.norsalia.flb.client.activity.mainpage.user.GoConsultActivity;
import com.norsalia.flb.client.common.view.ImagePagerActivity;
import com.norsalia.flb.client.activity.mainpage.shop.model.GoodsListModel;
import com.norsalia.flb.client.main.R;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTestSupport {

	/** The storefront as the home shop row opens it (extra shopKey). */
	private ShopDetailNew3 openShop(String shopKey) {
		Intent intent = new Intent(app, ShopDetailNew3.class);
		intent.putExtra("shopKey", shopKey);
		final ShopDetailNew3 shop = Robolectric.buildActivity(ShopDetailNew3.class, intent).setup().get();
		// The goods list gets its adapter only once the shop's data has loaded, so callers can
		// read counts at once.
		waitFor(() -> ((ListView) shop.findViewById(R.id.right_list)).getAdapter() != null);
		return shop;
	}

	/** The goods detail as a storefront goods row opens it (extras goodsKey, shopKey). */
	private GoodsItemDetail openGoods(String goodsKey, String shopKey) {
		Intent intent = new Intent(app, GoodsItemDetail.class);
		intent.putExtra("goodsKey", goodsKey);
		intent.putExtra("shopKey", shopKey);
		final GoodsItemDetail detail = Robolectric.buildActivity(GoodsItemDetail.class, intent).setup().get();
		// Returns once the title text is non-empty, since the goods load after setup.
		waitFor(() -> showsText(detail.findViewById(R.id.item_title), "") && ((TextView) detail.findViewById(R.id.item_title)).length() > 0);
		return detail;
	}

	/** The merchant page as a user reaches it: the home tab's third banner (a jumptype URL). */
	private ShopDetailInfo merchantPage() {
		MainPageNew home = Robolectric.buildActivity(MainPageNew.class, new Intent(app, MainPageNew.class)).setup().get();
		// The home tab shows a dialog on opening, and it is dismissed through ok_btn before the
		// banners are used.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		final ViewPager banners = home.findViewById(R.id.adv_pager);
		waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		// The page just brought in is the pager's last child.
		banners.setCurrentItem(2, false);
		// The tapped banner must start an intent carrying shopKey s2, which next then returns.
		banners.getChildAt(banners.getChildCount() - 1).performClick();
		Intent intent = shadowOf(home).peekNextStartedActivity();
		assertEquals("s2", intent.getStringExtra("shopKey"));
		return next(home);
	}

	private static void toastIs(String text) {
		// Compares with equals on the expected text, so a null from no toast yet just keeps
		// waiting.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The buy popup the detail's buy or add-cart button opens, once it shows. */
	private Dialog popup(GoodsItemDetail detail, int button) {
		detail.findViewById(button).performClick();
		// Requiring goto_pay tells the buy popup apart from any other dialog shown before it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.goto_pay) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static CheckBox firstValue(Dialog dialog) {
		ViewGroup values = (ViewGroup) dialog.findViewById(R.id.goods_vname_layout);
		// The first spec value's checkbox; a spec has to be picked before goto_pay goes through.
		return (CheckBox) values.getChildAt(0).findViewById(R.id.guige_check);
	}

	@Test
	public void storefrontShowsHeaderCategoriesAndGoods() {
		loginAs("user1");
		ShopDetailNew3 shop = openShop("s1");
		// The seeded shop s1 has 2 categories, 3 goods and the activity "满30减5".
		assertEquals("鲜果园", ((TextView) shop.findViewById(R.id.shop_name_txt)).getText().toString());
		assertTrue(showsText(shop.findViewById(R.id.address_txt), "城东路1号"));
		assertEquals(2, ((ListView) shop.findViewById(R.id.left_list)).getAdapter().getCount());
		assertEquals(3, ((ListView) shop.findViewById(R.id.right_list)).getAdapter().getCount());
		assertTrue(showsText(shop.findViewById(R.id.activity_desc_txt), "满30减5"));
		shop.findViewById(R.id.activity_layout).performClick();
		assertEquals(ShopDetailActivityInfo.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		shop.findViewById(R.id.menu_more).performClick();
		// The more menu is a popup window, reached through the application's latest popup.
		final View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.collect_txt).performClick();
		waitFor(() -> "已收藏".equals(((TextView) menu.findViewById(R.id.collect_txt)).getText().toString()));
		assertNotNull(backend.store.find("collects", "objectkey", "s1"));
		menu.findViewById(R.id.phone_txt).performClick();
		assertEquals("tel:0571-1000001", shadowOf(shop).getNextStartedActivity().getData().toString());
	}

	@Test
	public void storefrontScrolledToACategoryBelowTheLeftListFollowsIt() {
		for (int i = 1; i <= 30; i++) {
			// Adds 30 categories, stx1 to stx30, each with a clone of g2 re-keyed gx1 to gx30;
			// cloning leaves the stored g2 itself unchanged.
			backend.store.insert("shoptypes", new JSONObject().fluentPut("shoptypekey", "stx" + i).fluentPut("shopkey", "s1").fluentPut("typename", "类别" + i));
			JSONObject goods = (JSONObject) backend.store.find("goods", "goodskey", "g2").clone();
			backend.store.insert("goods", goods.fluentPut("goodskey", "gx" + i).fluentPut("shoptypekey", "stx" + i));
		}
		ShopDetailNew3 shop = openShop("s1");
		ListView goods = shop.findViewById(R.id.right_list);
		// rows 0-2 are the seeded categories' goods, then one row per new category
		goods.setSelection(20);
		settle(200);
		assertEquals("类别18", ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
		// After a second of idling the left list has followed; 类别18 sits at index 19 there, after
		// the 2 seeded categories.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((ListView) shop.findViewById(R.id.left_list)).getLastVisiblePosition() >= 19);
	}

	@Test
	public void storefrontActivitiesCollectAndCall() {
		loginAs("user1");
		final ShopDetailNew3 shop = openShop("s1");
		shop.findViewById(R.id.activity_layout).performClick();
		ShopDetailActivityInfo activities = next(shop);
		assertTrue(showsText(activities.getWindow().getDecorView(), "满30减5"));
		shop.findViewById(R.id.menu_more).performClick();
		final View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.collect_txt).performClick();
		waitFor(() -> "已收藏".equals(((TextView) menu.findViewById(R.id.collect_txt)).getText().toString()));
		assertEquals("shop", backend.store.find("collects", "objectkey", "s1").getString("type"));
		// A second tap on collect removes the row again.
		menu.findViewById(R.id.collect_txt).performClick();
		waitFor(() -> backend.store.find("collects", "objectkey", "s1") == null);
		menu.findViewById(R.id.phone_txt).performClick();
		Intent dial = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-1000001", dial.getData().toString());
	}

	@Test
	public void storefrontRowAddsToCartAndEmptiesIt() {
		loginAs("user1");
		// open all day, so that it takes orders whatever the time
		backend.store.find("shops", "shopkey", "s1").put("starttime", "00:00");
		backend.store.find("shops", "shopkey", "s1").put("endtime", "24:00");
		final ShopDetailNew3 shop = openShop("s1");
		ListView right = shop.findViewById(R.id.right_list);
		// ListView children are only the visible rows, so position 1 is reached by subtracting the
		// first visible position.
		View add = right.getChildAt(1 - right.getFirstVisiblePosition()).findViewById(R.id.add_cart_layout);
		assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
		add.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.goto_pay) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		firstValue(dialog).performClick();
		settle(500);
		((EditText) dialog.findViewById(R.id.goods_num)).setText("4");
		dialog.findViewById(R.id.goto_pay).performClick();
		toastIs("商品已加入到购物车");
		settle(500);
		assertEquals("小计:" + shop.getString(R.string.peso_str) + "26.00", ((TextView) shop.findViewById(R.id.total_price)).getText().toString());
		shop.findViewById(R.id.pay_btn).performClick();
		waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
		assertEquals(ShoppingOrderSureActivity_NEW.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		shop.findViewById(R.id.cart_layout).performClick();
		settle(1000);
		waitFor(() -> ((ListView) shop.findViewById(R.id.goods_list)).getAdapter() != null);
		assertEquals(1, ((ListView) shop.findViewById(R.id.goods_list)).getAdapter().getCount());
		shop.findViewById(R.id.del).performClick();
		// Clearing is confirmed through new_dialog_ok_btn and must empty all of user1's cart rows.
		ShadowDialog.getLatestDialog().findViewById(R.id.new_dialog_ok_btn).performClick();
		toastIs("购物车已清空");
		assertTrue(backend.store.filter("carts", "userkey", "user1").isEmpty());
	}

	@Test
	public void storefrontSpecDialogKeepsWorkingWhenItsGoodsGoAway() {
		loginAs("user1");
		ShopDetailNew3 shop = openShop("s1");
		ListView right = shop.findViewById(R.id.right_list);
		right.getChildAt(1 - right.getFirstVisiblePosition()).findViewById(R.id.add_cart_layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.goto_pay) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The goods of row 1 are deleted from the store while its dialog is open; the dialog must
		// stay showing through spec taps, a count increase and goto_pay.
		backend.store.remove("goods", backend.store.find("goods", "goodskey", ((GoodsListModel) right.getAdapter().getItem(1)).getGoodskey()));
		firstValue(dialog).performClick();
		settle(500);
		dialog.findViewById(R.id.num_up_img).performClick();
		firstValue(dialog).performClick();
		dialog.findViewById(R.id.goto_pay).performClick();
		settle(300);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void goodsDetailShowsInfoLikesAndCollects() {
		loginAs("user1");
		final GoodsItemDetail detail = openGoods("g1", "s1");
		assertEquals("红富士苹果", ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
		assertTrue(showsText(detail.findViewById(R.id.current_shop_name), "鲜果园"));
		waitFor(() -> showsText(detail.findViewById(R.id.comment_score), "5.0分"));
		waitFor(() -> ((android.widget.GridView) detail.findViewById(R.id.like_goods_grid)).getAdapter() != null);
		detail.findViewById(R.id.collect_text).performClick();
		waitFor(() -> showsText(detail.findViewById(R.id.collect_txt), "已收藏"));
		assertNotNull(backend.store.find("collects", "objectkey", "g1"));
		((ViewGroup) detail.findViewById(R.id.goods_img_viewpager)).getChildAt(0).performClick();
		Activity viewer = next(detail);
		assertEquals(ImagePagerActivity.class, viewer.getClass());
	}

	@Test
	public void goodsPagesDiscountsAndComments() {
		// Runs with no login; the spec page, the discount popup and the comments entry still work.
		GoodsItemDetail detail = openGoods("g1", "s1");
		detail.findViewById(R.id.standard_layout).performClick();
		Intent spec = shadowOf(detail).getNextStartedActivity();
		assertEquals("规格", spec.getStringExtra("title"));
		assertTrue(spec.getStringExtra("url").endsWith("web/guige?goodskey=g1"));
		settle(500);
		detail.findViewById(R.id.discount_layout).performClick();
		waitFor(() -> showsText(shadowOf(app).getLatestPopupWindow().getContentView(), "满30减5"));
		detail.findViewById(R.id.apprise_layout).performClick();
		assertEquals("g1", shadowOf(detail).getNextStartedActivity().getStringExtra("goodskey"));
	}

	@Test
	public void loginFromGoodsCollectRefreshesTheCollectedState() {
		final GoodsItemDetail detail = openGoods("g2", "s1");
		detail.findViewById(R.id.collect_text).performClick();
		// Without a login, collect starts the login for a result. The test logs in, inserts the
		// collect row itself and delivers RESULT_OK, so the detail must query again to show "已收藏".
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		loginAs("user1");
		com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
		row.put("userkey", "user1");
		row.put("type", "goods");
		row.put("objectkey", "g2");
		backend.store.insert("collects", row);
		shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
		waitFor(() -> "已收藏".equals(((TextView) detail.findViewById(R.id.collect_txt)).getText().toString()));
	}

	@Test
	public void buyNowWithSpecAndCountOpensOrder() {
		loginAs("user1");
		GoodsItemDetail detail = openGoods("g1", "s1");
		settle(300);
		// Buy now with a spec and count 2 opens the order confirm screen.
		Dialog pop = popup(detail, R.id.buy_button);
		firstValue(pop).performClick();
		settle(500);
		((EditText) pop.findViewById(R.id.goods_num)).setText("2");
		settle(300);
		pop.findViewById(R.id.goto_pay).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(ShoppingOrderSureActivity_NEW.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addToCartFromPopupShowsCartBadge() {
		loginAs("user1");
		final GoodsItemDetail detail = openGoods("g1", "s1");
		settle(300);
		Dialog pop = popup(detail, R.id.add_cart_btn);
		// adding to the cart has no starting price to reach
		assertEquals("确定", ((TextView) pop.findViewById(R.id.goto_pay)).getText().toString());
		firstValue(pop).performClick();
		settle(500);
		pop.findViewById(R.id.goto_pay).performClick();
		waitFor(() -> showsText(detail.findViewById(R.id.cart_goods_number), "1"));
		// The cart row holds skukey sk1, the spec picked with firstValue.
		assertEquals("sk1", backend.store.find("carts", "userkey", "user1").getString("skukey"));
	}

	@Test
	public void buyingWithoutChoosingASpecAsksForIt() {
		loginAs("user1");
		GoodsItemDetail detail = openGoods("g1", "s1");
		settle(300);
		Dialog pop = popup(detail, R.id.add_cart_btn);
		// Submitting with no spec picked gives the toast and writes no cart row.
		pop.findViewById(R.id.goto_pay).performClick();
		toastIs("请选择规格");
		assertTrue(backend.store.filter("carts", "userkey", "user1").isEmpty());
	}

	@Test
	public void itemOverItsPurchaseLimitIsRefused() {
		loginAs("user1");
		GoodsItemDetail detail = openGoods("g3", "s1");
		settle(300);
		Dialog pop = popup(detail, R.id.add_cart_btn);
		firstValue(pop).performClick();
		settle(500);
		((EditText) pop.findViewById(R.id.goods_num)).setText("3");
		pop.findViewById(R.id.goto_pay).performClick();
		toastIs("该账号超过购买数量");
		assertTrue(backend.store.filter("carts", "userkey", "user1").isEmpty());
	}

	@Test
	public void askAboutGoodsAndReadConsultations() {
		loginAs("user1");
		GoodsItemDetail detail = openGoods("g2", "s1");
		View consult = detail.findViewById(R.id.leave_message_layout);
		assertTrue(consult.isShown() && consult.getWidth() > 0 && consult.getHeight() > 0 && showsText(consult, "咨询"));
		consult.performClick();
		ConsultListActivity list = next(detail);
		list.findViewById(R.id.want_consult_button).performClick();
		GoConsultActivity ask = next(list);
		((EditText) ask.findViewById(R.id.consult_edit)).setText("香蕉是哪里产的？");
		ask.findViewById(R.id.consult_send_btn).performClick();
		toastIs("咨询提交成功");
		Intent again = new Intent(app, ConsultListActivity.class);
		// The list is built again with extras flag, goodkey and shopkey so it reloads and shows
		// the new question.
		again.putExtra("flag", "1").putExtra("goodkey", "g2").putExtra("shopkey", "s1");
		final ConsultListActivity reread = Robolectric.buildActivity(ConsultListActivity.class, again).setup().get();
		waitFor(() -> showsText(reread.getWindow().getDecorView(), "香蕉是哪里产的？"));
	}

	@Test
	public void merchantPageShowsCardAndCollects() {
		loginAs("user1");
		final ShopDetailInfo info = merchantPage();
		waitFor(() -> showsText(info.findViewById(R.id.business_name), "便民超市"));
		assertTrue(showsText(info.findViewById(R.id.business_address), "城西路"));
		settle(300);
		info.findViewById(R.id.title_collect_img).performClick();
		waitFor(() -> backend.store.find("collects", "objectkey", "s2") != null);
		// Collecting from the merchant page stores the type "merchant", where the storefront
		// stores "shop".
		assertEquals("merchant", backend.store.find("collects", "objectkey", "s2").getString("type"));
		info.findViewById(R.id.comment_num).performClick();
		assertEquals("s2", shadowOf(info).getNextStartedActivity().getStringExtra("shopKey"));
	}

	@Test
	public void merchantPageEntriesTappedBeforeTheShopArrivesKeepTheScreen() {
		loginAs("user1");
		// The intent merchantPage used is kept to build a second page after s2's address is
		// cleared in the store.
		Intent intent = merchantPage().getIntent();
		backend.store.find("shops", "shopkey", "s2").put("shopaddress", "");
		ShopDetailInfo info = Robolectric.buildActivity(ShopDetailInfo.class, intent).setup().get();
		// Five entries are tapped before the shop data arrives; the screen must survive them and
		// then load.
		for (int id : new int[] {R.id.title_share_img, R.id.title_collect_img, R.id.comment_num, R.id.user_write_comment,
				R.id.business_comment_num}) {
			info.findViewById(id).performClick();
		}
		waitFor(() -> showsText(info.findViewById(R.id.business_name), "便民超市"));
		// a shop without an address sends it empty, and the card shows it empty
		assertEquals("", ((TextView) info.findViewById(R.id.business_address)).getText().toString());
	}

	@Test
	public void merchantPageListsOtherShopsAndShowsANewComment() {
		loginAs("user1");
		final ShopDetailInfo info = merchantPage();
		final android.widget.GridView others = info.findViewById(R.id.other_business_gridview);
		waitFor(() -> others.getAdapter() != null);
		// Two other shops are listed, and tapping the first opens s1.
		assertEquals(2, others.getCount());
		others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
		assertEquals("s1", shadowOf(info).getNextStartedActivity().getStringExtra("shopKey"));
		info.findViewById(R.id.user_write_comment).performClick();
		Activity write = next(info);
		RatingBar stars = write.findViewById(R.id.comment_rating);
		// The rating bar must be editable; the 4 stars set are stored as grade "4".
		assertTrue(stars.isShown() && stars.getWidth() > 0 && !stars.isIndicator());
		stars.setRating(4);
		((EditText) write.findViewById(R.id.comment_edit)).setText("东西齐全");
		write.findViewById(R.id.comment_send_btn).performClick();
		toastIs("评论成功");
		assertEquals("4", backend.store.find("comments", "content", "东西齐全").getString("grade"));
		// A fresh merchant page must list the new comment.
		final ShopDetailInfo again = merchantPage();
		waitFor(() -> showsText(again.findViewById(R.id.business_appraise_list), "东西齐全"));
	}

	@Test
	public void reportAShopProblemSendsTheShopKey() {
		loginAs("user1");
		final ShopDetailInfo info = merchantPage();
		waitFor(() -> showsText(info.findViewById(R.id.business_name), "便民超市"));
		View problem = info.findViewById(R.id.problem_layout);
		assertTrue(problem.isShown() && problem.getWidth() > 0 && problem.getHeight() > 0);
		problem.performClick();
		// The address_problem choice opens ShopErrorSubmit, and the report is stored with
		// reporttype "2" and shopkey s2.
		ShadowDialog.getLatestDialog().findViewById(R.id.address_problem).performClick();
		ShopErrorSubmit submit = next(info);
		((EditText) submit.findViewById(R.id.error_edit)).setText("地址已搬到城西路10号");
		submit.findViewById(R.id.send_error_msg_btn).performClick();
		toastIs("商家错误信息举报成功");
		assertEquals("s2", backend.store.find("shopreports", "reporttype", "2").getString("shopkey"));
	}

	@Test
	public void shareAShopEarnsPoints() {
		loginAs("user1");
		ShopDetailNew3 shop = openShop("s1");
		shop.findViewById(R.id.menu_more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_text).performClick();
		toastIs("恭喜您获得了10积分");
		// Sharing from the menu gives the points toast, and the user's stored points become "130".
		assertEquals("130", backend.store.user("user1").getString("points"));
	}
}
