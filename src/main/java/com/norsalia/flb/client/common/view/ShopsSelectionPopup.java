/*
 * Full-screen sort popup that shows the shop section of a shared selection layout and offers four
 * sort options. Clicking an option colours it with title_bar_bg and the other three with
 * drak_gray, sends an empty message with a fixed code to the caller's Handler, and dismisses the
 * popup. The caller's Handler decides what each code means. It must be non-null, because onClick
 * uses it without a check.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

public class ShopsSelectionPopup extends PopupWindow implements View.OnClickListener {

    private View view;
    private LinearLayout shop_layout, goods_layout;
    private LayoutInflater mInflater;
    /**
     * Receives the codes onClick sends; this class never handles messages itself.
     */
    private Handler mHandler;
    private Context context;
    private TextView shopSale, shopNew, shopRenqi, shopSaleNew;


    @SuppressLint("InflateParams")
    public ShopsSelectionPopup(Context context, Handler mHandler) {
        setOutsideTouchable(true);
        this.context = context;
        this.mHandler = mHandler;
        mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.goods_select_dialog, null);
        this.setContentView(view);
        // FILL_PARENT is the older name for MATCH_PARENT, so with the height below the popup
        // covers the window and the half-transparent background shows around the content.
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, org.xtwl.xfjy.base.R.drawable
                .half_transparent));
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();

    }

    private void initView() {
        goods_layout = (LinearLayout) view.findViewById(R.id.goods_layout);
        shop_layout = (LinearLayout) view.findViewById(R.id.shop_layout);


        // The layout holds both a goods section and a shop section; this popup shows only the shop
        // one.
        shop_layout.setVisibility(View.VISIBLE);
        goods_layout.setVisibility(View.GONE);

        shopSale = (TextView) view.findViewById(R.id.shop_sale);
        shopNew = (TextView) view.findViewById(R.id.shop_new);
        shopRenqi = (TextView) view.findViewById(R.id.shop_renqi);
        shopSaleNew = (TextView) view.findViewById(R.id.shop_sale_new);

        // All four options go to onClick, which tells them apart by view id.
        shopSale.setOnClickListener(this);
        shopNew.setOnClickListener(this);
        shopRenqi.setOnClickListener(this);
        shopSaleNew.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Codes sent per option: shop_sale 6, shop_sale_new 10, shop_new 7, shop_renqi 8. Each
        // branch sets all four colours, so exactly one option is highlighted afterwards. The
        // colours stay on the views, so this instance still shows the last choice if it is shown
        // again.
        switch (v.getId()) {
            case R.id.shop_sale:
                shopSale.setTextColor(ContextCompat.getColor(context, R.color.title_bar_bg));
                shopSaleNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopRenqi.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                // The message only joins the Handler's queue, so it is handled after this click
                // returns, once the popup has already been dismissed.
                mHandler.sendEmptyMessage(6);
                dismiss();
                break;

            case R.id.shop_sale_new:
                shopSale.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopSaleNew.setTextColor(ContextCompat.getColor(context, R.color.title_bar_bg));
                shopNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopRenqi.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                mHandler.sendEmptyMessage(10);
                dismiss();
                break;
            case R.id.shop_new:
                shopSale.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopNew.setTextColor(ContextCompat.getColor(context, R.color.title_bar_bg));
                shopRenqi.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopSaleNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                mHandler.sendEmptyMessage(7);
                dismiss();
                break;
            case R.id.shop_renqi:
                shopSale.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopSaleNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopNew.setTextColor(ContextCompat.getColor(context, org.xtwl.xfjy.base.R.color.drak_gray));
                shopRenqi.setTextColor(ContextCompat.getColor(context, R.color.title_bar_bg));
                mHandler.sendEmptyMessage(8);
                dismiss();
                break;
            default:
                break;
        }
    }
}
