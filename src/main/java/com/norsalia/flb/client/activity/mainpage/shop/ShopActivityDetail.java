/*
 * Shows one shop's promotions screen. onCreate reads a ShopModel from the serializable intent
 * extra "shopModel" and binds the header and list views in initView. setShopDetail then fills the
 * notice, name, address and two images, and hands the shop's activity list to
 * ShopActivityListAdapter. initView must run first, because setShopDetail writes into the view
 * fields it assigns. The title bar's back image finishes the activity through onClick.
 */
package com.norsalia.flb.client.activity.mainpage.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopActivityModel;
import com.norsalia.flb.client.activity.mainpage.shop.model.ShopModel;
import com.norsalia.flb.client.common.ImageLoaderUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;

/**
 * @Title:店铺活动
 */

public class ShopActivityDetail extends Activity implements View.OnClickListener
{
    /**
     * 顶部标题
     */
    private TextView titleText;
    /**
     * 顶部返回
     */
    private ImageView backImg;
    /**
     * 活动
     */
    private DefineListView activity_info_list;
    /**
     * 商家名称
     */
    private TextView shop_name;
    /**
     * 商家地址
     */
    private TextView shopAddress;
    /**
     * 商家logo
     */
    private ImageView shop_head_img;
    /**
     * 商家店头图
     */
    private ImageView shop_logo;
    /**
     * 店铺公告
     */
    private TextView shop_notice_txt;

    /**
     * The layout must be set before initView looks up views; a missing extra gives a null model,
     * which leaves only the static title filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_detail);
        ShopModel shopModel = (ShopModel) getIntent().getSerializableExtra("shopModel");
        initView();
        setShopDetail(shopModel);
    }

    private void initView()
    {
        // INVISIBLE rather than GONE keeps the hidden icon's space in the title bar.
        findViewById(R.id.title_right_img).setVisibility(View.INVISIBLE);
        shop_notice_txt = (TextView) findViewById(R.id.shop_notice_txt);
        activity_info_list = (DefineListView) findViewById(R.id.activity_info_list);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("店铺活动");
        backImg = (ImageView) findViewById(R.id.title_left_img);
        backImg.setOnClickListener(this);

        shop_logo = (ImageView) findViewById(R.id.shop_logo);
        shop_head_img = (ImageView) findViewById(R.id.shop_head);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shopAddress = (TextView) findViewById(R.id.shop_address);

    }

    private void setShopDetail(ShopModel shopModel)
    {
        if (shopModel != null)
        {

            // The notice counts as absent when null, empty or the literal text "null". For
            // example, a notice of "null" in shop X shows the greeting 欢迎光临X instead.
            if (shopModel.getShopnotice() != null && !shopModel.getShopnotice().equals("") && !shopModel.getShopnotice().equals("null"))
            {
                shop_notice_txt.setText(shopModel.getShopnotice());
            }
            else
            {
                shop_notice_txt.setText("欢迎光临" + shopModel.getShopName());
            }
            // Appending "" turns a null name or address into the text "null".
            shop_name.setText(shopModel.getShopName() + "");
            shopAddress.setText(shopModel.getShopAddress() + "");
            // The default icon set here shows until the Picasso request below loads the head
            // picture into this same view. While loading or on error, that view shows the
            // shop-list default image.
            shop_logo.setImageResource(R.drawable.user_icon_default);
            // 设置商家店头图
            String shopHeadImgPic = shopModel.getHeadPic();
            Picasso.with(this).load(Tools.getSmallPicUrl(shopHeadImgPic, 2)).placeholder(R.drawable.goods_shop_list_default_img).error(

                    R.drawable.goods_shop_list_default_img).into(shop_logo);

            String shopLogoPic = shopModel.getShopLogo();
            // Only a non-empty logo string is loaded, with a round background, into shop_head_img;
            // otherwise that view gets the default user icon.
            if (shopLogoPic != null && !shopLogoPic.equals(""))
            {
                String shopLogoUrl = Tools.getSmallPicUrl(shopLogoPic, 1);
                ImageLoaderUtils.getInstance().setImageRoundBackground(shopLogoUrl, shop_head_img);

            }
            else
            {
                shop_head_img.setImageResource(R.drawable.user_icon_default);
            }

            // The adapter calls size() on this list, so a null list fails when the ListView first
            // asks for the count.
            setShopActivitys(shopModel.getActivityModels());
        }
    }

    private void setShopActivitys(ArrayList<ShopActivityModel> shopActivityModels)
    {
        // Both flags true make every row show its rule description and its title.
        ShopActivityListAdapter shopActivityListAdapter = new ShopActivityListAdapter(this, shopActivityModels, true, true);
        activity_info_list.setAdapter(shopActivityListAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back image is registered with this listener; any other id does nothing.
        switch (v.getId())
        {
            case R.id.title_left_img:
                finish();
                break;
            default:
                break;
        }
    }
}
