/*
 * Confirmation dialog with an optional title, HTML content text and OK and cancel buttons, sized
 * to 70 percent of the display width and not closed by outside touches. Callers set it up through
 * setContentText, setShowTitle and the setShow...Btn methods. They may attach an object, which is
 * passed back to the OK or cancel listener on click. Either button always dismisses the dialog,
 * with or without a listener.
 */
package com.norsalia.flb.client.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.flb.client.main.R;

public class SimpleCustomDialog extends Dialog {
	private LinearLayout titleLayout;
	private TextView dialogContentText;
	private ImageView verFgImg;
	private LayoutInflater mInflater;
	private View dialogView;
	private Button okBtn, cancelBtn;
	private OkBtnClickListener okBtnClickListener;
	private CancelBtnClickListener CancelBtnClickListener;
	private boolean isShowCanBtn, isShowOkBtn, isShowTitle;
	/**
	 * Passed to whichever button listener fires. If it is still null at that moment it is replaced
	 * with a fixed placeholder string, which then stays for later clicks.
	 */
	private Object object;

	public SimpleCustomDialog(Context context, int theme) {
		super(context, theme);
		mInflater = LayoutInflater.from(context);
		dialogView = mInflater
				.inflate(R.layout.simple_custom_dialog_layout, null);
		setContentView(dialogView);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a 1080 pixel wide display gives 756. The cast truncates, so 1079 gives 755.
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7

		// The changed attributes are written back so the window takes the new width.
		getWindow().setAttributes(p);

		this.setCanceledOnTouchOutside(false);
		initView(dialogView);
	}

	private void initView(View view) {
		verFgImg = (ImageView) view.findViewById(R.id.ver_fg_img);
		titleLayout = (LinearLayout) view
				.findViewById(R.id.dialog_title_layout);
		okBtn = (Button) view.findViewById(R.id.ok_btn);
		cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		dialogContentText = (TextView) view.findViewById(R.id.dialog_content_text);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener is checked before the default object is applied, so with no
				// listener object stays null.
				if (getOkBtnClickListener() != null) {
					if (object == null) {
						object = "请先设置对象";
					}
					getOkBtnClickListener().okBtnClick(object);
				}
				dismiss();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (getCancelBtnClickListener() != null) {
					if (object == null) {
						object = "请先设置对象";
					}
					getCancelBtnClickListener().cancelBtnClick(object);
				}
				dismiss();
			}
		});

	}

	public void setContentText(String str) {
		// The string is parsed as HTML, so tags in it are rendered and literal angle brackets or
		// ampersands must be escaped.
		dialogContentText.setText(Html.fromHtml(str));
	}

	public boolean isShowTitle() {
		return isShowTitle;
	}

	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
		if (isShowTitle) {
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
	}

	public boolean isShowCanBtn() {
		return isShowCanBtn;
	}

	/**
	 * A null or empty label keeps the button's current text. verFgImg is also toggled by
	 * setShowOkBtn, so whichever of the two runs last decides whether it shows.
	 */
	public void setShowCanBtn(boolean isShowCanBtn, String str) {
		this.isShowCanBtn = isShowCanBtn;
		if (isShowCanBtn) {
			cancelBtn.setVisibility(View.VISIBLE);
			verFgImg.setVisibility(View.VISIBLE);
		} else {
			cancelBtn.setVisibility(View.GONE);
			verFgImg.setVisibility(View.GONE);
		}
		if (str != null && !str.equals("")) {
			cancelBtn.setText(str);
		}
	}

	public void setShowCanBtn(boolean isShowCanBtn, String str, int color) {
		this.isShowCanBtn = isShowCanBtn;
		if (isShowCanBtn) {
			cancelBtn.setVisibility(View.VISIBLE);
			verFgImg.setVisibility(View.VISIBLE);
		} else {
			cancelBtn.setVisibility(View.GONE);
			verFgImg.setVisibility(View.GONE);
		}
		// Unlike the label, the colour is always applied. It is a colour value, not a resource id.
		cancelBtn.setTextColor(color);
		if (str != null && !str.equals("")) {
			cancelBtn.setText(str);
		}
	}

	public boolean isShowOkBtn() {
		return isShowOkBtn;
	}

	/**
	 * Hiding the OK button here also hides verFgImg, even when the cancel button is visible.
	 */
	public void setShowOkBtn(boolean isShowOkBtn, String str) {
		this.isShowOkBtn = isShowOkBtn;
		if (isShowOkBtn) {
			okBtn.setVisibility(View.VISIBLE);
			verFgImg.setVisibility(View.VISIBLE);
		} else {
			okBtn.setVisibility(View.GONE);
			verFgImg.setVisibility(View.GONE);
		}
		if (str != null && !str.equals("")) {
			okBtn.setText(str);
		}
	}

	public OkBtnClickListener getOkBtnClickListener() {
		return okBtnClickListener;
	}

	public void setOkBtnClickListener(OkBtnClickListener okBtnClickListener) {
		this.okBtnClickListener = okBtnClickListener;
	}

	public interface OkBtnClickListener {
		void okBtnClick(Object object);
	}

	public interface CancelBtnClickListener {
		void cancelBtnClick(Object object);
	}

	public CancelBtnClickListener getCancelBtnClickListener() {
		return CancelBtnClickListener;
	}

	public void setCancelBtnClickListener(
			CancelBtnClickListener cancelBtnClickListener) {
		CancelBtnClickListener = cancelBtnClickListener;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
