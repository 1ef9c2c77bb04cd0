/*
 * Exchanges plain text: response bodies are read whole into a String with Streams.readAllText, and
 * request data is written with Streams.writeAllText. The read-all variant always returns null, and
 * dispose has nothing to release.
 */
package com.renrovo.commons.common;

import java.io.InputStream;
import java.io.OutputStream;

public class HttpTextRequester extends HttpRequester<String, String> {

	@Override
	protected String getContentFromStream(InputStream inputStream)
			throws Exception {
		return Streams.readAllText(inputStream);
	}

    @Override
    protected void setContentData(OutputStream outputStream, String data) throws Exception {
        Streams.writeAllText(outputStream,data);
    }

    @Override
    protected String getContentFromStreamReadingAll(InputStream inputStream)
    		throws Exception {
    	return null;
    }

	@Override
	public void dispose() {
	}
}
