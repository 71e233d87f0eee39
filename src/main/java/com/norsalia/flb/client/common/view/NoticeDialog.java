/*
 * A one-button notice dialog that shows a text and reacts to its OK button. The constructor
 * inflates the layout, stops touches outside from closing it, and wires the OK button.
 * setNoticeStr writes the message into the content view. Tapping OK dismisses the dialog when no
 * SureBtnListener is set; otherwise it only calls the listener and leaves dismissal to it.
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
public class NoticeDialog extends Dialog implements View.OnClickListener {
    private LayoutInflater mInflater;
    private View dialogView;

    private SureBtnListener sureBtnListener;

    /**
     * Mirrors the shown text so getNoticeStr returns the last value passed to setNoticeStr; it is
     * null until that is called.
     */
    private String noticeStr;

    private TextView contentText;

    public NoticeDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.notice_dialog_layout, null);
        this.setContentView(dialogView);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        contentText = (TextView) dialogView.findViewById(R.id.dialog_content_text);
        dialogView.findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    public String getNoticeStr() {
        return noticeStr;
    }

    /**
     * Must be called after construction, since contentText is assigned in initView.
     */
    public void setNoticeStr(String noticeStr) {
        this.noticeStr = noticeStr;
        contentText.setText(noticeStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok_btn: {
            if (getSureBtnListener() == null) {
                this.dismiss();
            } else {
                getSureBtnListener().sure();
            }

        }
        default:
            break;
        }
    }

    public SureBtnListener getSureBtnListener() {
        return sureBtnListener;
    }

    public void setSureBtnListener(SureBtnListener sureBtnListener) {
        this.sureBtnListener = sureBtnListener;
    }

    public interface SureBtnListener {
        public void sure();
    }

}
