package com.norsalia.flb.client.activity.mainpage.shopping;

import android.app.Activity;

/**
 * The list screen that opened the review form, so the form can close it once the review is sent.
 */
public class JumpCache {

	public static Activity tempActivity;
}
