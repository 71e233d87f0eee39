/*
 * Drives the app's shopping flow end to end under Robolectric: the cart tab, order confirmation,
 * payment choice, and the address, building, town and street pickers. Each test seeds the shared
 * backend store through cartLine, address or newTownBuildings and builds the activities itself. It
 * moves between screens by taking the next started intent, and where a screen returns a result, it
 * hands the child's result code and intent back with receiveResult. Assertions read both the
 * screens and the store, so a tap must change the backend record as well as the view. Waits
 * through waitFor or settle come before any screen that loads asynchronously is read.
 */
package com.norsalia.flb.client.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shopping.AddReceiveAddress;
import com.norsalia.flb.client.activity.mainpage.shopping.AreaList_New;
import com.norsalia.flb.client.activity.mainpage.shopping.BuildingListAct;
import com.norsalia.flb.client.activity.mainpage.shopping.MyOrderListActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingAddressManage;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingCartExpandableList;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderSureActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingPaymentType;
import com.norsalia.flb.client.activity.mainpage.shopping.StreetList;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ReceiveAddressModel;
import com.norsalia.flb.client.activity.mainpage.user.UserAddress;
import com.norsalia.flb.client.common.XFJYUtils;
import com.norsalia.flb.client.common.view.ChooseOrderTimeDialog;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.WXPayEntryActivity;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;
import com.norsalia.jy.base.common.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The checkout jobs, from the cart tab as MainTabActivity hosts it, and the address list. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends AppTestSupport {

	/**
	 * Adds a cart line for user1. The shopkey is copied from the seeded goods record so the line
	 * groups under that goods' shop, and an empty skukey means no spec is chosen.
	 */
	private void cartLine(String goodskey, int count) {
		JSONObject line = new JSONObject();
		line.put("userkey", "user1");
		// A goodskey missing from the seed gives a null record here, so getString throws before
		// anything is inserted.
		line.put("shopkey", backend.store.find("goods", "goodskey", goodskey).getString("shopkey"));
		line.put("goodskey", goodskey);
		line.put("skukey", "");
		line.put("count", count);
		backend.store.insert("carts", line);
	}

	/**
	 * In these tests isDefault "0" marks the default address: the list shows it as 【默认】 and
	 * refuses to delete it. Empty latitude and longitude give an address without coordinates,
	 * while "1.0","1.0" lies outside the delivery area.
	 */
	private JSONObject address(String id, String isDefault, String latitude, String longitude) {
		JSONObject a = new JSONObject();
		a.put("addressId", id);
		a.put("userkey", "user1");
		a.put("userName", "王五");
		a.put("userTel", "13800000002");
		a.put("houseNum", "12A");
		a.put("buildingId", "b1");
		a.put("buildingName", "幸福小区1号楼");
		a.put("lbsName", "");
		a.put("latitude", latitude);
		a.put("longitude", longitude);
		a.put("isDefault", isDefault);
		return backend.store.insert("addresses", a);
	}

	/** The cart tab as MainTabActivity builds it, once its goods show. */
	private ShoppingCartExpandableList openCartTab() {
		// isShowBack false hides the back button, as the hosting tab does; the first test checks
		// that title_left_img is not shown.
		Intent tab = new Intent(app, ShoppingCartExpandableList.class).putExtra("isShowBack", false).putExtra("isResume", "true");
		ShoppingCartExpandableList cart = Robolectric.buildActivity(ShoppingCartExpandableList.class, tab).setup().get();
		// The cart loads from the backend after setup, so rows are only present once the
		// expandable list has children.
		waitFor(() -> ((ExpandableListView) cart.findViewById(R.id.cart_list)).getChildCount() > 0);
		return cart;
	}

	/** Checks every goods of the cart and goes on to the order confirmation. */
	private ShoppingOrderSureActivity_NEW checkoutAll(ShoppingCartExpandableList cart) {
		// all_check ticks every line before goto_pay, because goto_pay with nothing ticked only
		// shows a toast.
		cart.findViewById(R.id.all_check).performClick();
		cart.findViewById(R.id.goto_pay).performClick();
		// peek leaves the intent queued, so next(cart) can still take it.
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		ShoppingOrderSureActivity_NEW sure = next(cart);
		// Leaves time for the confirmation screen's own loads, such as the address and the
		// delivery check, before a test reads it.
		settle(300);
		return sure;
	}

	/**
	 * The confirmation dialogs here all carry ok_btn, so the latest dialog is confirmed through
	 * it.
	 */
	private static void clickOk(Dialog dialog) {
		dialog.findViewById(R.id.ok_btn).performClick();
	}

	/**
	 * Two shops are in the cart, so the list reads group 0 (鲜果园), its goods at child 1, group 2
	 * (便民超市) and its goods at child 3. The index taps below rely on this order.
	 */
	@Test
	public void cartTabCountDeleteCheckout() {
		loginAs("user1");
		cartLine("g1", 2);
		cartLine("g5", 1);
		ShoppingCartExpandableList cart = openCartTab();
		View root = cart.getWindow().getDecorView();
		assertTrue(showsText(root, "鲜果园"));
		assertTrue(showsText(root, "红富士苹果"));
		assertTrue(showsText(root, "便民超市"));
		assertFalse(cart.findViewById(R.id.title_left_img).isShown());

		ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.cart_list);
		// Raises g1 from 2 to 3. Both the store and the row must show 3, and a cartnumber
		// broadcast must go out.
		list.getChildAt(1).findViewById(R.id.num_plus).performClick();
		waitFor(() -> backend.store.find("carts", "goodskey", "g1").getIntValue("count") == 3);
		waitFor(() -> showsText(list.getChildAt(1), "3"));
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "cartnumber".equals(i.getAction())));

		// g5 is the only goods of its shop, so deleting it removes the whole group, hence the
		// check that 便民超市 disappears.
		list.getChildAt(3).findViewById(R.id.delete_btn).performClick();
		clickOk(ShadowDialog.getLatestDialog());
		waitFor(() -> backend.store.find("carts", "goodskey", "g5") == null);
		waitFor(() -> !showsText(root, "便民超市"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// Nothing is ticked after the delete, so checkout is refused with a toast until
		// checkoutAll ticks everything.
		cart.findViewById(R.id.goto_pay).performClick();
		assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
		ShoppingOrderSureActivity_NEW sure = checkoutAll(cart);
		assertTrue(showsText(sure.getWindow().getDecorView(), "红富士苹果"));
		// 38.40 is 12.80 x 3, the g1 price times the raised count.
		assertTrue(showsText(sure.getWindow().getDecorView(), "38.40"));
	}

	@Test
	public void confirmOrderPickTimeAndSubmit() {
		loginAs("user1");
		address("addr1", "0", "30.285", "120.155");
		cartLine("g1", 3);
		cartLine("g5", 2);
		ShoppingOrderSureActivity_NEW sure = checkoutAll(openCartTab());
		View root = sure.getWindow().getDecorView();
		// The address arrives after the screen opens, so its name is awaited before the delivery
		// and discount texts are checked.
		waitFor(() -> showsText(root, "王五"));
		assertTrue(showsText(root, "12A幸福小区1号楼"));
		assertTrue(showsText(root, "该地址可配送"));
		assertTrue(showsText(root, "满30减5"));
		assertTrue(sure.findViewById(R.id.buy_button).isEnabled());
		// 12.80 x 3 - 5 + 5 fee, 3.50 x 2 + 3 fee
		assertTrue(showsText(root, "48.40"));

		root.findViewById(R.id.ordertime_layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseOrderTimeDialog);
		ChooseOrderTimeDialog times = (ChooseOrderTimeDialog) ShadowDialog.getLatestDialog();
		ListView timeList = (ListView) times.findViewById(R.id.time_list);
		// populateItems makes the ListView build its rows, so child 0 exists before the slot text
		// is read.
		shadowOf(timeList).populateItems();
		String slot = ((TextView) timeList.getChildAt(0).findViewById(R.id.time_text)).getText().toString();
		shadowOf(timeList).performItemClick(0);
		assertTrue(showsText(root, slot));

		// Submitting first asks to confirm the delivery time, and only that dialog's OK places the
		// orders and closes the screen.
		sure.findViewById(R.id.buy_button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(showsText(confirm.getWindow().getDecorView(), "确认送达时间了吗？"));
		clickOk(confirm);
		waitFor(sure::isFinishing);

		// There is one order per shop, in store order, so the first belongs to g1's shop: 38.40 is
		// 12.80 x 3, with the 5 off and the 5 fee cancelling out.
		List<JSONObject> orders = placed();
		assertEquals(2, orders.size());
		assertEquals("0", orders.get(0).getString("status"));
		assertEquals(slot, orders.get(0).getString("defaulttime"));
		assertEquals("38.40", orders.get(0).getString("transactionamount"));
		assertEquals("addr1", orders.get(1).getString("addressId"));
		// Placing the orders empties user1's cart.
		assertTrue(backend.store.filter("carts", "userkey", "user1").isEmpty());
		Intent pay = shadowOf(sure).getNextStartedActivity();
		assertEquals(ShoppingPaymentType.class.getName(), pay.getComponent().getClassName());
		// The payment screen gets the new order codes joined by a comma, first order first.
		assertEquals(orders.get(0).getString("ordercode") + "," + orders.get(1).getString("ordercode"), pay.getStringExtra("orderValue"));
	}

	/** user1's orders placed in the test (the seed holds order1). */
	private List<JSONObject> placed() {
		// The result is the list that filter returns, with the seeded order1 removed from it, so
		// only orders made by the test remain.
		List<JSONObject> orders = backend.store.filter("orders", "userkey", "user1");
		orders.removeIf(o -> "order1".equals(o.getString("ordercode")));
		return orders;
	}

	/**
	 * g6 is in the cart but no address is stored, so the screen shows its choose-address prompt
	 * and refuses to submit.
	 */
	@Test
	public void submitWithoutAddressIsRefused() {
		loginAs("user1");
		cartLine("g6", 2);
		ShoppingOrderSureActivity_NEW sure = checkoutAll(openCartTab());
		assertTrue(sure.findViewById(R.id.receive_address_text).isShown());
		sure.findViewById(R.id.buy_button).performClick();
		assertEquals("请选择货地址", ShadowToast.getTextOfLatestToast());
		// Waits long enough for a stray submission to reach the store before checking that no
		// order exists and the cart line remains.
		settle(200);
		assertTrue(placed().isEmpty());
		assertEquals(1, backend.store.filter("carts", "userkey", "user1").size());
	}

	@Test
	public void addAddressWithBuildingThenEditIt() {
		loginAs("user1");
		ActivityController<UserAddress> listController = Robolectric.buildActivity(UserAddress.class,
				new Intent(app, UserAddress.class).putExtra("jumpType", 1)).setup();
		UserAddress list = listController.get();
		waitFor(() -> showsText(list.getWindow().getDecorView(), "暂无收货地址"));

		list.findViewById(R.id.add_address_btn).performClick();
		AddReceiveAddress add = next(list);
		((EditText) add.findViewById(R.id.address_user_name_edit)).setText("赵六");
		((EditText) add.findViewById(R.id.address_user_tel_edit)).setText("13800000003");
		((EditText) add.findViewById(R.id.address_user_detail_edit)).setText("3-201");
		// No Play services here: the street pick offers the building list instead.
		add.findViewById(R.id.choose_street).performClick();
		// Confirms the dialog shown when a street is chosen, which leads to the building list;
		// that is checked through the next started intent.
		clickOk(ShadowDialog.getLatestDialog());
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals(BuildingListAct.class.getName(), pick.getComponent().getClassName());

		// The picker is built from the same intent that add started, so its result can be routed
		// back with that intent.
		BuildingListAct buildings = Robolectric.buildActivity(BuildingListAct.class, pick).setup().get();
		ListView rows = ((PullToRefreshListView) buildings.findViewById(R.id.goods_list_refresh_view)).getRefreshableView();
		// Four rows, 其他 among them; row 2 is 幸福小区2号楼, as the name check after the pick confirms.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		shadowOf(rows).performItemClick(2);
		assertTrue(buildings.isFinishing());
		// Robolectric does not pass results between separately built activities, so the picker's
		// result code and intent are handed to add by hand.
		shadowOf(add).receiveResult(pick, shadowOf(buildings).getResultCode(), shadowOf(buildings).getResultIntent());
		assertEquals("幸福小区2号楼", ((TextView) add.findViewById(R.id.building_name_txt)).getText().toString());

		add.findViewById(R.id.save_btn).performClick();
		waitFor(add::isFinishing);
		assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = backend.store.find("addresses", "userName", "赵六");
		assertEquals("b2", saved.getString("buildingId"));
		// The user's first address is stored as the default, which is "0" here.
		assertEquals("0", saved.getString("isDefault"));

		// Pausing and resuming the list makes it reload, which shows the new address marked 【默认】.
		listController.pause().resume();
		waitFor(() -> showsText(list.getWindow().getDecorView(), "【默认】3-201"));
		((ViewGroup) list.findViewById(R.id.address_list_layout)).getChildAt(0).performClick();
		ShoppingAddressManage manage = next(list);
		waitFor(() -> "赵六".equals(((EditText) manage.findViewById(R.id.name)).getText().toString()));
		((EditText) manage.findViewById(R.id.name)).setText("赵小六");
		manage.findViewById(R.id.save_btn).performClick();
		waitFor(manage::isFinishing);
		assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
		// Reads the record found before the edit, so this relies on the store updating that record
		// in place.
		assertEquals("赵小六", saved.getString("userName"));
	}

	@Test
	public void deletingAnAddressThatDidNotLoadKeepsTheScreen() {
		loginAs("user1");
		// addr9 is in neither the seed nor the test data, so the edit screen loads no address, and
		// deleting must then leave the screen open.
		ShoppingAddressManage manage = Robolectric.buildActivity(ShoppingAddressManage.class,
				new Intent(app, ShoppingAddressManage.class).putExtra("addressId", "addr9")).setup().get();
		settle(500);
		manage.findViewById(R.id.title_right_text).performClick();
		settle(200);
		assertFalse(manage.isFinishing());
	}

	@Test
	public void deleteAddressFromTheListKeepsTheDefault() {
		loginAs("user1");
		address("addr1", "0", "30.285", "120.155");
		address("addr2", "1", "", "");
		UserAddress list = Robolectric.buildActivity(UserAddress.class,
				new Intent(app, UserAddress.class).putExtra("jumpType", 1)).setup().get();
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.address_list_layout);
		waitFor(() -> rows.getChildCount() == 2);
		// A row without coordinates opens the edit screen too, so it can be mended or deleted.
		rows.getChildAt(1).performClick();
		ShoppingAddressManage other = next(list);
		waitFor(() -> ((EditText) other.findViewById(R.id.name)).getText().length() > 0);
		other.findViewById(R.id.title_right_text).performClick();
		waitFor(other::isFinishing);
		assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(backend.store.find("addresses", "addressId", "addr2"));

		// Row 0 is still addr1 after addr2 is gone. As the default it cannot be deleted, so the
		// screen stays and the record remains.
		rows.getChildAt(0).performClick();
		ShoppingAddressManage def = next(list);
		waitFor(() -> ((EditText) def.findViewById(R.id.name)).getText().length() > 0);
		def.findViewById(R.id.title_right_text).performClick();
		assertEquals("不允许删除默认收货地址", ShadowToast.getTextOfLatestToast());
		assertFalse(def.isFinishing());
		assertNotNull(backend.store.find("addresses", "addressId", "addr1"));
	}

	/** 新城0号楼 to 新城23号楼: more than a page of buildings. */
	private void newTownBuildings() {
		// Adds 24 buildings in area a2, with keys nb0 to nb23.
		for (int i = 0; i < 24; i++) {
			JSONObject b = new JSONObject();
			b.put("buildingkey", "nb" + i);
			b.put("buildingname", "新城" + i + "号楼");
			b.put("areakey", "a2");
			backend.store.insert("buildings", b);
		}
	}

	@Test
	public void buildingListLoadsTheNextPageAtTheBottom() {
		newTownBuildings();
		BuildingListAct buildings = Robolectric.buildActivity(BuildingListAct.class, new Intent(app, BuildingListAct.class)).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) buildings.findViewById(R.id.goods_list_refresh_view);
		ListView rows = refresh.getRefreshableView();
		// Page 1: "其他" and 20 buildings.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 21);
		// The last row of page 1 is selected, and the idle scroll state is reported directly
		// because no real scroll happens under Robolectric.
		rows.setSelection(20);
		settle(50);
		refresh.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 1 showed 21 rows, and the next page adds 7 more for 28.
		waitFor(() -> rows.getAdapter().getCount() == 28);
	}

	/**
	 * The two texts are set back to back, so the list must end with the results for "新城2" and not
	 * with a late answer for "新", which matches every 新城 building.
	 */
	@Test
	public void buildingSearchTypedQuicklyListsOnlyTheLastText() {
		newTownBuildings();
		BuildingListAct buildings = Robolectric.buildActivity(BuildingListAct.class, new Intent(app, BuildingListAct.class)).setup().get();
		ListView rows = ((PullToRefreshListView) buildings.findViewById(R.id.goods_list_refresh_view)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 21);
		EditText search = buildings.findViewById(R.id.search_edt);
		search.setText("新");
		search.setText("新城2");
		// First waits for the list to leave the unfiltered 21 rows, then settles so a late first
		// answer would have had time to land.
		waitFor(() -> rows.getAdapter().getCount() != 21);
		settle(500);
		// 新城2号楼 and 新城20-23号楼
		assertEquals(5, rows.getAdapter().getCount());
	}

	/**
	 * A town tap starts StreetList, and a street tap there returns result code 10. AreaList_New
	 * then finishes with the picked street model.
	 */
	@Test
	public void townThenStreetPicker() {
		AreaList_New towns = Robolectric.buildActivity(AreaList_New.class, new Intent(app, AreaList_New.class)).setup().get();
		ListView townList = (ListView) towns.findViewById(R.id.provice_list);
		waitFor(() -> townList.getAdapter() != null && townList.getAdapter().getCount() == 2);
		shadowOf(townList).performItemClick(0);
		Intent street = shadowOf(towns).getNextStartedActivity();
		StreetList streets = Robolectric.buildActivity(StreetList.class, street).setup().get();
		assertTrue(showsText(streets.getWindow().getDecorView(), "东风社区"));
		shadowOf((ListView) streets.findViewById(R.id.provice_list)).performItemClick(0);
		assertEquals(10, shadowOf(streets).getResultCode());
		shadowOf(towns).receiveResult(street, 10, shadowOf(streets).getResultIntent());
		assertTrue(towns.isFinishing());
		// a11 is the area key of the first street under the first town in the seed.
		ReceiveAddressModel picked = (ReceiveAddressModel) shadowOf(towns).getResultIntent().getSerializableExtra("streetAddressModel");
		assertEquals("a11", picked.getAreaKey());
	}

	@Test
	public void weChatPayAnswersUnpaidThenCashOnDelivery() {
		loginAs("user1");
		address("addr1", "0", "30.285", "120.155");
		cartLine("g1", 1);
		ShoppingOrderSureActivity_NEW sure = checkoutAll(openCartTab());
		sure.findViewById(R.id.buy_button).performClick();
		clickOk(ShadowDialog.getLatestDialog());
		waitFor(sure::isFinishing);
		ShoppingPaymentType payment = next(sure);
		JSONObject order = placed().get(0);
		// 17.80 is 12.80 plus the 5 delivery fee; no 满30减5 applies, since 12.80 is below 30.
		waitFor(() -> showsText(payment.getWindow().getDecorView(), "17.80"));
		assertTrue(showsText(payment.getWindow().getDecorView(), order.getString("ordercode")));

		// Before cash is picked, pay_button goes to WeChat pay and leaves the order code in
		// XFJYUtils.payModel for the answering screen.
		payment.findViewById(R.id.pay_button).performClick();
		assertEquals(order.getString("ordercode"), XFJYUtils.payModel.getOrderValue());
		// The answering screen reports 支付取消 and closes, and the order stays at status "0".
		WXPayEntryActivity answer = next(payment);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertTrue(answer.isFinishing());
		assertEquals("0", order.getString("status"));

		// Cash on delivery moves the order to status "6" and opens PaySuccessActivity with the
		// order code.
		payment.findViewById(R.id.cash_pay_radio).performClick();
		payment.findViewById(R.id.pay_button).performClick();
		waitFor(payment::isFinishing);
		Intent done = shadowOf(payment).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals(order.getString("ordercode"), done.getStringExtra("payordercode"));
		assertEquals("6", order.getString("status"));
	}

	@Test
	public void pickAnotherAddressChecksItsDelivery() {
		loginAs("user1");
		address("addr1", "0", "30.285", "120.155");
		// addr2 at 1.0,1.0 lies outside the delivery range, so picking it must disable buy_button.
		address("addr2", "1", "1.0", "1.0");
		cartLine("g1", 1);
		ShoppingOrderSureActivity_NEW sure = checkoutAll(openCartTab());
		// Waits for addr1's delivery check to enable the button, so that the disable seen later
		// comes from the new pick.
		waitFor(() -> sure.findViewById(R.id.buy_button).isEnabled());
		sure.findViewById(R.id.address_layout).performClick();
		Intent pick = shadowOf(sure).getNextStartedActivity();
		UserAddress list = Robolectric.buildActivity(UserAddress.class, pick).setup().get();
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.address_list_layout);
		waitFor(() -> rows.getChildCount() == 2);
		rows.getChildAt(1).performClick();
		assertTrue(list.isFinishing());
		// The list's result is handed to sure by hand, which triggers a delivery check for addr2.
		shadowOf(sure).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		waitFor(() -> showsText(sure.getWindow().getDecorView(), "部分商品超出配送范围，无法配送"));
		assertFalse(sure.findViewById(R.id.buy_button).isEnabled());
	}

	/** Buy-now from the goods detail, a remark, cash on delivery, then the order list. */
	@Test
	public void buyNowWithRemarkPaidOnDeliveryShowsInOrders() {
		loginAs("user1");
		address("addr1", "0", "30.285", "120.155");
		GoodsItemDetail detail = Robolectric.buildActivity(GoodsItemDetail.class,
				new Intent(app, GoodsItemDetail.class).putExtra("goodsKey", "g1").putExtra("shopKey", "s1")).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.item_title)).length() > 0);
		// Lets the detail finish loading before the buy pop-up is opened.
		settle(300);
		detail.findViewById(R.id.buy_button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.goto_pay) != null);
		Dialog pop = ShadowDialog.getLatestDialog();
		((CheckBox) ((ViewGroup) pop.findViewById(R.id.goods_vname_layout)).getChildAt(0).findViewById(R.id.guige_check)).performClick();
		settle(300);
		// Above the shop's start price, so buy-now goes to the confirmation.
		((EditText) pop.findViewById(R.id.goods_num)).setText("2");
		settle(300);
		pop.findViewById(R.id.goto_pay).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ShoppingOrderSureActivity_NEW sure = next(detail);
		View root = sure.getWindow().getDecorView();
		waitFor(() -> showsText(root, "该地址可配送"));

		// Tapping the remark field opens a dialog, and its sendbutton copies the typed text back
		// to the screen and into the order.
		root.findViewById(R.id.remark_edit).performClick();
		Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.remark_edit)).setText("放门口");
		remark.findViewById(R.id.sendbutton).performClick();
		assertTrue(showsText(root, "放门口"));
		sure.findViewById(R.id.buy_button).performClick();
		clickOk(ShadowDialog.getLatestDialog());
		waitFor(sure::isFinishing);
		JSONObject order = placed().get(0);
		assertEquals("放门口", order.getString("remark"));

		ShoppingPaymentType payment = next(sure);
		payment.findViewById(R.id.cash_pay_radio).performClick();
		payment.findViewById(R.id.pay_button).performClick();
		waitFor(payment::isFinishing);
		PaySuccessActivity done = next(payment);
		waitFor(() -> showsText(done.getWindow().getDecorView(), "王五"));
		// review_order opens the order list, where the new order shows as 待接单.
		done.findViewById(R.id.review_order).performClick();
		MyOrderListActivity orders = next(done);
		waitFor(() -> showsText(orders.getWindow().getDecorView(), "红富士苹果"));
		assertTrue(showsText(orders.getWindow().getDecorView(), "待接单"));
	}
}
