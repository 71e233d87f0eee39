/*
 * Shared helpers for files, in a lazily created singleton. They compute an MD5 hex digest of text,
 * test whether a path exists, and delete a file or a whole directory tree.
 */
package com.norsalia.jy.base.utils;

import java.io.File;
import java.security.MessageDigest;

/**
 * File and digest helpers.
 */
public class FileUtils {
	private static FileUtils instance;

	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/** The lower-case hex md5 of the text. */
	public String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns each signed byte into 0..255, so each byte gives exactly
				// two hex digits and the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are both required on every Java platform, so this is reached only on
			// failures that should not happen.
			throw new IllegalStateException(e);
		}
	}

	public boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public void deleteAll(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// A plain file has no children, so this is null. Children are deleted first because
		// File.delete does nothing to a directory that still has entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
