/*
 * Turns each log call into a small JSON body and posts it to one URL from a single background
 * thread. The five log methods differ only in their category string; send() builds the body on the
 * caller's thread and queues the post, so callers never wait for the network. The thread is a
 * daemon, so it does not keep the process alive.
 */
package com.renrovo.core;

import com.renrovo.commons.common.ILogProvider;
import com.renrovo.commons.common.LoggingLevel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Log provider "DivaSinatra" (debug builds only): posts every log line as JSON
 * {"session", "category", "level", "header", "message"} to the configured remote debug service.
 * Lines are sent in order on one background thread; a line that cannot be sent is dropped, so
 * logging never disturbs the player.
 */
public class SinatraLogger implements ILogProvider {
    /**
     * Used for both connect and read; a stalled service holds the queue about this long per phase,
     * delaying later lines rather than dropping them.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;
    private final String sessionId;
    /**
     * A single thread runs the posts one after another, in the order send() queued them.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "DivaSinatra");
            t.setDaemon(true);
            return t;
        }
    });

    public SinatraLogger(String url, String sessionId) {
        this.url = url;
        this.sessionId = sessionId;
    }

    @Override
    public void logError(String header, String message, LoggingLevel level) {
        send("error", header, message, level);
    }

    @Override
    public void logDebug(String header, String message, LoggingLevel level) {
        send("debug", header, message, level);
    }

    @Override
    public void logInfo(String header, String message, LoggingLevel level) {
        send("info", header, message, level);
    }

    @Override
    public void logVerbose(String header, String message, LoggingLevel level) {
        send("verbose", header, message, level);
    }

    @Override
    public void logWarning(String header, String message, LoggingLevel level) {
        send("warning", header, message, level);
    }

    private void send(String category, String header, String message, LoggingLevel level) {
        final String body;
        try {
            // The level goes in through String.valueOf, so a null level is sent as "null";
            // Android's JSONObject.put with a null value removes that key instead of writing it.
            body = new JSONObject()
                    .put("session", sessionId)
                    .put("category", category)
                    .put("level", String.valueOf(level))
                    .put("header", header)
                    .put("message", message)
                    .toString();
        } catch (JSONException e) {
            // A line whose body cannot be built is dropped without queuing anything.
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(body);
            }
        });
    }

    private void post(String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Asking for the response code makes the request complete before disconnecting; the
            // response body is never read.
            connection.getResponseCode();
        } catch (Exception ignored) {
            // the remote log is best effort
        } finally {
            // Runs after success and failure alike, so every attempt releases its connection.
            if (connection != null)
                connection.disconnect();
        }
    }
}
