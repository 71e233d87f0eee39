package com.norsalia.jy.base.utils;

import android.content.Context;

/**
 * The shop list's picture loader; its one setting says whether loaded pictures are also kept as
 * files (the list's pictures are shown through ImageLoaderUtils).
 */
public class AsyncImageLoader {
	private final Context context;
	private boolean cache2File = true;

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	/** Whether downloaded pictures are also kept as files. */
	public void setCache2File(boolean cache2File) {
		this.cache2File = cache2File;
	}
}
