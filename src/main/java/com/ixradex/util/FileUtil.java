/*
 * Copies a raw resource, found by its name at run time, into a file, and creates the folders that
 * a file path needs.
 */
package com.ixradex.util;

import com.ixradex.ExiuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Copies the raw resource of that name into the file. Returns false when it is missing or
	 * cannot be written.
	 */
	public static boolean copy(String rawName, File to) {
		android.content.Context context = ExiuApplication.getContext();
		int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
		// getIdentifier gives 0 when no raw resource has that name.
		if (id == 0)
			return false;
		try {
			InputStream in = context.getResources().openRawResource(id);
			OutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int n;
			// Each read fills at most the buffer and gives -1 at the end, so only the n bytes just
			// read are written on each pass.
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Makes the folders above the file; true when they exist. */
	public static boolean makeFolders(File file) {
		File parent = file.getParentFile();
		// A file with no parent path gives false. Folders that already exist give true without
		// calling mkdirs.
		return parent != null && (parent.isDirectory() || parent.mkdirs());
	}
}
