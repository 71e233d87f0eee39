/*
 * Full-screen filter popup for a shop list that collects a distance choice and a set of discount
 * activities, then hands them to a SelectShopResultListener on confirm. Construction inflates the
 * layout, hides the price, type and more sections, attaches a distance listener to the radio group
 * and starts a fetch whose callback fills the discount grid. Selected discounts come from the
 * static selectActivityModels list, which this class only reads and clears. Reset clears that
 * list, the adapter's marks and the distance. Confirm turns the list into activity type signs and
 * then dismisses.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shop.adapter.ShopsDiscountAdapter;
import com.norsalia.flb.client.activity.mainpage.shop.model.DiscountModel;
import com.norsalia.flb.client.activity.mainpage.shop.net.GetDiscountFromNet;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;
import com.norsalia.jy.base.view.DefineGridView;

import java.util.ArrayList;

public class ShopsScreenPopup extends PopupWindow implements View.OnClickListener {

    private View view;
    private LinearLayout priceLayout, typeLayout;
    private LayoutInflater mInflater;
    private TextView resetTextBtn;
    private LinearLayout viewMore;
    private Button sureButton;
    private RadioGroup mRadioGroup;
    private RadioButton radioButton_3, radioButton_5, radioButton_10,
            radioButton_all;
    private Context context;
    /**
     * Holds the id from the last checked-change callback. 10 is its starting value, and reset
     * compares against it.
     */
    private int radioButtonId = 10;
    /**
     * Null until a radio button is checked or reset is pressed. Otherwise it is "3", "5" or "10"
     * for the matching button, or an empty string for the all option.
     */
    private String distance;
    private DefineGridView discountGirdView;
    /**
     * Static, so every instance of this popup and any other code reading it share one list. It may
     * be null, and both onClick branches handle that.
     */
    public static ArrayList<DiscountModel> selectActivityModels;
    private ShopsDiscountAdapter shopsDiscountAdapter;

    /**
     * Rebuilt on each confirm and passed to the listener as this same instance, so a later confirm
     * clears and refills the list the listener already holds.
     */
    public ArrayList<String> discountSelect = new ArrayList<String>();
    private SelectShopResultListener selectResultListener;

    @SuppressLint("InflateParams")
    public ShopsScreenPopup(Context context) {
        setOutsideTouchable(true);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.goods_screen_dialog, null);
        this.setContentView(view);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context, org.xtwl.xfjy.base.R.drawable.half_transparent));
        // Width and height both match the parent, so the half-transparent background covers the
        // whole window around the content.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();

    }

    private void initView() {
        viewMore = (LinearLayout) view.findViewById(R.id.view_more_layout);
        resetTextBtn = (TextView) view.findViewById(R.id.reset_button);
        sureButton = (Button) view.findViewById(R.id.sure_button);
        resetTextBtn.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
        typeLayout = (LinearLayout) view.findViewById(R.id.type_layout);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        radioButton_3 = (RadioButton) view.findViewById(R.id.radio_3);
        radioButton_5 = (RadioButton) view.findViewById(R.id.radio_5);
        radioButton_10 = (RadioButton) view.findViewById(R.id.radio_10);
        radioButton_all = (RadioButton) view.findViewById(R.id.radio_all);
        discountGirdView = (DefineGridView) view
                .findViewById(R.id.type_girdview);

        priceLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        viewMore.setVisibility(View.GONE);
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is recorded before any check runs, even for a button being
                        // unchecked, or -1 when the group is cleared.
                        radioButtonId = checkedId;
                        if (checkedId == radioButton_3.getId()) {
                            // The isChecked test means a callback for a button that is no longer
                            // checked leaves distance as it was. For example, a callback carrying
                            // radio_5's id while radio_5 is unchecked keeps the previous value.
                            if (radioButton_3.isChecked()) {
                                distance = "3";
                            }
                        }
                        if (checkedId == radioButton_5.getId()) {
                            if (radioButton_5.isChecked()) {
                                distance = "5";
                            }
                        }
                        if (checkedId == radioButton_10.getId()) {
                            if (radioButton_10.isChecked()) {
                                distance = "10";
                            }
                        }
                        if (checkedId == radioButton_all.getId()) {
                            if (radioButton_all.isChecked()) {
                                distance = "";
                            }
                        }

                    }

                });

        initSelection();
    }

    @SuppressLint("InflateParams")
    private void initSelection() {
        View view = mInflater.inflate(R.layout.goods_selection_layout, null);
        initScaleView(view);
    }

    @SuppressLint("InflateParams")
    private void initScaleView(View v) {
        @SuppressWarnings("deprecation")
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        lp.setMargins(Tools.dip2px(context, 5), 0, Tools.dip2px(context, 5), 0);
        // The request is started once per popup. A null result leaves the grid empty and
        // shopsDiscountAdapter null, which reset checks for.
        GetDiscountFromNet getDiscountFromNet = new GetDiscountFromNet();
        getDiscountFromNet
                .setGetDiscountListener(new GetDiscountFromNet.GetDiscountListener() {
                    @Override
                    public void getTypeResult(
                            ArrayList<DiscountModel> typeModels) {
                        if (typeModels != null) {
                            shopsDiscountAdapter = new ShopsDiscountAdapter(
                                    context, typeModels);
                            discountGirdView.setAdapter(shopsDiscountAdapter);
                        }
                    }
                });
        getDiscountFromNet.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_button:
                // The radio buttons are unchecked only when the last callback reported an id other
                // than the starting value 10. distance is cleared below in either case.
                if (radioButtonId != 10) {
                    radioButton_3.setChecked(false);
                    radioButton_5.setChecked(false);
                    radioButton_10.setChecked(false);
                    radioButton_all.setChecked(false);
                }
                // Discount selections are cleared only when the shared list exists. The adapter's
                // own marks are cleared too and the grid is redrawn to match.
                if (selectActivityModels != null) {
                    selectActivityModels.clear();
                    if (shopsDiscountAdapter != null) {
                        shopsDiscountAdapter.clearSelect();
                        shopsDiscountAdapter.notifyDataSetChanged();
                    }
                }
                distance = "";
                break;
            case R.id.sure_button:
                // For example, two selected models with signs A and B give the listener the
                // current distance and the list [A, B]. With a null shared list the listener gets
                // null, not an empty list.
                if (selectActivityModels != null) {
                    discountSelect.clear();
                    for (int i = 0; i < selectActivityModels.size(); i++) {
                        discountSelect.add(
                                selectActivityModels.get(i)
                                        .getActivityTypeSign());
                    }
                    if (selectResultListener != null) {
                        selectResultListener.selectResult(distance,
                                discountSelect);
                    }
                } else {
                    if (selectResultListener != null) {
                        selectResultListener.selectResult(distance, null);
                    }
                }
                // The popup closes after confirming even when no listener is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * distance may be null when no radio button was ever checked. activityTypeSign is null when no
     * shared selection list exists.
     */
    public interface SelectShopResultListener {
        void selectResult(String distance,
                          ArrayList<String> activityTypeSign);
    }

    public SelectShopResultListener getSelectResultListener() {
        return selectResultListener;
    }

    public void setSelectResultListener(
            SelectShopResultListener selectResultListener) {
        this.selectResultListener = selectResultListener;
    }
}
