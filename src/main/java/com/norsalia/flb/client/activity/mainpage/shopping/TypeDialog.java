/*
 * Shows a modal list of application types, held as ApplyReturnModel items, chosen from a
 * caller-supplied list according to pay method and order status. The constructor inflates the
 * layout, sizes the window and finds the list view. setApplyReturnModels then filters the input
 * into the dialog's own list and installs an adapter and a click handler. A tap passes the chosen
 * model to the ChooseTypeListener and dismisses the dialog, so the listener has to be set before
 * the user can tap a row.
 */
package com.norsalia.flb.client.activity.mainpage.shopping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norsalia.flb.client.activity.mainpage.shopping.adapter.ApplyTypeAdapter;
import com.norsalia.flb.client.activity.mainpage.shopping.model.ApplyReturnModel;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

import java.util.ArrayList;

public class TypeDialog extends Dialog{
    private Context context;
    private LayoutInflater mInflater;
    private View dialogView;
    private ListView resonList;
    private ArrayList<ApplyReturnModel> applyReturnModels;
    private ApplyTypeAdapter applyTypeAdapter;

    @SuppressLint("InflateParams")
    public TypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent view, so the window width is set explicitly below instead of
        // coming from the layout root.
        dialogView = mInflater.inflate(R.layout.refund_reason_pop_layout,null);
        setContentView(dialogView);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a display 1080 pixels wide this gives 972; the int cast drops any fraction.
        params.width = (int) (display.getWidth() * .9);// 设置dialog宽度为屏幕的0.9
        getWindow().setAttributes(params);
        // A tap outside the dialog does not close it; choosing a row does.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        resonList = (ListView) dialogView.findViewById(R.id.reason_list);
    }

    public ArrayList<ApplyReturnModel> getApplyReturnModels() {
        return applyReturnModels;
    }

    /**
     * Copies matching items into the dialog's own list, which is cleared first, so repeated calls
     * do not pile up entries and the caller's list is only read. payMethod and orderStatus must be
     * non-null because equals is called on them. Pay method "0" with status "1" or "6" keeps only
     * "back_money" items. Any other status under "0" keeps everything. Any other pay method keeps
     * only "cancel_purchase" items.
     */
    public void setApplyReturnModels(ArrayList<ApplyReturnModel> applyReturnModels,String orderStatus,String payMethod) {
        if (this.applyReturnModels != null){
            this.applyReturnModels.clear();
        }else{
            this.applyReturnModels = new ArrayList<ApplyReturnModel>();
        }

        if (payMethod.equals("0")){
            if (orderStatus.equals("1") || orderStatus.equals("6")){
                for (int i = 0; i < applyReturnModels.size(); i++) {
                    if (applyReturnModels.get(i).getCategorytype().equals("back_money")){
                        this.applyReturnModels.add(applyReturnModels.get(i));
                    }
                }
            }else{
                this.applyReturnModels.addAll(applyReturnModels);
            }
        }else{
            for (int i = 0; i < applyReturnModels.size(); i++) {
                if (applyReturnModels.get(i).getCategorytype().equals("cancel_purchase")){
                    this.applyReturnModels.add(applyReturnModels.get(i));
                }
            }
        }

        // When the filter leaves nothing, only a toast is shown and no new adapter or click
        // handler is installed.
        if (this.applyReturnModels.size() > 0){
            applyTypeAdapter = new ApplyTypeAdapter(context,this.applyReturnModels);
            resonList.setAdapter(applyTypeAdapter);
            resonList.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                    ApplyReturnModel applyReturnModel = (ApplyReturnModel) parent.getAdapter().getItem(positon);
                    // The listener runs before dismiss, while the dialog is still showing.
                    chooseTypeListener.ChooseTypeResult(applyReturnModel);
                    dismiss();
                }
            });
        }else{
            Tools.showToast(getContext(),"没有更多申请类型");
        }

    }

    /**
     * Null until setChooseTypeListener is called; it is read each time a row is tapped.
     */
    private ChooseTypeListener chooseTypeListener;

    public ChooseTypeListener getChooseTypeListener() {
        return chooseTypeListener;
    }

    public void setChooseTypeListener(ChooseTypeListener chooseTypeListener) {
        this.chooseTypeListener = chooseTypeListener;
    }

    public interface ChooseTypeListener{
        public void ChooseTypeResult(ApplyReturnModel applyReturnModel);
    }
}
