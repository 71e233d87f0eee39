/*
 * Shows a choose_media_dialog sheet with take-photo, choose-photo and cancel entries and turns the
 * taps into ChooseListener callbacks. The constructor inflates the layout and wires the three
 * entries to onClick. The two photo entries call the listener when one is set and leave the dialog
 * open, while cancel only dismisses it.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

@SuppressLint("InflateParams")
public class ChooseMediaDialog extends Dialog
        implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View dialogView;

    private TextView dialogText;

    private ChooseListener chooseListener;

    public ChooseMediaDialog(Context context, int theme) {
        super(context, theme);

        mInflater = LayoutInflater.from(context);

        dialogView = mInflater.inflate(R.layout.choose_media_dialog, null);
        setContentView(dialogView);
        initView();
    }

    private void initView() {
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_take_photo_text).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_choose_photo_text).setOnClickListener(this);

        // Kept so setDialogTitle can retitle the sheet any time after construction, since the view
        // is looked up once here.
        dialogText = (TextView) dialogView.findViewById(R.id.dialog_title);

    }

    public void setDialogTitle(String dialogTitle) {
        dialogText.setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_take_photo_text:
                if (chooseListener != null) {
                    // With no listener set the tap is ignored, and closing after a choice is left
                    // to the listener.
                    chooseListener.takePhoto();
                }
                break;
            case R.id.dialog_choose_photo_text:
                if (chooseListener != null) {
                    chooseListener.choosePhoto();
                }
                break;
            case R.id.cancel_btn:
                this.dismiss();
                break;

        }

    }

    public ChooseListener getChooseListener() {
        return chooseListener;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface ChooseListener {
        public void takePhoto();

        public void choosePhoto();
    }
}
