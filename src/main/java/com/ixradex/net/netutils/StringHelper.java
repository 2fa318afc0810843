/*
 * Reads a stream to its end into a byte buffer and decodes all bytes as UTF-8 at once, so a
 * multi-byte character split across two 1024-byte reads is still decoded whole.
 */
package com.ixradex.net.netutils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class StringHelper {

	public static String parseStream(final InputStream content)
			throws IOException {

		// available() only sizes the initial capacity; the buffer grows as more bytes arrive.
		ByteArrayBuffer buffer = new ByteArrayBuffer((int) content.available());
		byte[] b = new byte[1024];
		int n = -1;
		while ((n = content.read(b)) != -1) {
			buffer.append(b, 0, n);
		}

		return new String(buffer.toByteArray(), "UTF-8");
	}
	
}
