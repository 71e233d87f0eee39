/*
 * Shows the bound email address, partly masked, as the hint of a text view. onCreate reads the
 * "email" extra, initView sets the full address as the hint, and setEditText then may replace it
 * with a masked form.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;

/**
 * 已绑定的邮箱
 */
public class UserAlreadyBindEmail extends BaseActivity implements View.OnClickListener {
    private TextView emailTxt;
    private String emailStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailStr = this.getIntent().getExtras().getString("email");
        setContentView(R.layout.user_already_bind_email);
        setClickListener(this);
        initBaseView();
        initView();
        setEditText();
    }

    /**
     * 初始化页面参数
     */
    private void initView() {
        showLeftImg(R.drawable.bbs_return);
        setTitleText("已绑定邮箱");
        emailTxt = (TextView) findViewById(R.id.emailText);
        // The full address is set first. It stays as the hint when the part before @ has three
        // characters or fewer, since setEditText changes the hint only for longer names.
        emailTxt.setHint(emailStr);
    }

    /**
     * 设置邮箱
     */
    private void setEditText() {
        // The mask covers the part before the first @. With 4 to 6 characters the last three are
        // hidden, so abcde becomes ab***. With more than 6 only the first three and last three
        // remain, so abcdefgh becomes abc***fgh. The text after @ is then appended after its own
        // @.
        String[] subEmail = emailStr.split("@");
        int emailLength = subEmail[0].length();
        if (emailLength <= 6 && emailLength > 3) {
            String subStr = emailStr.substring(0, emailLength - 3);
            emailTxt.setHint(subStr + "***" + "@" + subEmail[1]);
        }
        if (emailLength > 6) {
            String subFrontStr = emailStr.substring(0, 3);
            String subAfterStr = emailStr.substring(emailLength - 3,
                    emailLength);
            emailTxt.setHint(subFrontStr + "***" + subAfterStr + "@" + subEmail[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                // 返回按钮
                finish();
                break;
            default:
                break;
        }
    }
}
