/*
 * Shows a choose_share_dialog with two share targets and a cancel entry, and passes the share taps
 * to a ShareItemOnClickListener. The constructor inflates the layout, turns off dismissal by
 * touching outside, and wires all three entries to onClick. Cancel dismisses the dialog, while the
 * share entries call the listener if one is set and leave the dialog open.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norsalia.flb.client.main.R;

public class ChooseShareDialog extends Dialog
        implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View shareView;
    private ShareItemOnClickListener shareItemOnClickListener;

    @SuppressLint("InflateParams")
    public ChooseShareDialog(Context context, int theme) {
        super(context, theme);
        mInflater = LayoutInflater.from(context);
        // Touches outside the window do not close it, so the cancel entry is the button provided
        // for closing.
        this.setCanceledOnTouchOutside(false);
        shareView = mInflater.inflate(R.layout.choose_share_dialog, null);
        setContentView(shareView);
        initView();
    }

    private void initView() {
        shareView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        shareView.findViewById(R.id.share_to_friend).setOnClickListener(this);
        shareView.findViewById(R.id.share_to_friend_zone).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_btn:
                this.dismiss();
                break;
            // The zone entry maps to shareToZoneClick and the friend entry to shareFriendClick;
            // with no listener set, both taps are ignored.
            case R.id.share_to_friend_zone:
                if (shareItemOnClickListener != null) {
                    shareItemOnClickListener.shareToZoneClick();
                }
                break;
            case R.id.share_to_friend:
                if (shareItemOnClickListener != null) {
                    shareItemOnClickListener.shareFriendClick();
                }
                break;

        }

    }


    public ShareItemOnClickListener getShareItemOnClickListener() {
        return shareItemOnClickListener;
    }

    public void setShareItemOnClickListener(ShareItemOnClickListener shareItemOnClickListener) {
        this.shareItemOnClickListener = shareItemOnClickListener;
    }

    public interface ShareItemOnClickListener {
        public void shareToZoneClick();

        public void shareFriendClick();
    }
}
