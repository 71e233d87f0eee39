/*
 * Persists app state in five private SharedPreferences files: login user data, settings, a
 * first-run guide flag, the last account name, and third-party login uids. Each method opens its
 * file by name on every call, so nothing is cached here apart from the Context. User, setting,
 * guide and account writes use commit, which writes synchronously. The auth methods use apply,
 * which updates memory at once and writes to disk in the background. getSettingInfo copies values
 * into CommonApplication statics instead of returning them, and clearUserInfo also resets
 * XFJYUtils.VERIFY_TYPE.
 */
package com.norsalia.flb.client.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsalia.flb.client.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class SharedPerfenceUtils {
    private Context mContext;
    /**
     * File names: each group of methods touches only its own file, so clearing one file leaves the
     * others intact.
     */
    private String SP_USER_INFO = "user_info";
    private String SP_SETTING_INFO = "setting_info";
    private String SP_GUIDE_INFO = "guide_info";
    private String SP_ACCOUNT_INGO = "account_info";
    private String SP_AUTH_INFO = "auth_info";

    public SharedPerfenceUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void saveUserInfo(UserModel mUserModel) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("account", mUserModel.getAccountName());
        mEditor.putString("secretKey", mUserModel.getSecretKey());
        mEditor.putString("secretType", mUserModel.getSecretType());
        mEditor.putString("userKey", mUserModel.getUserKey());
        // The password key here must match the one read in getUserInfo, or the stored value is not
        // found on read.
        mEditor.putString("", mUserModel.getUserMd5Pass());
        mEditor.commit();
    }

    public UserModel getUserInfo() {
        UserModel mUserModel = new UserModel();
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE);
        String account = mSharedPreferences.getString("account", "");
        String secretKey = mSharedPreferences.getString("secretKey", "");
        String secretType = mSharedPreferences.getString("secretType", "");
        String userKey = mSharedPreferences.getString("userKey", "");
        String userMd5Pass = mSharedPreferences.getString("", "");
        // A user counts as saved only when account, secretKey and secretType are all non-empty;
        // userKey and the password may be empty, and any missing required field makes the method
        // return null.
        if (!account.equals("") && !secretKey.equals("") && !secretType.equals("")) {
            mUserModel.setAccountName(account);
            mUserModel.setSecretKey(secretKey);
            mUserModel.setSecretType(secretType);
            mUserModel.setUserKey(userKey);
            mUserModel.setUserMd5Pass(userMd5Pass);
        } else {
            mUserModel = null;
        }
        return mUserModel;
    }

    public void clearUserInfo() {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE);
        // The verify type held in XFJYUtils is reset as well; the account file and auth uids are
        // left alone, so the last account name survives.
        XFJYUtils.VERIFY_TYPE = "0";
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        // Removes every key in the user_info file, not just the ones saveUserInfo wrote.
        mEditor.clear();
        mEditor.commit();
    }

    public void saveSettingInfo(boolean isNotifyOpen, boolean isShowImageInWifi) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_SETTING_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("isNotifyOpen", isNotifyOpen);
        mEditor.putBoolean("isShowImageInWifi", isShowImageInWifi);
        mEditor.commit();
    }

    /**
     * Returns nothing: callers read CommonApplication.ISNOTIFYOPEN and ISSHOWIMGINWIFI afterwards.
     * Missing keys give notify on and wifi-only images off. saveSettingInfo does not touch these
     * statics, so call this after saving to refresh them.
     */
    public void getSettingInfo() {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_SETTING_INFO, Context.MODE_PRIVATE);
        CommonApplication.ISNOTIFYOPEN = mSharedPreferences.getBoolean("isNotifyOpen", true);
        CommonApplication.ISSHOWIMGINWIFI = mSharedPreferences.getBoolean("isShowImageInWifi", false);
    }
    
    public void saveGuide(){
    	 SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_GUIDE_INFO, Context.MODE_PRIVATE);
    	 SharedPreferences.Editor mEditor = mSharedPreferences.edit();
         // Stores false, so getGuideStatus returns true until this has been called once.
         mEditor.putBoolean("isguide", false);
         mEditor.commit();
    }
    
    public boolean getGuideStatus(){
    	SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_GUIDE_INFO, Context.MODE_PRIVATE);
    	return mSharedPreferences.getBoolean("isguide", true);
    }
    
    public void saveAccount(String account) {
    	SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_ACCOUNT_INGO, Context.MODE_PRIVATE);
   	 	SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("account", account);
        mEditor.commit();
    }
    
    public String getAccount() {
    	SharedPreferences mSharedPreferences = mContext.getSharedPreferences(SP_ACCOUNT_INGO, Context.MODE_PRIVATE);
    	// Gives an empty string when no account has been saved.
    	return mSharedPreferences.getString("account","");
    }

    public void clearAllAuth() {
        // apply() writes to disk in the background, but later reads through getSharedPreferences
        // see the cleared file at once.
        mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
            .edit().clear().apply();
    }

    public Map<String, String> getAuth() {
        Map<String, String> authInfo;
         // The wechat uid is checked before the qq uid, so when both are stored the map carries
         // way "0". For example, an empty wechat value and qq "abc" give way "1" and uid "abc";
         // with neither stored the result is null.
         String wechatUid = getWechatUid();
         if (wechatUid != null) {
             authInfo = new HashMap<String, String>();
             authInfo.put("way", "0");
             authInfo.put("uid", wechatUid);
             return authInfo;
         }


         String qqUid = getQQUid();
         if (qqUid != null) {

             authInfo = new HashMap<String, String>();
             authInfo.put("way", "1");
             authInfo.put("uid", qqUid);
             return authInfo;
         }

        return null;
    }

    private String getWechatUid() {
        String uid = mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .getString("wechat", "");
        // Missing and empty values both become null, which getAuth treats as nothing stored for
        // that way.
        return "".equals(uid) ? null : uid;
    }

    private String getQQUid() {
        String uid = mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .getString("qq", "");
        return "".equals(uid) ? null : uid;
    }

    private void saveQQUid(String uid) {
        mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .edit().putString("qq", uid).apply();
    }

    private void saveWechatUid(String uid) {
        mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .edit().putString("wechat", uid).apply();
    }

    private void clearQQUid() {
        mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .edit().remove("qq").apply();
    }

    private void clearWechatUid() {
        mContext.getSharedPreferences(SP_AUTH_INFO, Context.MODE_PRIVATE)
                .edit().remove("wechat").apply();
    }

    public void saveAuth(String way, String uid) {
        // The way codes match getAuth: "0" saves the wechat uid and "1" the qq uid. Other codes
        // are ignored, and a null way throws NullPointerException from the switch.
        switch (way) {
            case "0":
                saveWechatUid(uid);
                break;
            case "1":
                saveQQUid(uid);
                break;
        }
    }

    public void clearAuth(String way) {
        // Removes only the uid for the given code, whereas clearAllAuth empties the whole auth
        // file; unknown codes do nothing.
        switch (way) {
            case "0":
                clearWechatUid();
                break;
            case "1":
                clearQQUid();
                break;
        }
    }
}
