/*
 * Binds the views of a ShopDetailNew3 screen into the target's fields and routes clicks on five of
 * them to the target's single onViewClicked handler. The constructor looks up each view by id in
 * the source view, casts it to the field's type and stores it on the target. For the clickable
 * views it also keeps the raw View in a field of this class so unbind can detach the listener
 * later. Calling unbind clears every target field, removes the five listeners and drops the
 * target, so a second call throws instead of running twice.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.R;

public class ShopDetailNew3_ViewBinding<T extends ShopDetailNew3> implements Unbinder {
  /**
   * The screen whose fields are filled; set in the constructor and nulled at the end of unbind,
   * where a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four View fields below
   * serve the same role for their views.
   */
  private View shopinfoLayoutView;

  private View activityLayoutView;

  private View delView;

  private View payBtnView;

  private View cartLayoutView;

  /**
   * Every lookup is a required one, so the layout under source must contain all 30 ids; a missing
   * id or a view of the wrong class throws at bind time, with the quoted field description used in
   * the error message.
   */
  @UiThread
  public ShopDetailNew3_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.leftList = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.left_list, "field 'leftList'", ListView.class);
    target.rightList = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.right_list, "field 'rightList'", ListView.class);
    target.shopheadImg = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.shophead_img, "field 'shopheadImg'", ImageView.class);
    target.activityImg = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.activity_img, "field 'activityImg'", ImageView.class);
    target.shopNameTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.shop_name_txt, "field 'shopNameTxt'", TextView.class);
    target.costTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.cost_txt, "field 'costTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.address_txt, "field 'addressTxt'", TextView.class);
    target.gonggaoTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.gonggao_txt, "field 'gonggaoTxt'", TextView.class);
    // Reused for each clickable view: it is found first as a plain View so that the same instance
    // can be cast into the target field and also kept in this class for listener removal.
    View view;
    view = Utils.findRequiredView(source, com.norsalia.flb.client.main.R.id.shopinfo_layout, "field 'shopinfoLayout' and method 'onViewClicked'");
    // castView fails if the view under shopinfo_layout is not a LinearLayout, so the layout and
    // the field type must agree.
    target.shopinfoLayout = Utils.castView(view, com.norsalia.flb.client.main.R.id.shopinfo_layout, "field 'shopinfoLayout'", LinearLayout.class);
    shopinfoLayoutView = view;
    // All five clickable views share one target method, so onViewClicked must tell them apart by
    // the id of the view it receives; the debouncing listener drops a click that arrives before
    // the re-enable step posted by the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityDescTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.activity_desc_txt, "field 'activityDescTxt'", TextView.class);
    target.activityNumTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.activity_num_txt, "field 'activityNumTxt'", TextView.class);
    view = Utils.findRequiredView(source, com.norsalia.flb.client.main.R.id.activity_layout, "field 'activityLayout' and method 'onViewClicked'");
    target.activityLayout = Utils.castView(view, com.norsalia.flb.client.main.R.id.activity_layout, "field 'activityLayout'", LinearLayout.class);
    activityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error message names the field collapsingToolbarLayout rather than the id toolbar_layout,
    // so a failed lookup is reported by field.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.tv_title, "field 'tv_title'", TextView.class);
    // A TextView that is also clickable, bound the same way as the layouts above.
    view = Utils.findRequiredView(source, com.norsalia.flb.client.main.R.id.del, "field 'del' and method 'onViewClicked'");
    target.del = Utils.castView(view, com.norsalia.flb.client.main.R.id.del, "field 'del'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsList = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.goods_list, "field 'goodsList'", ListView.class);
    target.shopCartLayout = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.shop_cart_layout, "field 'shopCartLayout'", LinearLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.total_price, "field 'totalPrice'", TextView.class);
    target.dispatchPrice = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.dispatch_price, "field 'dispatchPrice'", TextView.class);
    view = Utils.findRequiredView(source, com.norsalia.flb.client.main.R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, com.norsalia.flb.client.main.R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.outBusinessTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.out_business_txt, "field 'outBusinessTxt'", TextView.class);
    target.outBusinessLayout = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.out_business_layout, "field 'outBusinessLayout'", LinearLayout.class);
    target.shoppingCartImg = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.shopping_cart_img, "field 'shoppingCartImg'", ImageView.class);
    target.cartNumber = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.cart_number, "field 'cartNumber'", TextView.class);
    target.noticeTxt = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.notice_txt, "field 'noticeTxt'", TextView.class);
    // The cart is bound as a FrameLayout, unlike the LinearLayout containers above; a layout
    // change of its container class must be matched in the field type.
    view = Utils.findRequiredView(source, com.norsalia.flb.client.main.R.id.cart_layout, "field 'cartLayout' and method 'onViewClicked'");
    target.cartLayout = Utils.castView(view, com.norsalia.flb.client.main.R.id.cart_layout, "field 'cartLayout'", FrameLayout.class);
    cartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityFg = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.activity_fg, "field 'activityFg'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, com.norsalia.flb.client.main.R.id.app_bar, "field 'appBar'", AppBarLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so the target fields and listeners are
   * still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from keeping references to views from this layout after
    // unbinding.
    target.toolbar = null;
    target.leftList = null;
    target.rightList = null;
    target.shopheadImg = null;
    target.activityImg = null;
    target.shopNameTxt = null;
    target.costTxt = null;
    target.addressTxt = null;
    target.gonggaoTxt = null;
    target.shopinfoLayout = null;
    target.activityDescTxt = null;
    target.activityNumTxt = null;
    target.activityLayout = null;
    target.collapsingToolbarLayout = null;
    target.tv_title = null;
    target.del = null;
    target.goodsList = null;
    target.shopCartLayout = null;
    target.totalPrice = null;
    target.dispatchPrice = null;
    target.payBtn = null;
    target.bottomLayout = null;
    target.outBusinessTxt = null;
    target.outBusinessLayout = null;
    target.shoppingCartImg = null;
    target.cartNumber = null;
    target.noticeTxt = null;
    target.cartLayout = null;
    target.activityFg = null;
    target.appBar = null;

    // Each anonymous listener captured the final target parameter, so removing it stops the view
    // from keeping the screen reachable; the view references are then dropped too.
    shopinfoLayoutView.setOnClickListener(null);
    shopinfoLayoutView = null;
    activityLayoutView.setOnClickListener(null);
    activityLayoutView = null;
    delView.setOnClickListener(null);
    delView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    cartLayoutView.setOnClickListener(null);
    cartLayoutView = null;

    // Cleared last, after all uses of the target, so that any later unbind call hits the check at
    // the top.
    this.target = null;
  }
}
