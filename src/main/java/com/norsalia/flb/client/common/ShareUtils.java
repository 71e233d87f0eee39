/*
 * Opens a share board for a web link and, when a share succeeds, asks the server to award points
 * and shows the outcome in a reusable toast. showShare builds the board config and link media and
 * registers a callback whose onResult calls changePoints. changePoints starts a
 * ChangePointsAsyncTask with this object as listener, and changePointsResult turns the returned
 * code into a message for showPointsDialog. The user and secret keys are read from
 * CommonApplication statics at the moment of each successful share.
 */
package com.norsalia.flb.client.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.norsalia.flb.client.activity.mainpage.bbs.ChangePointsToast;
import com.norsalia.flb.client.activity.mainpage.bbs.net.ChangePointsAsyncTask;
import com.norsalia.flb.client.model.SourceModel;
import com.norsalia.jy.base.utils.Tools;

public class ShareUtils implements ChangePointsAsyncTask.ChangePointsListener {
	/**
	 * Context used to build the points toast, separate from the activity passed to showShare.
	 */
	private Context context;
	/**
	 * Created on first use and then reused, so later messages replace the text of the same toast.
	 */
	private ChangePointsToast changePointsToast;
	
	public ShareUtils(Context context) {
		this.context = context;
	}

	public void showShare(final Activity activity, String shareContent, String shareTitle, String shareUrl,String sharePic) {
        try {  
        	ShareBoardConfig config = new ShareBoardConfig();
        	//设置面板的显示位置 
        	config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM); 
        	//设置面板的背景形状
        	config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE);
        	//设置取消按钮是否显示
        	config.setCancelButtonVisibility(true);
            // The thumbnail is loaded from sharePic, and the link, title and description go into a
            // UMWeb, which is the media sent to whichever listed target the user picks.
            UMImage thumb =  new UMImage(activity, sharePic);
    		UMWeb web = new UMWeb(shareUrl);
    		web.setTitle(shareTitle);//标题
    		web.setThumb(thumb);  //缩略图
    		web.setDescription(shareContent);//描述
            new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).
            setCallback(new UMShareListener() {  
                    
                    @Override  
                    public void onStart(SHARE_MEDIA arg0) {  
                    }  
                      
                    @Override  
                    public void onResult(SHARE_MEDIA arg0) {  
                    	// Only a successful share requests points; start and cancel do nothing,
                    	// and errors show a toast.
                    	changePoints(activity);
                    }  
                      
                    @Override  
                    public void onError(SHARE_MEDIA arg0, Throwable arg1) {  
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();  
                          
                    }  
                      
                    @Override  
                    public void onCancel(SHARE_MEDIA arg0) {  
                    }  
                }).open(config);  
  
        } catch (Exception e) {  
            // Any exception while building or opening the board is caught here and shown as a
            // fixed toast instead of reaching the caller.
            e.printStackTrace();  
            Tools.showToast(activity, "该系统版本不支持该分享");
        }  
	}

	private void changePoints(Context context) {
        // Without a user key no request is made; a message is shown and the method returns.
        if(CommonApplication.USER_KEY == null||CommonApplication.USER_KEY.equals("")){
        	showPointsDialog("");
            return;
        }
        // Every argument is fixed except the two keys, which are read from CommonApplication at
        // this moment.
        ChangePointsAsyncTask changePointsAsyncTask = new ChangePointsAsyncTask("7", CommonApplication.USER_KEY, "3", "1", CommonApplication.SECRER_KEY, true);
        // This object receives the server's answer in changePointsResult.
        changePointsAsyncTask.setChangePointsListener(this);
        changePointsAsyncTask.execute((Void) null);
    }
	
	private void showPointsDialog(String showStr){
        if (changePointsToast == null) {
        	changePointsToast = new ChangePointsToast(context);
        }
        changePointsToast.setContentText(showStr);
        changePointsToast.show();
    }

	@Override
	public void changePointsResult(SourceModel sourceModel, boolean isShowNotice) {
		// A code of "0" shows the amount from getPoints. A null code fails both comparisons and
		// falls to the last branch, as does any code that does not match the second literal.
		String resultStr = sourceModel.getResultcode();
		if (resultStr != null && resultStr.equals("0")) {// 获取到积分
			String getPoint = sourceModel.getPoints();
			showPointsDialog("恭喜您获得了" + getPoint + "");
		} else if("".equals(resultStr)){
			showPointsDialog("分享成功,今日积分获取已达上限");
		}else{
			showPointsDialog("");
		}
		
	}
}
