package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

/**
 * 商品申请退货
 */
public class ApplyReturnDialog extends Dialog implements android.view.View.OnClickListener {
    private LayoutInflater mInflater;
    private View dialogView;
    private Context mContext;
    private ToDoListener toDoListener;
    private CancelListener cancelListener;
    PopupWindow popupWindow;
    View contentView;
    TextView popTxt;
    private Button okBtn;
    private Button cancelBtn;

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public ToDoListener getToDoListener() {
        return toDoListener;
    }

    public void setToDoListener(ToDoListener toDoListener) {
        this.toDoListener = toDoListener;
    }

    public ApplyReturnDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        dialogView = mInflater.inflate(R.layout.apply_return_dialog, null);
        // The buttons are found through the dialog's findViewById, which searches the content
        // view, so setContentView must run before these lookups or they return null.
        setContentView(dialogView);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setClickable(true);
        cancelBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                if (toDoListener != null)
                    toDoListener.doSomething();
                break;
            case R.id.cancelBtn:
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.doClose();
                }
                break;
        }
    }


    public interface ToDoListener
    {
        public void doSomething();
    }

    public interface CancelListener
    {
        public void doClose();
    }
}
