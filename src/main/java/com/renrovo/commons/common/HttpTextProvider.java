/*
 * Fetches UTF-8 text. Both decode paths read the whole stream through Streams.readAllText, and
 * dispose has nothing to release.
 */
package com.renrovo.commons.common;

import java.io.InputStream;

/**
 * Gets text (UTF-8) with an HTTP GET.
 */
public class HttpTextProvider extends HttpProvider<String> {

	@Override
	protected String getContentFromStream(InputStream inputStream) throws Exception {
		return Streams.readAllText(inputStream);
	}

	@Override
	protected String getContentFromStreamReadingAll(InputStream inputStream) throws Exception {
		return Streams.readAllText(inputStream);
	}

	@Override
	public void dispose() {
	}
}
