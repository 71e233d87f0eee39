/*
 * TimerTask that closes a ChangePointsDialog when its timer fires. It posts to a Handler bound to
 * the thread that created this object, which must have a Looper.
 */
package com.norsalia.flb.client.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class TimerController extends TimerTask {
 
	ChangePointsDialog changePointsDialog;
	Context context;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			 changePointsDialog.dismiss();
		};
	};
 
	public TimerController(Context context,
			ChangePointsDialog changePointsDialog) {
 
		 
		this.changePointsDialog = changePointsDialog;
	}
 
    @Override    
    public void run() {    
    // run executes on the Timer's thread, so it only posts and leaves the dismiss to the Handler.
    mHandler.sendEmptyMessage(0);
    }    
}
