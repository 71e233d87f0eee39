/*
 * Shows a confirmation dialog with a peso amount, an RMB amount and an exchange rate, plus an OK
 * button. Callers construct it, call setData to fill the three labels and keep the raw strings,
 * then register an OkBtnClickListener. Pressing OK sends those raw strings, without the display
 * prefixes, to that listener. ButterKnife.bind in the constructor wires both the views and the
 * click handler.
 */
package com.norsalia.flb.client.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.flb.client.main.R;

public class SimpleViewDialog extends Dialog {
    private View dialogView;
    @BindView(R.id.peso_money_txt)
    TextView pesoMoneyTxt;
    @BindView(R.id.rmb_money_txt)
    TextView rmbMoneyTxt;
    @BindView(R.id.rate_txt)
    TextView rateTxt;
    @BindView(R.id.ok_btn)
    Button okBtn;
    private LayoutInflater mInflater;

    public interface OkBtnClickListener {
        void okBtnClickResult(String peso, String rmb, String rate);
    }

    private OkBtnClickListener okBtnClickListener;

    /**
     * Raw values from the last setData call. onViewClicked sends these rather than the prefixed
     * label texts.
     */
    private String basePesoStr;
    private String baseRmbStr;
    private String baseRateStr;

    public SimpleViewDialog(Context context, int defaultStyle) {
        super(context, defaultStyle);
        mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.rate_info_dialog_layout, null);
        setContentView(dialogView);
        // Binding has to follow setContentView because the bound views are looked up inside
        // dialogView. Until this call the @BindView fields are null.
        ButterKnife.bind(this);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 70% of the default display width: a 1080-pixel-wide display gives
        // (int)(1080 * 0.7) = 756 pixels. The height is left as the window already has it.
        p.width = (int) (d.getWidth() * 0.7);
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
    }



    public void setData(String pesoStr,String rmbStr,String rateStr){
        this.basePesoStr = pesoStr;
        this.baseRmbStr = rmbStr;
        this.baseRateStr = rateStr;
        // Each label shows its value after a fixed prefix: a total label, a yuan sign and a
        // current-rate label.
        pesoMoneyTxt.setText("合计：" + pesoStr);
        rmbMoneyTxt.setText("¥" + rmbStr);
        rateTxt.setText("当前汇率：" + rateStr);
    }


    @OnClick(R.id.ok_btn)
    public void onViewClicked() {
        // Until setData has supplied a non-empty peso string, pressing OK does nothing, so the
        // listener never receives an empty total.
        if (basePesoStr == null || basePesoStr.equals("")) {
            return;
        }
        SimpleViewDialog.this.getOkBtnClickListener().okBtnClickResult(basePesoStr, baseRmbStr, baseRateStr);
    }

    public OkBtnClickListener getOkBtnClickListener() {
        return okBtnClickListener;
    }

    public void setOkBtnClickListener(OkBtnClickListener okBtnClickListener) {
        this.okBtnClickListener = okBtnClickListener;
    }
}
