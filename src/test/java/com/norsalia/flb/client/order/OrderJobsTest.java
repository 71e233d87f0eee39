/*
 * Drives the order screens under Robolectric against the stored rows in `backend`. Tests place
 * orders with OrderApi, tap through lists, details, refund, receipt and review screens, and then
 * check both what is shown and the stored "orders", "refunds" and "comments" rows. The helpers
 * find views by shown text or id with a depth-first walk of the decor view, then climb to an
 * ancestor that takes taps, so a test names what a user sees rather than holding view references.
 * Many steps change a stored row with put and then pause/resume a kept controller or go back, so
 * the screen reloads and shows the change; the change must come before the reload. Every test logs
 * in as user1 first, either through place or directly.
 */
package com.norsalia.flb.client.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.mainpage.shop.GoodsItemDetail;
import com.norsalia.flb.client.activity.mainpage.shopping.ApplyReturnActivity2;
import com.norsalia.flb.client.activity.mainpage.shopping.DaiJieDanActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.MyOrderListActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.SearchOrderActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingGoodsApprise;
import com.norsalia.flb.client.activity.mainpage.shopping.ShoppingOrderDetailActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.UpdateApplyReturnActivity;
import com.norsalia.flb.client.activity.mainpage.shopping.WaitingAppriseActivity_NEW;
import com.norsalia.flb.client.activity.mainpage.shopping.WaitingReturnDetailActivity;
import com.norsalia.flb.client.backend.OrderApi;
import com.norsalia.flb.client.main.R;
import com.norsalia.flb.client.main.wxapi.pay.PaySuccessActivity;

