/*
 * A bottom-anchored dialog for typing a remark tied to a shop key and passing it back through a
 * listener. The constructor inflates the layout, binds the annotated fields with ButterKnife, and
 * sizes the window to full width and 30% of the screen height. It also shows a live character
 * count and opens the keyboard once the dialog appears. Callers set the listener and shop key,
 * optionally prefill text with setRemarkTxt, then show the dialog; the send button delivers the
 * text only when it is not empty.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

public class InsertRemarklDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in the constructor through the generated binding class, which
     * assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.sendbutton)
    Button sendButton;
    @BindView(R.id.current_length_txt)
    TextView currentLengthTxt;

    private View dialogView;
    private InsertRemarkListener insertRemarkListener;
    /**
     * Opaque key handed back unchanged to the listener together with the remark.
     */
    private String shopKey;

    public InsertRemarklDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.dialogView = LayoutInflater.from(context).inflate(R.layout.insert_remark_dialog, null);
        // Binding has to happen before the views are used below; binding against dialogView lets
        // the lookup work before setContentView.
        ButterKnife.bind(this, dialogView);
        this.setContentView(dialogView);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // ADJUST_NOTHING keeps the window in place when the keyboard opens, instead of resizing or
        // panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Example: a 1920-pixel-high display gives a 576-pixel dialog; the cast truncates any
        // fraction.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        sendButton.setOnClickListener(sendBtnClick);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the one made by setRemarkTxt, and shows the
                // number of characters, e.g. 12 after typing 12 characters.
                currentLengthTxt.setText(String.valueOf(remarkEdit.getText().toString().length()));
            }
        });
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                remarkEdit.setFocusable(true);
                remarkEdit.setFocusableInTouchMode(true);
                remarkEdit.requestFocus();
                // Posting to the view's queue runs the keyboard toggle after the focus request has
                // been handled, rather than during the show callback.
                remarkEdit.post(new Runnable() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) InsertRemarklDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        });

    }

    public void setRemarkTxt(String remarkContext){
        remarkEdit.setText(remarkContext);
        // Moves the cursor to the end of the prefilled text; remarkContext must be non-null
        // because its length is read.
        remarkEdit.setSelection(remarkContext.length());
    }

    View.OnClickListener sendBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a completely empty box is rejected; text made only of spaces is still sent.
            if (remarkEdit.getText().toString().equals("")) {
                Tools.showToast(InsertRemarklDialog.this.getContext(), "请输入内容");
            } else {
                // The dialog closes before the listener runs; the listener is called without a
                // null check, so it must be set before the user can tap send.
                InsertRemarklDialog.this.dismiss();
                insertRemarkListener.insertRemarkResult(shopKey, remarkEdit.getText().toString());
            }
        }
    };

    public void setInsertRemarkListener(InsertRemarkListener insertRemarkListener) {
        this.insertRemarkListener = insertRemarkListener;
    }

    public void setShopKey(String shopKey) {
        this.shopKey = shopKey;
    }

    public interface InsertRemarkListener {
        public void insertRemarkResult(String shopKey, String remarkTxt);
    }

}
