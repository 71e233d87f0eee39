/*
 * Shows a confirm dialog built from exit_dialog_layout, whose message the caller sets and whose ok
 * button reports a stored object key through a callback. The constructor inflates the layout and
 * binds the buttons, and a flag given at construction decides whether the cancel button is shown.
 * Callers store the key with setObjectKey and set the listeners before the user taps.
 * setContentText can change the message any time after construction. The ok path leaves closing to
 * the caller, while the cancel path closes the dialog and then notifies the CancelDialogListeners.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.activity.mainpage.shopping.model.ShoppingOrderDetailModel;
import com.norsalia.flb.client.main.R;

/**
 * 取消退货
 */
public class CancelReturnDialog extends Dialog implements android.view.View.OnClickListener {
    private LayoutInflater mInflater;
    private View dialogView;
    private CancelDialogListeners cancelDialogListeners;
    private CancelReturnListeners cancelReturnListeners;
    private ShoppingOrderDetailModel shoppingOrderDetailModel;
    private TextView contentView;
    private String objectKey;
    private int pos;
    private String userKey;
    /**
     * Read only in initView: 0 hides the cancel button, and any other value keeps it.
     */
    private int flag;

    @SuppressLint("InflateParams")
    public CancelReturnDialog(Context context, int theme, int flag) {
        super(context, theme);
        this.flag = flag;
        mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.exit_dialog_layout, null);
        setContentView(dialogView);
        // initView needs dialogView already inflated and flag already stored, so these steps must
        // stay in this order.
        initView();
    }

    private void initView() {
        contentView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
        dialogView.findViewById(R.id.ok_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        if (flag == 0) {
            // GONE also removes the button from the layout, so with flag 0 the user sees only the
            // ok button, which never dismisses the dialog by itself.
            dialogView.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                if (cancelDialogListeners != null) {
                    cancelDialogListeners.cancelDialog();
                }
                break;
            case R.id.ok_btn:
                if (cancelReturnListeners != null) {
                    // Passes whatever key was last set, or null if setObjectKey was never called,
                    // and the dialog stays open afterwards.
                    cancelReturnListeners.cancelReturn(getObjectKey());
                }

                break;
        }
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }


    public CancelReturnListeners getCancelReturnListeners() {
        return cancelReturnListeners;
    }

    public void setCancelReturnListeners(CancelReturnListeners cancelReturnListeners) {
        this.cancelReturnListeners = cancelReturnListeners;
    }


    public CancelDialogListeners getCancelDialogListeners() {
        return cancelDialogListeners;
    }

    public void setCancelDialogListeners(CancelDialogListeners cancelDialogListeners) {
        this.cancelDialogListeners = cancelDialogListeners;
    }

    public ShoppingOrderDetailModel getShoppingOrderDetailModel() {
        return shoppingOrderDetailModel;
    }

    public void setShoppingOrderDetailModel(ShoppingOrderDetailModel shoppingOrderDetailModel) {
        this.shoppingOrderDetailModel = shoppingOrderDetailModel;
    }

    public void setContentText(String content) {
        // contentView is bound in the constructor, so this can be called before show().
        contentView.setText(content);
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * 确定取消退货
     */
    public interface CancelReturnListeners {
        void cancelReturn(String objectKey);
    }

    /**
     * 关闭退货弹出框
     */
    public interface CancelDialogListeners {
        void cancelDialog();
    }
}
