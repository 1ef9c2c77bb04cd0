/*
 * Gives the HttpProvider base a way to turn a response stream into an Android Bitmap: it decodes
 * the stream in one pass and closes it afterwards.
 */
package com.renrovo.commons.interactive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrovo.commons.common.HttpProvider;

import java.io.InputStream;

/**
 * Gets a bitmap with an HTTP GET; content that is not an image decodes to null, a wrong result.
 */
public class HttpBitmapProvider extends HttpProvider<Bitmap> {

	@Override
	protected Bitmap getContentFromStream(InputStream inputStream) throws Exception {
		try {
			return BitmapFactory.decodeStream(inputStream);
		} finally {
			inputStream.close();
		}
	}

	@Override
	protected Bitmap getContentFromStreamReadingAll(InputStream inputStream) throws Exception {
		// Both variants decode the same way and both close the stream.
		return getContentFromStream(inputStream);
	}

	@Override
	public void dispose() {
	}
}
