/*
 * Inflates one layout in the constructor and wires its OK button to this dialog, so the dialog is
 * ready to show as soon as it is built.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norsalia.flb.client.main.R;

/**
 * 客服二维码对话框 (a static picture with a note); OK or a touch outside closes it.
 */
@SuppressLint("InflateParams")
public class QrCodeDialog extends Dialog implements View.OnClickListener {
    private View dialogView;

    public QrCodeDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        dialogView = LayoutInflater.from(context).inflate(R.layout.qr_code_dialog_layout, null);
        this.setContentView(dialogView);
        dialogView.findViewById(R.id.qr_code_ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button has this listener; a touch outside dismisses through the setting made
        // in the constructor, not through this method.
        if (v.getId() == R.id.qr_code_ok_btn) {
            dismiss();
        }
    }
}
