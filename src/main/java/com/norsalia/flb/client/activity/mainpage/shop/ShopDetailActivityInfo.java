/*
 * Shows a shop's detail sheet: name, address, minimum order and delivery fee, business hours,
 * notice, and one row per shop activity. onCreate binds the annotated view fields through
 * ButterKnife and reads the ShopModel from the "shopModel" intent extra. It then calls setShopInfo
 * and setActivitys, which both read that model and dereference it without a null check. Tapping
 * the close text finishes the activity.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.main.R;

import java.util.ArrayList;

public class ShopDetailActivityInfo extends Activity
{
    @BindView(R.id.shopname_txt)
    TextView shopnameTxt;
    @BindView(R.id.peisong_txt)
    TextView peisongTxt;
    @BindView(R.id.address_txt)
    TextView addressTxt;
    @BindView(R.id.businesstime_txt)
    TextView businesstimeTxt;
    @BindView(R.id.zx_activity_layout)
    LinearLayout zxActivityLayout;
    @BindView(R.id.zx_layout)
    LinearLayout zxLayout;
    @BindView(R.id.md_activity_layout)
    LinearLayout mdActivityLayout;
    @BindView(R.id.md_layout)
    LinearLayout mdLayout;
    @BindView(R.id.activity_layout)
    LinearLayout activityLayout;
    @BindView(R.id.gg_layout)
    LinearLayout ggLayout;
    @BindView(R.id.gg_txt)
    TextView ggTxt;
    @BindView(R.id.close_txt)
    TextView closeTxt;
    /**
     * Set once in onCreate from the intent and read by both setup methods.
     */
    private ShopModel shopModel;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopdetail_activityinfo);
        // Binding must follow setContentView, because it looks up each @BindView field's id in the
        // layout just set.
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        shopModel = (ShopModel) getIntent().getSerializableExtra("shopModel");
        setShopInfo();
        setActivitys();
    }

    private void setShopInfo()
    {
        shopnameTxt.setText(shopModel.getShopName());
        addressTxt.setText("商家地址：" + shopModel.getShopAddress());
        // A dispatch fee of "" or "-1" is shown as 0. For example, starting price 20 with fee "-1"
        // reads 起送费¥20 | 配送费¥0, while fee "5" reads 起送费¥20 | 配送费¥5.
        if (shopModel.getDispatchfee().equals("") || shopModel.getDispatchfee().equals("-1"))
        {
            peisongTxt.setText("起送费¥" + shopModel.getStartingprice() + " | 配送费¥" + 0);
        }
        else
        {
            String peisongfee = shopModel.getDispatchfee();
            peisongTxt.setText("起送费¥" + shopModel.getStartingprice() + " | 配送费¥" + peisongfee);
        }
        businesstimeTxt.setText("营业时间：" + shopModel.getBusinesshours());

        // A notice that is null, empty or the text "null" falls back to a greeting with the shop
        // name; a real notice is rendered as HTML.
        if (shopModel.getShopnotice() != null && !shopModel.getShopnotice().equals("") && !shopModel.getShopnotice().equals("null"))
        {
            ggTxt.setText(Html.fromHtml(shopModel.getShopnotice()));
        }
        else
        {
            ggTxt.setText("公告：欢迎光临" + shopModel.getShopName());
        }

    }

    private void setActivitys()
    {
        ArrayList<ShopActivityModel> activityList = shopModel.getActivityModels();
        // A null or empty list hides the zx section. Otherwise, one activity_item row per activity
        // is inflated and appended to zxActivityLayout in list order, with white text showing the
        // discount description.
        if (activityList == null || activityList.size() <= 0)
        {
            zxLayout.setVisibility(View.GONE);
        }
        else
        {
            zxLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < activityList.size(); i++)
            {
                ShopActivityModel shopActivityModel = activityList.get(i);
                View activityitem = mInflater.inflate(R.layout.activity_item, null);
                ImageView activity_img = (ImageView) activityitem.findViewById(R.id.activity_img);
                TextView name = (TextView) activityitem.findViewById(R.id.activity_name);
                Picasso.with(this).load(shopActivityModel.getIcon()).error(R.drawable.goods_shop_list_default_img).placeholder(R.drawable.goods_shop_list_default_img).into(activity_img);
                name.setTextColor(Color.WHITE);
                name.setText(shopActivityModel.getDiscountdescribe());
                zxActivityLayout.addView(activityitem);
            }
        }

        // The outer activity section stays visible if either the md or the zx container has any
        // child rows. With no activities and an empty md container, it is hidden.
        if (mdActivityLayout.getChildCount() == 0 && zxActivityLayout.getChildCount() == 0)
        {
            activityLayout.setVisibility(View.GONE);
        }
        else
        {
            activityLayout.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.close_txt)
    public void onViewClicked()
    {
        finish();
    }
}
