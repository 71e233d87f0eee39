/*
 * Rejects newly typed or pasted text that fails Tools.checkNickName when flag is 0, restoring the
 * text and cursor captured in beforeTextChanged and showing a toast. The resetText field spans the
 * callbacks: it is set just before the restoring setText so the callbacks that call fires skip
 * both the snapshot and the check, and onTextChanged then clears it.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.norsalia.jy.base.utils.Tools;

//自定义监听处理类
public class DefineTextWatcher implements TextWatcher {

    /**
     * Only 0 enables checking; any other value lets all input through.
     */
    private int flag;
    private boolean resetText;
    private EditText editText;
    private Context context;
    private String tmp;
    private int cursorPos;

    public DefineTextWatcher(Context context, EditText editText, int flag) {
        this.context = context;
        this.editText = editText;
        this.flag = flag;
    }

    @Override
    public void afterTextChanged(Editable s) {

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
        if (!resetText) {
            // count is the number of inserted characters, so pure deletions are never checked.
            if (count >= 1)
            {
                CharSequence inputchar;
                switch (flag) {
                    case 0:
                        // Checks the count characters inserted at start. Pasting "ab" at the
                        // end of "xy" checks "ab".
                        inputchar = s.subSequence(start, start + count);

                        if (!Tools.checkNickName(inputchar.toString())) {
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
