/*
 * Shows a choose_sex_dialog sheet with man, woman and cancel entries and turns the taps into
 * ChooseSexListener callbacks. The constructor inflates the layout and wires the three entries to
 * onClick. The two choices call the listener if one is set and keep the dialog showing, while
 * cancel only dismisses it.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

public class ChooseSexDialog extends Dialog
        implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View dialogView;

    private TextView dialogText;

    private ChooseSexListener chooseSexListener;

    @SuppressLint("InflateParams")
    public ChooseSexDialog(Context context, int theme) {
        super(context, theme);

        mInflater = LayoutInflater.from(context);

        dialogView = mInflater.inflate(R.layout.choose_sex_dialog, null);
        setContentView(dialogView);
        initView();
    }

    private void initView() {
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.man).setOnClickListener(this);
        dialogView.findViewById(R.id.woman).setOnClickListener(this);

        // Kept so setDialogTitle can change the heading any time after construction.
        dialogText = (TextView) dialogView.findViewById(R.id.dialog_title);

    }

    public void setDialogTitle(String dialogTitle) {
        dialogText.setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.man:
                if (chooseSexListener != null) {
                    // The dialog does not close after a choice; the listener must dismiss it if
                    // that is wanted.
                    chooseSexListener.chooseMan();
                }
                break;
            case R.id.woman:
                if (chooseSexListener != null) {
                    chooseSexListener.chooseWoman();
                }
                break;
            case R.id.cancel_btn:
                this.dismiss();
                break;

        }

    }

    public ChooseSexListener getChooseSexListener() {
        return chooseSexListener;
    }

    public void setChooseSexListener(ChooseSexListener chooseSexListener) {
        this.chooseSexListener = chooseSexListener;
    }

    public interface ChooseSexListener {
        public void chooseMan();

        public void chooseWoman();
    }
}
