/*
 * Posts data and decodes the reply, with every outcome wrapped in Exceptional. getContent opens a
 * connection to the address, applies the timeouts and headers from the fields, and lets the
 * subclass's setContentData write the body. It then rejects error statuses and decodes the reply
 * with the subclass's getContentFromStream. Subclasses set how data is encoded and how answers are
 * decoded.
 */
package com.renrovo.commons.common;

import com.renrovo.commons.reactive.IDisposable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends data with an HTTP POST and reads the answer. T is the answer's type, D the data's type.
 */
public abstract class HttpRequester<T, D> implements IDisposable {

	protected String contentType = "application/json; charset=utf-8";

	protected String accept = "application/json,text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8";

	protected ILogger logger = NullLogger.instance;

	/**
	 * Defaults are 3 s to connect and 5 s to read, as for HttpProvider.
	 */
	protected int connectionTimeoutMillis = 3000;

	protected int readTimeoutMillis = 5000;

	public void setReadTimeout(int readTimeout) {
		this.readTimeoutMillis = readTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeoutMillis = connectionTimeout;
	}

	public void setLogger(ILogger iLogger) {
		// The logger comes from getLogger(this); with AndroidLogger, the tag then ends in the
		// concrete subclass's simple name.
		logger = iLogger.getLogger(this);
	}

	/**
	 * Never throws: a failed request, an HTTP error status or a null decode come back as a wrong
	 * result.
	 */
	public Exceptional<T> getContent(String address, D data) {
		try {
			logger.debug("posting to " + address);
			URLConnection connection = new URL(address).openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(connectionTimeoutMillis);
			connection.setReadTimeout(readTimeoutMillis);
			// Output must be enabled before the body stream can be written. POST is set only on
			// HTTP connections.
			connection.setDoOutput(true);
			if (connection instanceof HttpURLConnection)
				((HttpURLConnection) connection).setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", contentType);
			// A null accept sends no Accept header.
			if (accept != null)
				connection.setRequestProperty("Accept", accept);

			// The body is written before the status is read, because asking for the response code
			// sends the request.
			setContentData(connection.getOutputStream(), data);

			if (connection instanceof HttpURLConnection) {
				int status = ((HttpURLConnection) connection).getResponseCode();
				// Only statuses below 400 reach decoding.
				if (status >= 400)
					return Exceptional.wrong(new Exception("HTTP " + status + " from " + address));
			}
			T result = getContentFromStream(connection.getInputStream());
			if (result == null)
				return Exceptional.wrong(new Exception("decoded content was null"));
			return Exceptional.right(result);
		} catch (Exception e) {
			// Exceptions from the connection or from the subclass methods are logged at error
			// level and returned.
			logger.error("post to " + address + " failed: " + e);
			return Exceptional.wrong(e);
		}
	}

	protected abstract T getContentFromStream(InputStream inputStream) throws Exception;

	protected abstract void setContentData(OutputStream outputStream, D data) throws Exception;

	protected abstract T getContentFromStreamReadingAll(InputStream inputStream) throws Exception;
}
