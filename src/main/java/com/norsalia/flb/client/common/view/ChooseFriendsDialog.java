/*
 * Shows a three-choice sheet from the choose_friend_meesgae_dialog layout: add a friend, send a
 * private message, or cancel. The constructor inflates the layout and sends all three taps to
 * onClick. onClick calls the ChooseFriendListener for the two actions and dismisses the dialog
 * only on cancel. A target user id stored with setToUserId is passed along with the add-friend
 * callback, so it should be set before the user taps.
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
public class ChooseFriendsDialog extends Dialog
        implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View dialogView;

    private TextView dialogText;

    private ChooseFriendListener chooseFriendListener;


    private String toUserId;


    @SuppressLint("InflateParams")
    public ChooseFriendsDialog(Context context, int theme) {
        super(context, theme);

        mInflater = LayoutInflater.from(context);

        dialogView = mInflater.inflate(R.layout.choose_friend_meesgae_dialog, null);
        setContentView(dialogView);
        initView();
    }

    private void initView() {
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        dialogView.findViewById(R.id.add_friends_text).setOnClickListener(this);
        dialogView.findViewById(R.id.send_private_text).setOnClickListener(this);

        // Kept so setDialogTitle can change the heading after construction.
        dialogText = (TextView) dialogView.findViewById(R.id.dialog_title);

    }

    public void setDialogTitle(String dialogTitle) {
        dialogText.setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_friends_text:
                if (chooseFriendListener != null) {
                    // toUserId is whatever setToUserId last stored, or null if it was never set.
                    // The dialog stays open after either action, so the listener must dismiss it
                    // if needed.
                    chooseFriendListener.addFriend(toUserId);
                }
                break;
            case R.id.send_private_text:
                if (chooseFriendListener != null) {
                    chooseFriendListener.sendPrivate();
                }
                break;
            case R.id.cancel_btn:
                this.dismiss();
                break;

        }

    }


    public ChooseFriendListener getChooseListener() {
        return chooseFriendListener;
    }

    public void setChooseFriendListener(ChooseFriendListener chooseFriendListener) {
        this.chooseFriendListener = chooseFriendListener;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public interface ChooseFriendListener {

        public void addFriend(String toUserId);

        public void sendPrivate();
    }
}
