/*
 * Moves whole texts between streams and strings in UTF-8; each call takes over the stream and
 * closes it, even when reading or writing fails.
 */
package com.renrovo.commons.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text in and out of streams, as UTF-8. The streams are closed when done.
 */
public final class Streams {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private Streams() {
	}

	public static String readAllText(InputStream stream) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = stream.read(buffer)) != -1)
				out.write(buffer, 0, n);
			// Decoding once, after all bytes are in, keeps a multi-byte character intact when it
			// is split across two reads; an empty stream gives "".
			return new String(out.toByteArray(), UTF8);
		} finally {
			stream.close();
		}
	}

	public static void writeAllText(OutputStream stream, String text) throws IOException {
		try {
			stream.write(text.getBytes(UTF8));
			stream.flush();
		} finally {
			stream.close();
		}
	}
}
