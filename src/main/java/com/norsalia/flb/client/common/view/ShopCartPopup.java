/*
 * Full-width, focusable popup that shows the cart layout, sized to the screen height minus the
 * status bar and a further Tools.dip2px(context, 45) pixels. showUpByView lifts it by that same
 * amount. The constructor casts its context to Activity, so it must be given an Activity.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norsalia.flb.client.main.R;
import com.norsalia.jy.base.utils.Tools;

@SuppressLint({ "InflateParams", "UseSparseArrays" })
public class ShopCartPopup extends PopupWindow{


    private LayoutInflater mInflater;
    private View view;
    private Context context;
    private Activity ac;

    public ShopCartPopup(Context context) {
        setFocusable(true);
        setOutsideTouchable(true);
        this.context=context;
        this.ac = (Activity) context;
        mInflater=LayoutInflater.from(context);
        view=mInflater.inflate(R.layout.shop_cart_layout, null);
        this.setContentView(view);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup spans the window width.
        this.setWidth(-1);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(ContextCompat.getDrawable(context,org.xtwl.xfjy.base.R.drawable.half_transparent));

        Rect frame = new Rect();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        int height= wm.getDefaultDisplay().getHeight();
        ac.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the decor view's visible frame is used as the status bar height.
        int statusBarHeight = frame.top;



        // For example, a 1920 pixel display, a frame top of 72 and dip2px returning 135 give a
        // height of 1713 pixels.
        setHeight(height-Tools.dip2px(context, 45) - statusBarHeight);

    }

    public void showUpByView(final Context context, View parentView){
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        // With NO_GRAVITY the offsets count from the top-left of parentView's window, so the popup
        // starts at x 0 and is raised by the pixels also subtracted from its height.
        showAtLocation(parentView, Gravity.NO_GRAVITY,0, -Tools.dip2px(context, 45));
    }


}
