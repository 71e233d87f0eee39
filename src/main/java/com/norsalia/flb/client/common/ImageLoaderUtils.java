/*
 * Loads images from paths with Universal Image Loader and applies them to ImageView objects in
 * ways picked by a load-type code. The single instance is made on the first getInstance call.
 * setImageRoundBackground tags the view with its path, so a repeated call with the same path
 * starts no second load, and passes LOAD_ROUNG_BACKGROUND to an ImageLoadListener. The listener
 * sets placeholders when loading starts, draws the bitmap as image or background, round or plain,
 * when it completes, and falls back to default drawables on failure or a failed conversion.
 */
package com.norsalia.flb.client.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.xtwl.xfjy.base.R;

public class ImageLoaderUtils {
    public static ImageLoaderUtils imageLoaderUtils;

    public static ImageLoaderUtils getInstance() {
        if (imageLoaderUtils == null) {
            imageLoaderUtils = new ImageLoaderUtils();
        }
        return imageLoaderUtils;
    }

    /**
     * Codes that choose the branch in ImageLoadListener; the shown public method passes only
     * LOAD_ROUNG_BACKGROUND.
     */
    private static final int LOAD_BACKGROUND = 1;
    private static final int LOAD_ROUNG_BACKGROUND = 2;
    private static final int LOAD_IMAGE_RESOURCE = 3;
    private static final int LOAD_BACKGROUND_ROUND_IMG = 4;
    private static final int SET_BBS_TOPIS_LIST = 5;
    private static final int LOAD_BACKGROUND_ROUND = 6;

    //设置圆形背景
    public void setImageRoundBackground(String path, ImageView imageView) {
        // The tag is set right after the load is queued, so the same path is skipped even while
        // loading or after a failed load; a different path replaces the tag and reloads.
        if (imageView.getTag() == null || !imageView.getTag().equals(path)) {
            ImageLoader.getInstance().displayImage(
                    path, imageView,
                    new ImageLoadListener(LOAD_ROUNG_BACKGROUND, null)
            );
            imageView.setTag(path);
        }
    }


    /**
     * Holds the load type and, for LOAD_BACKGROUND only, a path where the finished bitmap is also
     * saved.
     */
    class ImageLoadListener implements ImageLoadingListener {
        private int loadType;
        private String savePath;

        public ImageLoadListener(int type, String savePath) {
            this.loadType = type;
            this.savePath = savePath;
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            ImageView tempImage = (ImageView) arg1;
            // A null view skips all handling.
            if (tempImage != null) {
                switch (loadType) {
                    case LOAD_ROUNG_BACKGROUND:
                        // A null result from toRoundBitmap falls back to the default user icon.
                        Bitmap bmp = ImageUtils.getInstance().toRoundBitmap(arg2);
                        if (bmp != null) {
                            tempImage.setImageBitmap(bmp);
                        } else {
                            tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.user_icon_default);
                        }
                        break;
                    case LOAD_IMAGE_RESOURCE:
                        // Background is cleared to transparent so only the loaded bitmap shows.
                        tempImage.setBackgroundResource(R.drawable.transparent);
                        tempImage.setImageBitmap(arg2);
                        break;
                    case LOAD_BACKGROUND:
                        // The image is made transparent so the bitmap set as background below is
                        // what shows.
                        tempImage.setImageResource(R.drawable.transparent);
                        BitmapDrawable drawable = new BitmapDrawable(arg2);
                        drawable.setBounds(0, 0, 0, 0);
                        tempImage.setBackgroundDrawable(drawable);
                        if (savePath != null) {
                            ImageUtils.getInstance().saveBitmap(arg2, savePath);
                        }
                        break;
                    case SET_BBS_TOPIS_LIST:
                        tempImage.setBackgroundResource(R.drawable.transparent);
                        tempImage.setImageBitmap(arg2);
                        break;
                    case LOAD_BACKGROUND_ROUND:
                        // A null result from toRoundCorner shows the logo as image over the
                        // placeholder background set when loading started.
                        Bitmap temp = ImageUtils.getInstance().toRoundCorner(arg2, 3);
                        if (temp != null) {
                            Drawable roundDrawable = new BitmapDrawable(temp);
                            roundDrawable.setBounds(0, 0, roundDrawable.getIntrinsicWidth(),
                                    roundDrawable.getIntrinsicHeight());
                            tempImage.setBackgroundDrawable(roundDrawable);
                        } else {
                            tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.logo);
                        }
                        break;
                    case LOAD_BACKGROUND_ROUND_IMG:
                        // On success the image is cleared and the round bitmap becomes the
                        // background; on null the default user icon becomes the background.
                        Bitmap roundbmp = ImageUtils.getInstance().toRoundBitmap(arg2);
                        if (roundbmp != null) {
                            tempImage.setImageResource(R.drawable.transparent);
                            Drawable roundDrawable = new BitmapDrawable(roundbmp);
                            roundDrawable.setBounds(0, 0, roundDrawable.getIntrinsicWidth(),
                                    roundDrawable.getIntrinsicHeight());
                            tempImage.setBackgroundDrawable(roundDrawable);
                        } else {
                            tempImage.setBackgroundResource(com.norsalia.flb.client.main.R.drawable.user_icon_default);
                        }
                        break;
                }
            }
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
            // Failure has no case for LOAD_BACKGROUND_ROUND_IMG or SET_BBS_TOPIS_LIST, so those
            // views keep what they showed, such as the placeholder set when loading started.
            ImageView tempImage = (ImageView) arg1;
            if (tempImage != null) {
                switch (loadType) {
                    case LOAD_IMAGE_RESOURCE:
                        tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.logo);
                        break;
                    case LOAD_BACKGROUND:
                        tempImage.setImageResource(R.drawable.transparent);
                        tempImage.setBackgroundResource(com.norsalia.flb.client.main.R.drawable.logo);
                        break;
                    case LOAD_ROUNG_BACKGROUND:
                        tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.user_icon_default);
                        break;
                    case LOAD_BACKGROUND_ROUND:
                        tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.logo);
                        break;
                }
            }
        }

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
            // Only three types get a placeholder; for the rest the view shows its previous content
            // until loading ends.
            ImageView tempImage = (ImageView) arg1;
            switch (loadType) {
                case LOAD_BACKGROUND:
                    tempImage.setBackgroundResource(com.norsalia.flb.client.main.R.drawable.goods_shop_list_default_img);
                    break;
                case LOAD_BACKGROUND_ROUND:
                    tempImage.setBackgroundResource(com.norsalia.flb.client.main.R.drawable.goods_shop_list_default_img);
                    break;
                case SET_BBS_TOPIS_LIST:
                    tempImage.setImageResource(com.norsalia.flb.client.main.R.drawable.goods_shop_list_default_img);
                    break;
            }
        }
    }
}