import com.norsalia.jy.base.common.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order area's jobs, reached from the account tab's order entries. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTestSupport {

	// ---- helpers

	private String place(String status) {
		// Logs in before placing, so the order belongs to the session user; the returned order
		// code is the key the tests later use into the "orders" and "refunds" stores.
		loginAs("user1");
		return OrderApi.placeOrder(backend, "user1", status, "g1");
	}

	private JSONObject order(String code) {
		// Tests put into the returned object to change the stored order, for example to a new
		// status; a screen shows such a change only after it reloads.
		return backend.store.find("orders", "ordercode", code);
	}

	/** The one-status list as the account tab opens it. */
	private DaiJieDanActivity oneStatus(int orderType) {
		// orderType picks which one-status list opens; the tests pair 1 with orders placed as "0",
		// 2 with "1", 3 with "2" and 4 with "4".
		Intent intent = new Intent(app, DaiJieDanActivity.class).putExtra("orderType", orderType);
		// setup() takes the activity through create, start and resume, so the list has begun
		// loading when it is returned.
		return Robolectric.buildActivity(DaiJieDanActivity.class, intent).setup().get();
	}

	/** The first shown view under root holding the text. */
	private static View find(View root, String text) {
		// A view whose own visibility or any ancestor's is not VISIBLE prunes its whole subtree,
		// so text inside a hidden layout never matches.
		if (!root.isShown()) {
			return null;
		}
		// Matching is contains, not equals, so a text view reading "配送员：李明" matches a search for
		// the name alone, and a label that wraps an order code matches the bare code.
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		// Null means the text is not shown anywhere; callers use this both to wait for text to
		// appear and to assert it is absent.
		return null;
	}

	private static View root(Activity a) {
		// The decor view covers the whole activity window, title bar included, but not dialogs,
		// which have their own windows.
		return a.getWindow().getDecorView();
	}

	private static void waitForText(Activity a, String text) {
		waitFor(() -> find(root(a), text) != null);
	}

	/** Taps the shown text, or the nearest of its parents that takes taps. */
	private static void click(Activity a, String text) {
		// Waiting first guarantees find returns a view below; the climb then reaches the row or
		// button layout that holds the listener, and it stops at the top view if no ancestor has
		// one.
		waitForText(a, text);
		View v = find(root(a), text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle(50);
	}

	/** Taps the first shown view with that id. */
	private static void clickId(Activity a, int id) {
		// The lookup runs again after the wait because the lambda does not keep the view it found.
		waitFor(() -> shown(root(a), id) != null);
		shown(root(a), id).performClick();
		settle(50);
	}

	/**
	 * Works like find but compares ids; with list rows that reuse ids, the first shown row in
	 * child order wins, so clickId on R.id.goto_apprise taps the top row.
	 */
	private static View shown(View root, int id) {
		if (!root.isShown()) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps the first goods row (a nested list row or a plain row) of the list. */
	private static void tapGoodsRow(Activity a, String goodsName) {
		tapGoodsRow(root(a), goodsName);
	}

	/**
	 * At each level the parent is checked first: if it is a ListView with an item listener, v is
	 * that list's row and is tapped as an item. Otherwise v is tapped if it has its own listener.
	 * The innermost list with an item listener therefore wins over outer lists, and reaching the
	 * root without either throws.
	 */
	private static void tapGoodsRow(View root, String goodsName) {
		waitFor(() -> find(root, goodsName) != null);
		View v = find(root, goodsName);
		while (v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			if (parent instanceof ListView) {
				ListView list = (ListView) parent;
				int pos = list.getPositionForView(v);
				if (list.getOnItemClickListener() != null) {
					// The row's position is passed as both the position and the id.
					list.performItemClick(v, pos, pos);
					return;
				}
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			v = parent;
		}
		throw new AssertionError("no row to tap for " + goodsName);
	}

	private static void okLatestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fits only dialogs whose confirm button has the id ok_btn; the receipt confirm on the
		// order list uses new_dialog_ok_btn instead. If no dialog has shown, d is null.
		d.findViewById(R.id.ok_btn).performClick();
	}

	private static String toast() {
		// Null until a toast has shown, which is why callers write "text".equals(toast()) rather
		// than toast().equals(...).
		return ShadowToast.getTextOfLatestToast();
	}

	// ---- jobs

	@Test
	public void orderListsByTabSearchAndRefreshAfterDetail() {
		// The "2" order is placed last and so is listed first on the all tab; its "确认收货" button
		// shows at once, while the "0" order's "去付款" shows only after scrolling to row 1.
		String unpaid = place("0");
		String coming = place("2");
		MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class,
				new Intent(app, MyOrderListActivity.class).putExtra("appriseFlag", "0")).setup().get();
		// newest first: the order on its way, then (scrolled to) the unpaid one
		waitForText(list, "确认收货");
		// Page 0 is the all tab; getRefreshableView unwraps the pull-to-refresh wrapper to reach
		// the ListView that setSelection scrolls.
		ListView all = ((PullToRefreshListView) page(list, 0).findViewById(R.id.fav_lsit)).getRefreshableView();
		all.setSelection(1);
		waitForText(list, "去付款");

		// the awaiting-receipt tab lists the one order on its way
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		// Tab 4 lists only the "2" order here, and the missing "去付款" proves that the tab filters.
		pager.setCurrentItem(4);
		View receiving = page(list, 4);
		waitFor(() -> find(receiving, "确认收货") != null);
		assertNull(find(receiving, "去付款"));

		// the detail opened from that tab reloads it on the way back
		tapGoodsRow(receiving, "红富士苹果");
		ShoppingOrderDetailActivity_NEW detail = next(list);
		waitForText(detail, "待收货");
		// The status is changed in the store while the detail is open. Going back through the
		// title's left image must reload the tab from the store, or the wait below never ends
		// because the old row stays.
		order(coming).put("status", "4");
		detail.findViewById(R.id.title_left_img).performClick();
		waitFor(() -> find(receiving, "确认收货") == null);

		// search by order code
		list.findViewById(R.id.title_right_img).performClick();
		// The title's right image opens search; searching by the unpaid code must return that
		// order alone.
		SearchOrderActivity search = next(list);
		((EditText) search.findViewById(R.id.search_edit)).setText(unpaid);
		search.findViewById(R.id.search_button).performClick();
		waitForText(search, "去付款");
		assertNull(find(root(search), "确认收货"));
	}

	/** The list of a tab of the order list (its pages by index). */
	@SuppressWarnings("unchecked")
	private static View page(MyOrderListActivity a, int index) {
		try {
			// Reads the private listViewMaps field by reflection; renaming or retyping that field
			// makes every caller fail with an AssertionError, and a tab whose view is not built
			// yet gives null.
			java.lang.reflect.Field f = MyOrderListActivity.class.getDeclaredField("listViewMaps");
			f.setAccessible(true);
			return ((java.util.Map<Integer, View>) f.get(a)).get(index);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void confirmingReceiptOnTheReceiveTabReloadsThatTab() {
		// The "0" order exists too, so after the reload the absence of "待付款" shows that tab 4
		// still filters rather than listing everything.
		place("0");
		String coming = place("2");
		MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class,
				new Intent(app, MyOrderListActivity.class).putExtra("appriseFlag", "0")).setup().get();
		((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(4);
		View receiving = page(list, 4);
		waitFor(() -> find(receiving, "确认收货") != null);
		find(receiving, "确认收货").performClick();
		// This confirm dialog's button is new_dialog_ok_btn, so okLatestDialog cannot be used
		// here.
		ShadowDialog.getLatestDialog().findViewById(R.id.new_dialog_ok_btn).performClick();
		// A started activity is the sign that the confirm finished, and only then is the stored
		// status read.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		assertEquals("4", order(coming).getString("status"));
		waitFor(() -> find(receiving, "确认收货") == null);
		// The short settle after the button disappears gives a late reload time to put wrong rows
		// back before the empty state is checked.
		settle(200);
		assertNull(find(receiving, "待付款"));
		assertTrue(receiving.findViewById(R.id.empty_img).isShown());
	}

	@Test
	public void orderDetailDeliveryItemAndConfirmReceipt() {
		String code = place("2");
		// List 3 shows the order placed as "2".
		DaiJieDanActivity list = oneStatus(3);
		tapGoodsRow(list, "红富士苹果");
		ShoppingOrderDetailActivity_NEW detail = next(list);
		waitForText(detail, "待收货");
		assertTrue(showsText(root(detail), code));
		waitForText(detail, "配送员：李明");

		// pick_goods_layout opens a web page whose url extra ends with the delivery path for this
		// order's code.
		detail.findViewById(R.id.pick_goods_layout).performClick();
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertTrue(web.getStringExtra("url").endsWith("web/conve?ordercode=" + code));

		// Tapping the goods row inside the detail opens the goods page with the seeded keys g1 and
		// s1.
		tapGoodsRow(detail, "红富士苹果");
		Intent item = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsItemDetail.class.getName(), item.getComponent().getClassName());
		assertEquals("g1", item.getStringExtra("goodsKey"));
		assertEquals("s1", item.getStringExtra("shopKey"));

		// After the dialog confirms, the order is stored as "4", and the trade-complete screen
		// gets the code as payordercode.
		detail.findViewById(R.id.confirm_receive_button).performClick();
		okLatestDialog();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("4", order(code).getString("status"));
		PaySuccessActivity done = next(detail);
		assertEquals(code, done.getIntent().getStringExtra("payordercode"));
	}

	@Test
	public void cancelUnpaidOrderFromItsDetail() {
		String code = place("0");
		DaiJieDanActivity list = oneStatus(1);
		tapGoodsRow(list, "红富士苹果");
		ShoppingOrderDetailActivity_NEW detail = next(list);
		// The cancel is confirmed through ok_btn; success shows the toast, stores "5" and finishes
		// the detail.
		click(detail, "取消订单");
		okLatestDialog();
		waitFor(() -> "撤销订单成功".equals(toast()));
		assertEquals("5", order(code).getString("status"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void cancellingAnOrderPaidMeanwhileShowsTheRefusal() {
		String code = place("0");
		DaiJieDanActivity list = oneStatus(1);
		tapGoodsRow(list, "红富士苹果");
		ShoppingOrderDetailActivity_NEW detail = next(list);
		waitForText(detail, "待付款");
		// The status changes only after the detail has loaded, so the detail still offers
		// cancelling; the refusal must leave the status at "1" and the detail open.
		order(code).put("status", "1");
		click(detail, "取消订单");
		okLatestDialog();
		waitFor(() -> "拒绝撤销此订单".equals(toast()));
		assertEquals("1", order(code).getString("status"));
		assertFalse(detail.isFinishing());
	}

	/** Opens the refund form of the order's item from the detail, as the awaiting-shipment list reaches it. */
	private ApplyReturnActivity2 refundForm(String code, ActivityController<?>[] detailOut) {
		// detailOut is a one-element array used as an out value: it hands back the detail's
		// controller so callers can pause/resume it later to force a reload.
		DaiJieDanActivity list = oneStatus(2);
		tapGoodsRow(list, "红富士苹果");
		// The detail is built from the intent the list started, rather than taken with next, so
		// that its controller is kept.
		Intent intent = shadowOf(list).getNextStartedActivity();
		ActivityController<ShoppingOrderDetailActivity_NEW> c = Robolectric.buildActivity(ShoppingOrderDetailActivity_NEW.class, intent).setup();
		detailOut[0] = c;
		click(c.get(), "申请退货/退款");
		return next(c.get());
	}

	@Test
	public void refundApplyFollowEditWithdraw() {
		// The refund is applied for with reason_2 and a typed explanation; submitting finishes the
		// form and shows "提交成功".
		String code = place("1");
		ActivityController<?>[] detail = new ActivityController<?>[1];
		ApplyReturnActivity2 form = refundForm(code, detail);
		((RadioButton) form.findViewById(R.id.reason_2)).setChecked(true);
		((EditText) form.findViewById(R.id.return_explain)).setText("到货太晚");
		form.findViewById(R.id.apply_submit).performClick();
		waitFor(form::isFinishing);
		assertEquals("提交成功", toast());

		// back on the detail, the item is refunding; its progress
		Activity d = (Activity) detail[0].pause().resume().get();
		click(d, "退款中");
		WaitingReturnDetailActivity progress = next(d);
		waitForText(progress, "待商家处理");
		assertTrue(showsText(root(progress), "退货/退款详情"));
		// The reason picked as reason_2 shows on the progress screen as "商品缺货".
		assertTrue(showsText(root(progress), "商品缺货"));

		// edit the reason
		progress.findViewById(R.id.nodify_apply).performClick();
		// The edit form opens with the stored reason, reason_2, already checked; switching to
		// reason_3 stores applycausename "其他".
		UpdateApplyReturnActivity edit = next(progress);
		assertTrue(((RadioButton) edit.findViewById(R.id.reason_2)).isChecked());
		((RadioButton) edit.findViewById(R.id.reason_3)).setChecked(true);
		edit.findViewById(R.id.apply_submit).performClick();
		waitFor(edit::isFinishing);
		assertEquals("其他", backend.store.find("refunds", "ordercode", code).getString("applycausename"));

		// withdraw it
		progress.findViewById(R.id.cancel_return_money).performClick();
		// Withdrawing is confirmed through ok_btn, stores refundstatus "7" and closes the progress
		// screen.
		okLatestDialog();
		waitFor(progress::isFinishing);
		assertEquals("7", backend.store.find("refunds", "ordercode", code).getString("refundstatus"));
	}

	/** Applies for a refund of the order's item with the first reason, from its detail. */
	private void applyRefund(String code, ActivityController<?>[] detail) {
		ApplyReturnActivity2 form = refundForm(code, detail);
		((RadioButton) form.findViewById(R.id.reason_1)).setChecked(true);
		form.findViewById(R.id.apply_submit).performClick();
		waitFor(form::isFinishing);
	}

	@Test
	public void aFinishedRefundReadsAsFinishedAtTheTopOfItsProgress() {
		String code = place("1");
		ActivityController<?>[] detail = new ActivityController<?>[1];
		applyRefund(code, detail);
		Activity d = (Activity) detail[0].pause().resume().get();
		click(d, "退款中");
		// The progress screen is built with its own controller so that it can be paused and
		// resumed after the stored status changes.
		ActivityController<WaitingReturnDetailActivity> progress = Robolectric.buildActivity(WaitingReturnDetailActivity.class,
				shadowOf(d).getNextStartedActivity()).setup();
		waitForText(progress.get(), "待商家处理");
		// no explanation was typed: the empty field shows empty
		assertEquals("", ((TextView) progress.get().findViewById(R.id.return_detail)).getText().toString());

		// With refundstatus "6" stored, the resume must make the state label read "退款成功".
		backend.store.find("refunds", "ordercode", code).put("refundstatus", "6");
		progress.pause().resume();
		waitForText(progress.get(), "退款成功");
		assertEquals("退款成功", ((TextView) progress.get().findViewById(R.id.refund_state)).getText().toString());
	}

	@Test
	public void sendTheGoodsBackOnceTheShopAgrees() {
		String code = place("1");
		ActivityController<?>[] detail = new ActivityController<?>[1];
		applyRefund(code, detail);
		// The refund row is moved to "2" before the detail reloads; the same object later holds
		// the waybill code, so tests read the stored row through it.
		JSONObject refund = backend.store.find("refunds", "ordercode", code);
		refund.put("refundstatus", "2");

		Activity d = (Activity) detail[0].pause().resume().get();
		click(d, "退款中");
		WaitingReturnDetailActivity progress = next(d);
		click(progress, "填写物流单号");
		Dialog send = ShadowDialog.getLatestDialog();
		((EditText) send.findViewById(R.id.express_company)).setText("顺丰");
		((EditText) send.findViewById(R.id.express_numbers)).setText("SF123");
		// The send dialog confirms with okBtn; it takes the express company and the number.
		send.findViewById(R.id.okBtn).performClick();
		waitFor(() -> "买家发货成功！".equals(toast()));
		assertEquals("SF123", refund.getString("waybillcode"));
		assertEquals("3", refund.getString("refundstatus"));
		// After sending, the stored number is "SF123", the status is "3" and send_layout is
		// hidden.
		assertFalse(progress.findViewById(R.id.send_layout).isShown());
	}

	@Test
	public void refundWithNoReasonIsNotSent() {
		String code = place("1");
		// A throwaway array, since this test never reloads the detail.
		ApplyReturnActivity2 form = refundForm(code, new ActivityController<?>[1]);
		form.findViewById(R.id.apply_submit).performClick();
		// A fixed settle is used because nothing finishes here; afterwards no refund row may exist
		// for the code.
		settle(200);
		assertEquals("请选择退款原因", toast());
		assertFalse(form.isFinishing());
		assertTrue(backend.store.filter("refunds", "ordercode", code).isEmpty());
	}

	@Test
	public void reviewAnOrderWaitingForOne() {
		String code = place("4");
		// List 4 shows the order placed as "4"; goto_apprise on its row opens the review form.
		DaiJieDanActivity list = oneStatus(4);
		clickId(list, R.id.goto_apprise);
		ShoppingGoodsApprise form = next(list);
		assertTrue(showsText(root(form), "红富士苹果"));
		((EditText) form.findViewById(R.id.apprise_content)).setText("很新鲜");
		form.findViewById(R.id.apprise_submit).performClick();
		waitFor(form::isFinishing);
		assertEquals("评价成功", toast());
		assertEquals("很新鲜", backend.store.find("comments", "ordercode", code).getString("content"));

		// A fresh list after the review shows the empty layout, so a reviewed order leaves this
		// list.
		DaiJieDanActivity again = oneStatus(4);
		waitFor(() -> again.findViewById(R.id.empty_layout).isShown());
		assertNull(find(root(again), "红富士苹果"));
	}

	/** The view of that id in the order detail's row of the goods. */
	private static View inRow(Activity a, String goodsName, int id) {
		// Climbs from the goods name to the first ancestor that holds the id, which is that goods'
		// own row; if no ancestor holds it, the climb leaves the view tree and the cast fails.
		waitForText(a, goodsName);
		View v = find(root(a), goodsName);
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	/** Two goods without a spec in one order: the refund and the review of the second stay its own. */
	@Test
	public void refundAndReviewTheSecondOfTwoGoodsWithoutASpec() {
		loginAs("user1");
		// g2 shows as "香蕉" and g3 as "西瓜果切"; both rows carry the same button ids, so inRow picks
		// out each one.
		String code = OrderApi.placeOrder(backend, "user1", "1", "g2", "g3");
		DaiJieDanActivity list = oneStatus(2);
		tapGoodsRow(list, "西瓜果切");
		ActivityController<ShoppingOrderDetailActivity_NEW> detail = Robolectric.buildActivity(ShoppingOrderDetailActivity_NEW.class,
				shadowOf(list).getNextStartedActivity()).setup();
		inRow(detail.get(), "西瓜果切", R.id.return_goods_button).performClick();
		ApplyReturnActivity2 form = next(detail.get());
		((RadioButton) form.findViewById(R.id.reason_1)).setChecked(true);
		form.findViewById(R.id.apply_submit).performClick();
		waitFor(form::isFinishing);
		JSONObject refund = backend.store.find("refunds", "ordercode", code);
		// The refund records g3, the goods of the row whose button was tapped.
		assertEquals("g3", refund.getString("goodskey"));

		Activity d = detail.pause().resume().get();
		// After the reload only the "西瓜果切" row shows returning, and "香蕉" keeps its return button.
		waitFor(() -> inRow(d, "西瓜果切", R.id.returning_layout).isShown());
		assertTrue(inRow(d, "香蕉", R.id.return_goods_button).isShown());
		assertFalse(inRow(d, "香蕉", R.id.returning_layout).isShown());

		// the refund withdrawn and the order received, the second goods is reviewed
		refund.put("refundstatus", "7");
		order(code).put("status", "4");
		detail.pause().resume();
		waitFor(() -> inRow(d, "西瓜果切", R.id.apprise_button).isShown());
		inRow(d, "西瓜果切", R.id.apprise_button).performClick();
		ShoppingGoodsApprise review = next(d);
		((EditText) review.findViewById(R.id.apprise_content)).setText("切得很整齐");
		review.findViewById(R.id.apprise_submit).performClick();
		waitFor(review::isFinishing);
		assertEquals("评价成功", toast());
		// The comment's objectkey is g3; after a reload only that row's review button hides.
		assertEquals("g3", backend.store.find("comments", "content", "切得很整齐").getString("objectkey"));
		detail.pause().resume();
		waitFor(() -> !inRow(d, "西瓜果切", R.id.apprise_button).isShown());
		assertTrue(inRow(d, "香蕉", R.id.apprise_button).isShown());
	}

	/** A cash order with a discount is cancelled as a whole with 取消购买; one without keeps a button per line. */
	@Test
	public void cashOrderWithADiscountIsCancelledAsAWhole() {
		loginAs("user1");
		String code = OrderApi.placeOrder(backend, "user1", "1", "g1", "g2");
		// pay_method, alldismoney and transactionamount are set before the detail opens, so the
		// detail loads them.
		order(code).put("pay_method", "1");
		order(code).put("alldismoney", "5.00");
		order(code).put("transactionamount", "19.30");
		DaiJieDanActivity list = oneStatus(2);
		tapGoodsRow(list, "香蕉");
		ActivityController<ShoppingOrderDetailActivity_NEW> detail = Robolectric.buildActivity(ShoppingOrderDetailActivity_NEW.class,
				shadowOf(list).getNextStartedActivity()).setup();
		Activity d = detail.get();
		// With a discount, the order-level cancel_buy_layout shows while the per-line return
		// buttons are hidden.
		waitFor(() -> d.findViewById(R.id.cancel_buy_layout).isShown());
		assertFalse(inRow(d, "香蕉", R.id.return_goods_button).isShown());
		d.findViewById(R.id.cancel_buy_layout).performClick();
		ApplyReturnActivity2 form = next(d);
		// The amount offered is transactionamount, 19.30, and the same figure is stored as
		// refundmoney.
		assertTrue(showsText(root(form), "退款金额：₱19.30"));
		((RadioButton) form.findViewById(R.id.reason_1)).setChecked(true);
		form.findViewById(R.id.apply_submit).performClick();
		waitFor(form::isFinishing);
		assertEquals("19.30", backend.store.find("refunds", "ordercode", code).getString("refundmoney"));

		// every line is being cancelled, the order-level action hidden while the shop decides
		detail.pause().resume();
		waitFor(() -> inRow(d, "香蕉", R.id.returning_layout).isShown());
		assertTrue(inRow(d, "红富士苹果", R.id.returning_layout).isShown());
		assertFalse(d.findViewById(R.id.cancel_buy_layout).isShown());
		inRow(d, "红富士苹果", R.id.returning_layout).performClick();
		WaitingReturnDetailActivity progress = next(d);
		waitForText(progress, "待商家处理");

		// A second order with g4, pay_method "1" and no discount set: there the line keeps its
		// return button and the order-level action is hidden.
		String plain = OrderApi.placeOrder(backend, "user1", "1", "g4");
		order(plain).put("pay_method", "1");
		DaiJieDanActivity again = oneStatus(2);
		tapGoodsRow(again, "矿泉水");
		ShoppingOrderDetailActivity_NEW other = next(again);
		waitFor(() -> inRow(other, "矿泉水", R.id.return_goods_button).isShown());
		assertFalse(other.findViewById(R.id.cancel_buy_layout).isShown());
	}

	/** The trade-complete screen after a receipt ("去评价") opens the orders waiting for a review. */
	@Test
	public void reviewFromTheTradeCompleteScreen() {
		String code = place("4");
		// Built directly with the extras payordercode and flag "0".
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, new Intent(app, PaySuccessActivity.class)
				.putExtra("payordercode", code).putExtra("flag", "0")).setup().get();
		click(done, "去评价");
		WaitingAppriseActivity_NEW waiting = next(done);
		clickId(waiting, R.id.goto_apprise);
		// loading_layout must already be hidden by the time goto_apprise is tapped.
		assertFalse(waiting.findViewById(R.id.loading_layout).isShown());
		ShoppingGoodsApprise form = next(waiting);
		((EditText) form.findViewById(R.id.apprise_content)).setText("不错");
		form.findViewById(R.id.apprise_submit).performClick();
		waitFor(form::isFinishing);
		// After the review is submitted the waiting list falls to its empty layout.
		waitFor(() -> waiting.findViewById(R.id.empty_layout).isShown());
		assertEquals("不错", backend.store.find("comments", "ordercode", code).getString("content"));
	}
}
