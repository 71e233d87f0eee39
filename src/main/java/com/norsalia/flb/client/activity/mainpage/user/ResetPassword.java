/*
 * Collects a new password twice, checks it on the device, and sends it to ResetUserPassAsyncTask
 * together with the phone number and code received from the launching screen. onCreate reads both
 * extras before the views are built. initView wires the complete button, and onClick routes that
 * button to checkReSet. The task's listener reports the outcome: result code "0" closes the
 * screen, and any other outcome keeps it open with a toast.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norsalia.flb.client.activity.mainpage.model.ResultModel;
import com.norsalia.flb.client.activity.mainpage.user.net.ResetUserPassAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

/**
 * 修改密码
 */
public class ResetPassword extends BaseActivity implements View.OnClickListener {
    private EditText passEdit;
    private EditText rePassEdit;
    private Button resetBtn;
    /**
     * Both are set once in onCreate from the intent extras and sent unchanged with the reset
     * request.
     */
    private String phonenumber;
    private String codeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reset_pass);
        phonenumber = getIntent().getExtras().getString("phonenumber");
        codeNumber = getIntent().getExtras().getString("codeNumber");
        setClickListener(this);
        initBaseView();
        initView();
    }

    /**
     * 初始化页面参数
     */
    private void initView() {
        showLeftImg(R.drawable.bbs_return);
        setTitleText("重置密码");
        resetBtn = (Button) findViewById(R.id.complete_btn);
        passEdit = (EditText) findViewById(R.id.password_edit);
        rePassEdit = (EditText) findViewById(R.id.re_password_edit);
        resetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img:
                // 返回按钮
                finish();
                break;
            case R.id.complete_btn:
                // 完成
                checkReSet();
                break;
            default:
                break;
        }
    }

    /**
     * 密码重置
     */
    private void checkReSet() {
        // The checks run in order and only the first failing one shows a toast. The request is
        // sent only when all five pass, so an empty second field is reported only after the first
        // field has passed its own checks.
        String password = passEdit.getText().toString();
        String repassword = rePassEdit.getText().toString();
        if (password.equals("")) {
            // 提示密码不可为空密码
            Tools.showToast(this, "请输入您的新密码");
        } else if (!Tools.checkPass(password)) {
            Tools.showToast(this, "密码为6~15位字母与数字的组合");
        } else if (password.length() < 6) {
            // 密码长度
            Tools.showToast(this, "密码长度不得小于6位");
        } else if (repassword.equals("")) {
            // 再次输入
            Tools.showToast(this, "请再一次输入您的密码");
        } else if (!password.equals(repassword)) {
            Tools.showToast(this, "您两次输入的密码不一致");
        } else {
            // Each valid tap builds and starts a new task instance.
            ResetUserPassAsyncTask resetUserPassAsyncTask = new ResetUserPassAsyncTask(this, phonenumber, password, codeNumber);
            resetUserPassAsyncTask.setResetPassListener(new ResetUserPassAsyncTask.ResetPassListener() {
                @Override
                public void ResetResult(ResultModel resultModel) {
                    // A null model is reported as a generic failure. A non-"0" code shows the
                    // server's description and keeps the screen open so the user can retry.
                    if (resultModel != null) {
                        if (resultModel.getResultCode().equals("0")) {
                            Tools.showToast(ResetPassword.this, "密码修改成功，请重新登录");
                            finish();
                        } else {
                            Tools.showToast(ResetPassword.this, resultModel.getResuleDesc());
                        }
                    } else {
                        Tools.showToast(ResetPassword.this, "密码重置失败");
                    }
                }
            });
            // The cast makes the varargs call pass a single null Void element rather than a null
            // array.
            resetUserPassAsyncTask.execute((Void) null);
        }
    }
}
