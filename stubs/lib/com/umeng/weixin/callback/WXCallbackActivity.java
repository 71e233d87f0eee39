// Stand-in for the umeng share SDK (not served by any registry): only the members this app calls.
package com.umeng.weixin.callback;

import android.app.Activity;

/** Base of the app's WeChat callback screen (WXEntryActivity); a plain Activity here. */
public class WXCallbackActivity extends Activity {
}
