/*
 * Edits one profile field, chosen by the changeType extra: 0 nickname, 1 real name, 2 address, 3
 * ID card number, 4 new password. initView sets the title and hint, plus a length limit for
 * nicknames. A save click validates the input for that type, stores it in the matching field and
 * starts UpdateUserAsyncTask, whose callback updateResult shows the outcome.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norsalia.flb.client.activity.mainpage.user.net.UpdateUserAsyncTask;
import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.CommonApplication;
import com.norsalia.flb.client.main.R;

import java.util.regex.Pattern;

public class ChangeInfoActivity extends BaseActivity implements android.view.View.OnClickListener, UpdateUserAsyncTask.UpdateInfoListener{

	/**
	 * Read from the launching Intent's extras in onCreate; Bundle.getInt gives 0 when the key is
	 * absent, so a missing value falls back to nickname editing.
	 */
	private int changeType = 0;
	private String idcard = null;
	private String address = null;
	private String username = null;
	private String nickname = null;
	private EditText infoEdit;

	/**
	 * Gates the update request and is reset by each validating case; the address case never
	 * touches it, so it keeps its earlier value, which starts as true.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		changeType = intent.getExtras().getInt("changeType");
		
		setContentView(R.layout.change_info_layout);
		setClickListener(this);
		initBaseView();
		initView();
	}

	private void initView() {
		infoEdit = (EditText) findViewById(R.id.info_edit);
		showLeftImg(R.drawable.bbs_return);
		switch (changeType) {
		case 0:
			setTitleText("修改昵称");

			// LengthFilter stops typing past 12 characters, so a longer nickname never reaches
			// isNickname.
			InputFilter[] filters = { new InputFilter.LengthFilter(12) };
			infoEdit.setFilters(filters);
			infoEdit.setHint("请输入您想要的昵称");

			break;

		case 1:
			setTitleText("修改姓名");
			infoEdit.setHint("可输入您的真实姓名");
			break;
		case 2:
			setTitleText("修改地址");
			infoEdit.setHint("可输入您的现居住地址");
			break;
		case 3:
			setTitleText("修改号码");
			infoEdit.setHint("可输入您的身份证号码");
			break;
		case 4:
			setTitleText("修改新密码");
			infoEdit.setHint("输入新密码");
			break;
		default:
			break;
		}

		findViewById(R.id.save_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			finish();
			break;
		case R.id.save_btn:
			String changeInfo = infoEdit.getText().toString();
			if (changeInfo.equals("")) {
				Toast.makeText(ChangeInfoActivity.this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
			} else {

				switch (changeType) {
				case 0:
					if (isNickname(changeInfo)) {
						nickname = changeInfo;
						flag = true;
					} else {
						Toast.makeText(ChangeInfoActivity.this, "昵称只允许15位输入汉字、字母或数字", Toast.LENGTH_SHORT).show();
						flag = false;
					}
					break;
				case 1:
					username = changeInfo;
					// A 16-character name shows the toast and sets flag false, so no request is
					// sent.
					if (username.length() > 15) {
						flag = false;
						Toast.makeText(ChangeInfoActivity.this, "姓名长度最多输入15位", Toast.LENGTH_SHORT).show();
					} else {
						flag = true;
					}
					break;
				case 2:
					address = changeInfo;
					break;
				case 3:
					idcard = changeInfo;
					// Only the length is checked, so any 18-character string passes.
					if (changeInfo.length() != 18) {
						Toast.makeText(ChangeInfoActivity.this, "请输入正确的身份证号码！", Toast.LENGTH_SHORT).show();
						flag = false;
						break;
					} else {
						flag = true;
					}
				default:
					break;
				}
				if (flag) {
					updateUserInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	private void updateUserInfo() {

		// All four field values are passed, but in one activity instance only the field for the
		// current changeType has been set; the others are still null. The listener is attached
		// before execute so the result reaches updateResult.
		UpdateUserAsyncTask updateUserAsyncTask = new UpdateUserAsyncTask(ChangeInfoActivity.this, -1, nickname,
				CommonApplication.USER_KEY, null, idcard, username, address);
		updateUserAsyncTask.setUpdateInfoListener(ChangeInfoActivity.this);
		updateUserAsyncTask.execute((Void) null);
	}

	@Override
	public void updateResult(String resultCode) {
		// On "0" the screen shows a type-specific toast and closes; any other code shows the retry
		// toast and keeps the editor open. For changeType 4, a success neither shows a toast nor
		// finishes.
		if (resultCode.equals("0")) {
			switch (changeType) {
			case 0:
				Toast.makeText(ChangeInfoActivity.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:
				Toast.makeText(ChangeInfoActivity.this, "姓名修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				Toast.makeText(ChangeInfoActivity.this, "居住地址修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 3:
				Toast.makeText(ChangeInfoActivity.this, "身份证修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(ChangeInfoActivity.this, "资料修改失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Matches one or more characters that are CJK ideographs in U+4E00–U+9FA5 or word characters
	 * (letters, digits, underscore); "用户_01" passes, while "a b" or "a-b" fails.
	 */
	private boolean isNickname(String str) {
		boolean isOk = false;
		isOk = Pattern.matches("[\u4E00-\u9FA5\\w]+", str);

		return isOk;
	}

}
