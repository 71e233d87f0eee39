/*
 * Shows a full-screen popup that lists ActivityListModel entries through a GoodActivityListAdapter
 * over a dimmed background. The constructor inflates good_detail_pop and sizes the window to match
 * its parent. It then makes the window focusable, sets its animation style and fills the list from
 * the models passed in. A touch released above the top of the pop_layout area, on the dimmed part,
 * dismisses the popup.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsalia.flb.client.activity.mainpage.shop.adapter.GoodActivityListAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.model.ActivityListModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.view.DefineListView;

import java.util.ArrayList;

public class GoodDetailPopup extends PopupWindow {

    private View mMenuView;
    private Context context;
    private DefineListView activity_info_list;
    private ArrayList<ActivityListModel> activityListModels;

    @SuppressLint("InflateParams")
    public GoodDetailPopup(Activity context, ArrayList<ActivityListModel> activityListModels) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.good_detail_pop, null);
        activity_info_list = (DefineListView) mMenuView.findViewById(R.id.activity_info_list);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // Must be stored before initList runs at the end of the constructor, because the adapter
        // is built from it.
        this.activityListModels = activityListModels;
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwin_alpha_anim_style);
        this.setBackgroundDrawable(context.getResources().getDrawable(
                org.xtwl.xfjy.base.R.drawable.half_transparent));
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // This color drawable is the background left in effect, since it is set after the drawable
        // above. 0xb0000000 is black with alpha 0xb0, about 69% opaque.
        this.setBackgroundDrawable(dw);
        // 触摸蒙层，关闭弹框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch y with the top of pop_layout inside mMenuView. For example,
                // with that top at 600 px, a release at y = 300 dismisses the popup and one at y =
                // 800 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    GoodDetailPopup.this.dismiss();
                }
                // Returning true consumes every touch that reaches mMenuView.
                return true;
            }
        });

        mMenuView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();// 关闭
                }
            }
        });

        initList();

    }

    private void initList() {
        GoodActivityListAdapter shopActivityListAdapter = new GoodActivityListAdapter(context, activityListModels);
        activity_info_list.setAdapter(shopActivityListAdapter);
    }
}
