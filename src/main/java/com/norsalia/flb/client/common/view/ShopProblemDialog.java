/*
 * Dialog for reporting one of four problems with a shop, or cancelling. The constructor inflates
 * the layout and wires every button to this object's onClick, which sends each choice to the
 * ChooseProblemListener the caller set. Only the cancel button closes the dialog. A problem choice
 * leaves it open, so the listener has to dismiss it if that is wanted.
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
public class ShopProblemDialog extends Dialog implements View.OnClickListener {


    private LayoutInflater mInflater;
    private View dialogView;

    private ChooseProblemListener chooseProblemListener;
    private TextView dialogText;

    /**
     * theme goes straight to Dialog, which styles the window that holds the inflated layout.
     */
    public ShopProblemDialog(Context context, int theme) {
        super(context, theme);
        mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.shop_problem_dialog, null);
        setContentView(dialogView);
        initView();
    }

    /**
     * All five buttons share this class's onClick. The title view is kept so setDialogTitle can
     * change it after construction.
     */
    private void initView() {
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.info_problem).setOnClickListener(this);
        dialogView.findViewById(R.id.address_problem).setOnClickListener(this);
        dialogView.findViewById(R.id.shop_closed).setOnClickListener(this);
        dialogView.findViewById(R.id.shop_repeat).setOnClickListener(this);

        dialogText = (TextView) dialogView.findViewById(R.id.dialog_title);
    }

    public void setDialogTitle(String dialogTitle) {
        dialogText.setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {
        // Each problem case checks the listener for null first, so clicks made before
        // setChooseProblemListener do nothing.
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.info_problem:
                if (chooseProblemListener != null) {
                    chooseProblemListener.shopInfo();
                }
                break;
            case R.id.address_problem:
                if (chooseProblemListener != null) {
                    chooseProblemListener.placeInfo();
                }
                break;
            case R.id.shop_closed:
                if (chooseProblemListener != null) {
                    chooseProblemListener.shopClosed();
                }
                break;
            case R.id.shop_repeat:
                if (chooseProblemListener != null) {
                    chooseProblemListener.shopRepeat();
                }
                break;

            default:
                break;
        }

    }


    public ChooseProblemListener getChooseProblemListener() {
        return chooseProblemListener;
    }

    /**
     * The listener is read when a click arrives, so it may be set before or after the dialog is
     * shown.
     */
    public void setChooseProblemListener(ChooseProblemListener chooseProblemListener) {
        this.chooseProblemListener = chooseProblemListener;
    }

    public interface ChooseProblemListener {
        // 商家信息有误
        void shopInfo();

        // 送货地址有误
        void placeInfo();

        // 商家已经下班了
        void shopClosed();

        // 商家重复
        void shopRepeat();
    }
}
