package com.norsalia.flb.client.scratch.rev2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.norsalia.flb.client.AppTestSupport;
import com.norsalia.flb.client.activity.mainpage.shop.*;
import com.norsalia.flb.client.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartScratchTest extends AppTestSupport {
	@Test public void panel() {
		loginAs("user1");
		GoodsItemDetail d = Robolectric.buildActivity(GoodsItemDetail.class, new Intent(app, GoodsItemDetail.class).putExtra("goodsKey", "g1").putExtra("shopKey", "s1")).setup().get();
		settle(1500);
		d.findViewById(R.id.buy_button).performClick(); settle(800);
		Dialog p = ShadowDialog.getLatestDialog();
		((ViewGroup) p.findViewById(R.id.goods_vname_layout)).getChildAt(0).findViewById(R.id.guige_check).performClick(); settle(500);
		System.out.println("GOTO " + ((TextView) p.findViewById(R.id.goto_pay)).getText());
		p.findViewById(R.id.goto_pay).performClick(); settle(1000);
		Intent i = shadowOf(d).getNextStartedActivity();
		System.out.println("COUDAN -> " + (i == null ? null : i.getComponent().getShortClassName() + " " + i.getExtras()) + " carts=" + backend.store.filter("carts", "userkey", "user1") + " toast=" + ShadowToast.getTextOfLatestToast());
		ShopDetailNew3 shop = Robolectric.buildActivity(ShopDetailNew3.class, new Intent(app, ShopDetailNew3.class).putExtra("shopKey", "s1")).setup().get();
		settle(1500);
		System.out.println("BAR " + ((TextView) shop.findViewById(R.id.total_price)).getText());
		shop.findViewById(R.id.cart_layout).performClick(); settle(1000);
		ListView l = shop.findViewById(R.id.goods_list);
		View row = l.getAdapter().getView(0, null, l);
		System.out.println("ROW " + ((TextView) row.findViewById(R.id.cart_goods_num)).getText());
		row.findViewById(R.id.cart_num_up).performClick(); settle(1000);
		System.out.println("AFTER UP carts=" + backend.store.filter("carts", "userkey", "user1") + " bar=" + ((TextView) shop.findViewById(R.id.total_price)).getText() + " toast=" + ShadowToast.getTextOfLatestToast());
		ListView right = shop.findViewById(R.id.right_list);
		View g = right.getAdapter().getView(1, null, right);
		System.out.println("RIGHTROW cartnum " + ((TextView) g.findViewById(R.id.cart_number)).getText());
		row = l.getAdapter().getView(0, null, l);
		row.findViewById(R.id.cart_num_down).performClick(); settle(1000);
		row = l.getAdapter().getView(0, null, l);
		row.findViewById(R.id.cart_num_down).performClick(); settle(1000);
		System.out.println("AFTER DOWNx2 carts=" + backend.store.filter("carts", "userkey", "user1") + " bar=" + ((TextView) shop.findViewById(R.id.total_price)).getText() + " panel=" + shop.findViewById(R.id.goods_list).isShown());
	}
}
