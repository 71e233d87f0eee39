/*
 * Shows image bytes from the intent extra "imgBytes" in a ClipImageView so the user can frame
 * them. The right title text clips the view, encodes the crop as JPEG at quality 100, and returns
 * those bytes under the same key with result code 3. The left image closes the activity without
 * setting a result.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.norsalia.flb.client.common.BaseActivity;
import com.norsalia.flb.client.common.ImageUtils;
import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.view.ClipImageView;

import java.io.ByteArrayOutputStream;

public class CropHeadImg extends BaseActivity implements View.OnClickListener {
	
	private ClipImageView srcImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadbook_crop_pic);

		byte[] imgBytes = getIntent().getByteArrayExtra("imgBytes");
		Bitmap bmp = ImageUtils.getInstance().Bytes2Bimap(imgBytes);
		
		this.setClickListener(this);
		this.initBaseView();
		this.initView();
		// Must come after initView, which is where srcImageView is assigned.
		srcImageView.setImageBitmap(bmp);

	}

	private void initView() {
		showLeftImgAndRightText(R.drawable.bbs_return, "裁剪");
		setTitleText("裁剪图片");

		srcImageView = (ClipImageView) findViewById(R.id.src_pic);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_img:
			CropHeadImg.this.finish();
			break;
		case R.id.title_right_text: {
			Bitmap bitmap = srcImageView.clip();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] bitmapByte = baos.toByteArray();
			// The caller has to check for result code 3, not RESULT_OK.
			setResult(3, new Intent().putExtra("imgBytes", bitmapByte));
			finish();
			break;
		}
		}
	}

}
