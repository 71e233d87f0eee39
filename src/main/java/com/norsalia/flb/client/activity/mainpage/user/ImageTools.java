/*
 * Turns a picked image's Uri into a readable file path. A file Uri or one with no scheme gives its
 * own path. Otherwise the media store's DATA column is used if it names an existing file, and
 * failing that the content is copied into the cache directory. Null comes back for a null Uri or a
 * failed copy.
 */
package com.norsalia.flb.client.activity.mainpage.user;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a picked picture's Uri: a file Uri's path, the media store's file, or else a
 * copy of the content in the app's cache.
 */
public class ImageTools {

	public static String getImageAbsolutePath(Context context, Uri imageUri) {
		if (imageUri == null) {
			return null;
		}
		// getScheme is null for a bare path such as "/sdcard/a.jpg", which is treated as a file.
		if (ContentResolver.SCHEME_FILE.equals(imageUri.getScheme()) || imageUri.getScheme() == null) {
			return imageUri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				// A path the provider reports that no longer exists falls through to the copy.
				if (path != null && new File(path).exists()) {
					return path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return copyToCache(context, imageUri);
	}

	private static String copyToCache(Context context, Uri uri) {
		// The name uses the current milliseconds and always ends in .jpg, whatever the content
		// type.
		File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream os = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			os = new FileOutputStream(out);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				os.write(buf, 0, n);
			}
			os.close();
			in.close();
			return out.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignored) {
			}
		}
	}
}
