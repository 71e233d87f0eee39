/*
 * Lets the user pick a day and then a time within that day from two lists, in a dialog pinned to
 * the bottom of the screen, and reports the pick to a ChooseOrderTimeListener. setData stores the
 * shop key and the day list and shows the first day's times. A day tap swaps the time list to that
 * day through loadTimeList. A time tap records the choice in selectCache, calls the listener with
 * the chosen day and time beans, and dismisses the dialog. Both adapters and their click listeners
 * are built on first use and only refreshed after that.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.OrderPreDayListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.adapter.OrderPreTimeListAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.OrderPreTimeResultModel;
import com.norsalia.flb.client.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：选择时间
 */

public class ChooseOrderTimeDialog extends Dialog {

    private View dialogView;

    @BindView(R.id.day_list)
    ListView dayList;
    @BindView(R.id.time_list)
    ListView timeList;
    private OrderPreDayListAdapter orderPreDayListAdapter;
    private OrderPreTimeListAdapter orderPreTimeListAdapter;
    private ChooseOrderTimeListener chooseOrderTimeListener;
    private String shopKey;

    /**
     * Maps a day position to the chosen time position in that day. It is cleared before each put,
     * so it holds at most one entry, and the same map object is handed to the time adapter.
     */
    private Map<Integer, Integer> selectCache = new HashMap<>();
    private List<OrderPreTimeResultModel.WeekBean> baseWeekBean;
    private List<OrderPreTimeResultModel.WeekBean.TimeBean> baseTimeBean;

    public ChooseOrderTimeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        dialogView = LayoutInflater.from(context).inflate(R.layout.choose_ordertime_layout, null);
        // Binding goes through ChooseOrderTimeDialog_ViewBinding, which fills dayList and timeList
        // from dialogView. Both views are required, so a missing id throws here.
        ButterKnife.bind(this,dialogView);
        setContentView(dialogView);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window takes 40% of the display height and its full width. For example, on a 1080 by
        // 1920 display p.height is (int)(1920*0.4) = 768 and p.width is 1080.
        p.height = (int) (d.getHeight()*0.4);
        p.width = (int) (d.getWidth());
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        this.setCanceledOnTouchOutside(true);
    }

    public void setData(String shopKey, List<OrderPreTimeResultModel.WeekBean> list) {
        this.shopKey = shopKey;
        baseWeekBean = list;

        if (orderPreDayListAdapter == null) {
            orderPreDayListAdapter = new OrderPreDayListAdapter(getContext(), list);
            dayList.setAdapter(orderPreDayListAdapter);
            dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the day that is already selected does nothing, so the time list and
                    // selectCache keep their state.
                    if (orderPreDayListAdapter.getSelectPos() != position) {
                        orderPreDayListAdapter.setSelectPos(position);
                        OrderPreTimeResultModel.WeekBean weekBean = (OrderPreTimeResultModel.WeekBean) parent.getAdapter().getItem(position);
                        if (position == 0){
                            loadTimeList(weekBean.getList(), position);
                        }else {
                            loadTimeList(weekBean.getList(), position);
                        }
                    }
                }
            });
        } else {
            orderPreDayListAdapter.refreshData(list);
        }

        List<OrderPreTimeResultModel.WeekBean.TimeBean> timeData;
        // Requires a non-empty list: after setData, the first day's times are always shown, with
        // day index 0.
        timeData = list.get(0).getList();
        loadTimeList(timeData, 0);
    }

    private void loadTimeList( List<OrderPreTimeResultModel.WeekBean.TimeBean> timeData, int fatherPos) {
        // Kept so the time click listener, which is created once, resolves positions against the
        // list now shown rather than the one from its first load.
        baseTimeBean = timeData;

        if (orderPreTimeListAdapter == null) {
            orderPreTimeListAdapter = new OrderPreTimeListAdapter(getContext(), timeData, fatherPos, selectCache, baseWeekBean.get(fatherPos).getDay());
            timeList.setAdapter(orderPreTimeListAdapter);
            timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Read from the adapter, not from the method parameter, because this listener
                    // is built only on the first load; later days arrive through refreshList.
                    int fatherPos = orderPreTimeListAdapter.getFatherPos();
                    selectCache.clear();
                    selectCache.put(fatherPos, position);
                    // A listener must be set before the user picks a time, because it is called
                    // here without a null check.
                    chooseOrderTimeListener.chooseOrderTimeResult(shopKey,baseWeekBean.get(fatherPos) ,baseTimeBean.get(position));
                    dismiss();
                }
            });
        } else {
            orderPreTimeListAdapter.refreshList(timeData, fatherPos, selectCache, baseWeekBean.get(fatherPos).getDay());
        }
    }

    public void setChooseOrderTimeListener(ChooseOrderTimeListener chooseOrderTimeListener) {
        this.chooseOrderTimeListener = chooseOrderTimeListener;
    }

    public interface ChooseOrderTimeListener {
        public void chooseOrderTimeResult(String shopId, OrderPreTimeResultModel.WeekBean fatherTimeBean,
                                          OrderPreTimeResultModel.WeekBean.TimeBean timeBean);
    }
}
