/*
 * Checks input the same way as DefineTextWatcher: when flag is 0, inserted text failing
 * Tools.checkNickName is undone by restoring the snapshot from beforeTextChanged and its cursor
 * position, with resetText marking the callbacks fired by that setText so they skip work. It also
 * shows imgView once the field becomes empty, and never hides it itself.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norsalia.jy.base.utils.Tools;

//自定义监听处理类
public class DefineTextWatcher_new implements TextWatcher {

    private int flag;
    private boolean resetText;
    private EditText editText;
    private Context context;
    private String tmp;
    /**
     * Latest text seen by onTextChanged, kept for afterTextChanged, which reads it without a null
     * check and so relies on onTextChanged having run first, as TextWatcher's callback order
     * ensures.
     */
    private CharSequence temp;
    private int cursorPos;

    private ImageView imgView;

    public DefineTextWatcher_new(Context context, EditText editText, int flag, ImageView img) {
        this.context = context;
        this.editText = editText;
        imgView = img;
        this.flag = flag;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (temp.length() == 0) {
            imgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!resetText) {
            cursorPos = editText.getSelectionEnd();
            tmp = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
        if (!resetText) {
            if (count >= 1)
            {
                CharSequence inputchar;
                switch (flag) {
                    case 0:
                        // Checks the count characters just inserted at start. Pasting "ab" at the
                        // end of "xy" checks "ab".
                        inputchar = s.subSequence(start, start + count);

                        if (!Tools.checkNickName(inputchar.toString())) {
                            // Set before setText because setText calls these callbacks again at
                            // once; the flag makes the next onTextChanged clear it instead of
                            // checking.
                            resetText = true;
                            editText.setText(tmp);
                            editText.setSelection(cursorPos);
                            editText.invalidate();
                            Toast.makeText(context, "只能输入汉字,字母和数字", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        } else {
            resetText = false;
        }
    }

}
