/*
 * Base for HTTP content providers. getContent opens a URLConnection with the configured caching,
 * timeouts and headers, then opens the stream while recording request timing. A subclass decodes
 * the stream. A null decode or any exception becomes a wrong Exceptional, so callers never see a
 * throw. The timing of the last request, made by any instance, is held statically behind a lock,
 * while unixServerTime keeps each instance's own last server date.
 */
package com.renrovo.commons.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class HttpProvider<T> implements IContentProvider<T> {
	/**
	 * Immutable timing record: local milliseconds just before and after getInputStream, plus the
	 * server's Date header in milliseconds.
	 */
	public static class RequestTimeInfo {
		public RequestTimeInfo(long localRequestTime, long localResponseTime,
				long remoteResponseTime) {
			super();
			this.localRequestTime = localRequestTime;
			this.localResponseTime = localResponseTime;
			this.remoteResponseTime = remoteResponseTime;
		}

		public final long localRequestTime;
		public final long localResponseTime;
		public final long remoteResponseTime;
	}

	/**
	 * All zeros until the first response of any instance.
	 */
	private static RequestTimeInfo lastRequestTimeInfo = new RequestTimeInfo(0,
			0, 0);

	/**
	 * Since RequestTimeInfo is immutable, swapping the reference under this lock is enough for
	 * readers to see a whole record.
	 */
	private static Object lastRequestTimeLock = new Object();

	protected static void setLastRequestTimeInfo(RequestTimeInfo info) {
		synchronized (lastRequestTimeLock) {
			lastRequestTimeInfo = info;
		}
	}

	public static RequestTimeInfo getLastRequestTimeInfo() {
		synchronized (lastRequestTimeLock) {
			return lastRequestTimeInfo;
		}
	}

	/**
	 * Default Accept header: JSON and HTML first, XML weighted 0.9, anything else 0.8.
	 */
	protected String accept = "application/json,text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8";

	/**
	 * An empty value means no User-Agent header is sent.
	 */
	protected String userAgent = "";

	protected boolean useCaches = false;

	protected ILogger logger = NullLogger.instance;

	/**
	 * Timeouts in milliseconds: 3 s to connect, 5 s to read.
	 */
	protected int connectionTimeoutMillis = 3000;

	protected int readTimeoutMillis = 5000;

	protected String lastModified = "";
	
	/**
	 * The Date of the last response on this instance, or 0 before any.
	 */
	protected long unixServerTime;

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUseCache(boolean useCache) {
		this.useCaches = useCache;
	}

	public boolean getUseCache() {
		return useCaches;
	}

	public void setAccept(String acceptParam) {
		this.accept = acceptParam;
	}

	public String getAccept() {
		return accept;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeoutMillis = readTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeoutMillis = connectionTimeout;
	}

	/**
	 * Any failure, including timeouts and decode errors, is logged and returned as a wrong value
	 * rather than thrown.
	 */
	public Exceptional<T> getContent(String location) {
		try {
			URLConnection urlConnection = openConnection(location);
			InputStream stream = openStream(urlConnection);
			T result = getContentFromStream(stream);
			if (result==null)
				return Exceptional.wrong (new Exception("decoded content was null"));
			return Exceptional.right(result);
		} catch (Exception e) {
			logger.error("request content for " + location + " failed: " + e);
			return Exceptional.wrong(e);
		}
	}
	
	/**
	 * Same flow as getContent, but decodes with getContentFromStreamReadingAll.
	 */
	public Exceptional<T> getContentUsingReadAll(String location) {
		try {
			URLConnection urlConnection = openConnection(location);
			InputStream stream = openStream(urlConnection);
			T result = getContentFromStreamReadingAll(stream);
			if (result==null)
				return Exceptional.wrong (new Exception("decoded content was null"));
			return Exceptional.right(result);
		} catch (Exception e) {
			logger.error("request content for " + location + " failed: " + e);
			return Exceptional.wrong(e);
		}
	}

	protected abstract T getContentFromStream(InputStream inputStream)
			throws Exception;
	protected abstract T getContentFromStreamReadingAll(InputStream inputStream)
			throws Exception;

	

	public void setLogger(ILogger iLogger) {
		// Stores the logger that iLogger hands out for this provider, not iLogger itself.
		logger = iLogger.getLogger(this);
	}

	public long getUnixServerTime() {
		return unixServerTime;
	}

	protected URLConnection openConnection(String location)
			throws MalformedURLException, IOException {

		logger.debug("requesting content for " + location);

		// open connection and apply cache, timeout and header settings


		URLConnection urlConnection = (new URL(location)).openConnection();
		
		urlConnection.setUseCaches(useCaches);
		urlConnection.setConnectTimeout(connectionTimeoutMillis);
		urlConnection.setReadTimeout(readTimeoutMillis);


		// A null accept leaves the connection's default Accept header in place.
		if (accept != null)
			urlConnection.setRequestProperty("Accept", accept);
		
		if (!userAgent.equals(""))
			urlConnection.setRequestProperty("User-Agent", userAgent);

		return urlConnection;
	}

	protected InputStream openStream(URLConnection urlConnection)
			throws IOException {
		long localRequestTime = System.currentTimeMillis();

		// getInputStream is where the connection actually sends the request, so the two timestamps
		// bracket the network round trip.
		InputStream stream = urlConnection.getInputStream();

		long localResponseTime = System.currentTimeMillis();
		// getDate returns 0 when the response has no Date header, and that 0 is then stored both
		// statically and in unixServerTime.
		long remoteResponseTime = urlConnection.getDate();

		setLastRequestTimeInfo(new RequestTimeInfo(localRequestTime, localResponseTime, remoteResponseTime));

		this.unixServerTime = remoteResponseTime;

		return stream;
	}

}
