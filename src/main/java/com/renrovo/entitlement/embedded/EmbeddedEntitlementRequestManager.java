/*
 * Runs entitlement calls to open, fetch a token for, heartbeat and close a video for a user, and
 * turns each signed JSON reply into an EmbeddedEntitlementResult. Each public method composes its
 * configured path and hands it to result, which builds a Request with the video's fields, a fresh
 * UUID challenge and an HMAC-SHA1 signature, sends it through getResponse and judges the parsed
 * reply. Settings are pulled only in created, so every call needs injection to have completed
 * first. Request and response keys both join the configured secret with the per-request challenge,
 * in opposite orders.
 */
package com.renrovo.entitlement.embedded;

import android.util.Log;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpRequester;
import com.renrovo.commons.common.HttpTextRequester;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.google.gson.Gson;

import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.EncodingUtils;

public class EmbeddedEntitlementRequestManager implements IEmbeddedEntitlementRequestManager {

    @IInjector.Inject
    private ISettingsProvider settings;
    /**
     * Stays null until created runs; it supplies the call paths, the Other template and secretTxt.
     */
    private EmbeddedEntitlementSettings embeddedEntitlementSettings;

    @IInjector.Inject
    private ILogger logger;

    @IInjector.Inject
    private IProductLogger divaLogger;

    @IInjector.Inject
    private IPathComposer pathComposer;

    /**
     * Runs once injection has finished, because settings is not yet set during construction.
     */
    @IInjector.InjectCompleted
    protected void created() {
        this.embeddedEntitlementSettings = this.settings
                .pull(EmbeddedEntitlementSettings.class);
    }

    /**
     * Any Response value other than exactly this string, compared case-sensitively, is treated as
     * a refusal.
     */
    private static final String RESPONSE_OK = "OK";
    private static final String RESPONSE_KO = "KO";

    /**
     * The numeric code is sent as Type and is also the first part of the signed request string, so
     * client and server must agree on these values.
     */
    private static final int REQUEST_TYPE_OPEN = 0;
    private static final int REQUEST_TYPE_TOKEN = 1;
    private static final int REQUEST_TYPE_HEARTBEAT = 2;
    private static final int REQUEST_TYPE_CLOSE = 3;

    private static final String algo = "HmacSHA1";

    /**
     * Gson writes the field names as they stand, so these capitalised names are the JSON keys
     * sent; unset strings go out as empty rather than absent.
     */
    private static class Request {
        public int Type;
        public String User = "";
        public String VideoId = "";
        public int AssetState;
        public String VideoSource = "";
        public String VideoKind = "";
        public String PlayerType = "";
        public String Other = "";
        public String Challenge = "";
        public String Signature = "";

        public Request(int type) {
            this.Type = type;
        }

        public String toString() {
            return "[" + Type + ", " + User + ", " + VideoId + ", "
                    + AssetState + ", " + VideoSource + ", " + VideoKind + ", "
                    + PlayerType + ", " + Other + ", " + Challenge + ", "
                    + Signature + "]";
        }
    }

    /**
     * Filled by Gson from JSON keys of the same names; validateResponse rejects it if any string
     * field ends up null, while missing numbers just stay 0.
     */
    private static class Response {
        public String Response = "";
        public int ResponseCode;
        public String Message = "";
        public String Action = "";
        public String ContentUrl = "";
        public String ActionParameters = "";
        public int HeartBeatTime;
        public String Signature = "";

        public String toString() {
            return "[" + Response + ", " + ResponseCode + ", " + Message + ", "
                    + Action + ", " + ContentUrl + ", " + ActionParameters
                    + ", " + HeartBeatTime + ", " + Signature + "]";
        }
    }

    /**
     * The path composed here is composed again in getResponse before it is sent.
     */
    @Override
    public EmbeddedEntitlementResult open(VideoData video, String user) {

        return result(video, user, REQUEST_TYPE_OPEN, 
                pathComposer.compose(this.embeddedEntitlementSettings.entitlementCallPath));


    }

    @Override
    public EmbeddedEntitlementResult close(VideoData video, String user) {

        return result(video, user, REQUEST_TYPE_CLOSE, 
                pathComposer.compose(this.embeddedEntitlementSettings.closeVideoCallPath));

    }

    @Override
    public EmbeddedEntitlementResult heartbeat(VideoData video, String user) {

        return result(video, user, REQUEST_TYPE_HEARTBEAT, 
                pathComposer.compose(this.embeddedEntitlementSettings.heartBeatCallPath));

    }

    @Override
    public EmbeddedEntitlementResult token(VideoData video, String user) {

        return result(video, user, REQUEST_TYPE_TOKEN, 
                pathComposer.compose(this.embeddedEntitlementSettings.processingUrlCallPath));

    }

    /**
     * Outcomes are chosen in this order: no parsed reply gives Fail code 22, a bad signature gives
     * Fail code 21, a Response other than OK gives TokenFail for token calls and Fail otherwise
     * with the server's message, code and action, and only then Success with ContentUrl and
     * HeartBeatTime.
     */
    private EmbeddedEntitlementResult result(VideoData video, String user,
            int requestType, String resultAddress) {

        EmbeddedEntitlementResult er2 = null;

        final Request req = fillRequest(video, user,
                new Request(requestType));

        final Exceptional<Response> eRsp = getResponse(req, resultAddress);

        if (!eRsp.hasValue()) {

            // This switch only logs; the failure result below is built the same way for every
            // request type.
            switch (requestType) {
                case REQUEST_TYPE_OPEN:
                    divaLogger.deliverLog(
                            LoggingLevel.STANDARD,
                            "Error connecting to the entitlement check URL '"
                                    + resultAddress
                                    + "' (defined in configuration entitlementCheck/entitlementCallPath)",
                            "error", "ENTITLEMENT");
                    break;
                case REQUEST_TYPE_TOKEN:
                    divaLogger.deliverLog(
                            LoggingLevel.STANDARD,
                            "Error connecting to the external URL processing call '"
                                    + resultAddress
                                    + "' (defined in configuration "
                                    + " entitlementCheck/processingUrlCallPath)",
                            "error", "ENTITLEMENT");
                    break;
                case REQUEST_TYPE_HEARTBEAT:
                    divaLogger.deliverLog(
                            LoggingLevel.STANDARD,
                            "Error connecting to the heartbeat call '"
                                    + resultAddress
                                    + "' (defined in configuration "
                                    + " entitlementCheck/heartBeatCallPath)",
                            "error", "ENTITLEMENT");
                    break;
                case REQUEST_TYPE_CLOSE:
                    divaLogger.deliverLog(
                            LoggingLevel.STANDARD,
                            "Error connecting to the close call '"
                                    + resultAddress
                                    + "' (defined in configuration "
                                    + " entitlementCheck/closeVideoCallPath)",
                            "error", "ENTITLEMENT");
                    break;
            }

            er2 = EmbeddedEntitlementResult.Fail(new EmbeddedEntitlementFailure(
                    "HTTP request failed",
                    22, video.videoid,
                    "", ""));
        } else {
            final Response rsp = eRsp.value();

            // The token success lines are logged before the signature is checked, so they also
            // appear for replies that are later rejected.
            switch (requestType) {
                case REQUEST_TYPE_TOKEN:
                    divaLogger.deliverLog(LoggingLevel.STANDARD,
                            "Server-side URL processing call succeeded",
                            "info", "ENTITLEMENT");
                    divaLogger.deliverLog(LoggingLevel.VERBOSE,
                            "Server-side returned URL: " + rsp.ContentUrl,
                            "info", "ENTITLEMENT");
                    break;
            }

            // The signature is checked before Response, so a server refusal carrying a bad
            // signature is reported as code 21 rather than the server's own code.
            if (!checkSignature(req, rsp)) {
                er2 = EmbeddedEntitlementResult.Fail(new EmbeddedEntitlementFailure(
                        "signature check failed",
                        21,
                        video.videoid, "", ""));
            } else if (!rsp.Response.equals(RESPONSE_OK)) {

                if(requestType==REQUEST_TYPE_TOKEN){
                    er2 = EmbeddedEntitlementResult.TokenFail(
                        new EmbeddedEntitlementFailure(rsp.Message, rsp.ResponseCode,
                                video.videoid, rsp.Action, rsp.ActionParameters));
                }else{
                    er2 = EmbeddedEntitlementResult.Fail(
                        new EmbeddedEntitlementFailure(rsp.Message, rsp.ResponseCode,
                                video.videoid, rsp.Action, rsp.ActionParameters));
                }



            } else {
                er2 = EmbeddedEntitlementResult.Success(rsp.ContentUrl,
                        rsp.HeartBeatTime);
            }
        }

        return er2;

    }

    private Exceptional<Response> getResponse(final Request req,
                                              final String address) {
        Exceptional<Response> eRsp;
        HttpRequester<String, String> httpTextRequester = new HttpTextRequester();
        // Connect and read each get 60 seconds, so a stalled server can hold the caller for up to
        // about two minutes.
        httpTextRequester.setConnectionTimeout(60 * 1000);
        httpTextRequester.setReadTimeout(60 * 1000);
        String validatedAndEncodedAddress = pathComposer.compose(address);
        Exceptional<String> rsp = httpTextRequester.getContent(validatedAndEncodedAddress,serializeRequest(req));
        // Transport errors and parse errors both come back as a wrong Exceptional, which result
        // cannot tell apart.
        if (rsp.hasValue())
            eRsp = deserializeResponse(rsp.value());
        else
            eRsp = Exceptional.wrong(rsp.exception());
        return eRsp;
    }

    private String serializeRequest(Request req) {
        final Gson gson = new Gson();
        return gson.toJson(req);
    }

    private Exceptional<Response> deserializeResponse(String rsp) {
        Exceptional<Response> eRsp = null;
        try {
            final Gson gson = new Gson();
            // Drops anything after the last closing brace, e.g. a body ending in a newline or
            // stray bytes after the JSON; with no brace the text is parsed unchanged.
            int lastIndex = rsp.lastIndexOf('}');
            if (lastIndex >= 0)
                rsp = rsp.substring(0, lastIndex + 1);
            // An empty body makes Gson return null, so validateResponse throws a
            // NullPointerException that the catch below wraps like any other parse error.
            final Response r = gson.fromJson(rsp, Response.class);
            if (!validateResponse(r))
                throw new Exception("invalid response format, null fields present");
            logger.debug("RSP: " + r);
            eRsp = Exceptional.right(r);
        } catch (Exception ex) {
            eRsp = Exceptional.wrong(ex);
        }
        return eRsp;
    }

    /**
     * Only string fields are checked; ResponseCode and HeartBeatTime cannot be null and default to
     * 0 when absent.
     */
    private boolean validateResponse(Response r) {
        return null != (r.Action)
                && null != (r.ContentUrl) && null != (r.Message)
                && null != (r.ActionParameters)
                && null != (r.Response) && null != (r.Signature);
    }

    // HMAC of the response fields, keyed with challenge + secretTxt
    private boolean checkSignature(final Request req, final Response rsp) {

        // Case is ignored because generateSignature emits uppercase hex while the server's may be
        // lowercase.
        final String x = generateResponseSignature(req, rsp);
        return x.equalsIgnoreCase(rsp.Signature);

    }

    /**
     * Every signed field, Challenge and Other included, must be set before Signature is computed,
     * or the sent value would not match what was signed.
     */
    private Request fillRequest(final VideoData video, final String user, final Request req) {
        req.User = user;
        req.VideoId = video.videoid;
        req.AssetState = video.assetState;
        req.VideoKind = video.kind;
        req.PlayerType = pathComposer.getEntry("p.Platform");

        // Other is composed from the configured template together with the video's data.
        req.Other = pathComposer.compose(embeddedEntitlementSettings.other, video);
        Log.e("360","close with Other: " + req.Other);
        // A new challenge for each request ties the response key to this request, so a reply
        // signed with an earlier challenge fails checkSignature.
        req.Challenge = generateChallenge();
        req.VideoSource = video.videosource;
        req.Signature = generateRequestSignature(req);
        logger.debug("REQ: " + req);
        return req;
    }

    private String generateChallenge() {

        return UUID.randomUUID().toString();
    }

    /**
     * Fields are joined with no separators, with Challenge placed before Other; e.g. Type 0, User
     * "u", VideoId "v1", AssetState 2 and empty rest give "0uv12" plus challenge and Other. A null
     * field appends the text "null".
     */
    private String generateRequestSignature(final Request req) {
        return generateSignature(

                req.Type
                        + req.User
                        + req.VideoId
                        + req.AssetState
                        + req.VideoSource
                        + req.VideoKind
                        + req.PlayerType
                        + req.Challenge
                        + req.Other
                ,

                getRequestKey(req.Challenge));
    }

    /**
     * Signature itself is left out; e.g. Response "OK", ResponseCode 0, empty Message and Action,
     * ContentUrl "c", HeartBeatTime 30 and empty ActionParameters sign the text "OK0c30".
     */
    private String generateResponseSignature(final Request req,
                                             final Response rsp) {
        return generateSignature(
                rsp.Response + rsp.ResponseCode + rsp.Message + rsp.Action
                        + rsp.ContentUrl + rsp.HeartBeatTime + rsp.ActionParameters,
                getResponseKey(req.Challenge));
    }

    /**
     * The message is turned into bytes with the platform default charset, while keys use UTF-8;
     * any failure inside the try becomes a RuntimeException rather than a Fail result.
     */
    private String generateSignature(String message, byte[] secretKey) {
        final StringBuilder result = new StringBuilder();
        final SecretKeySpec signingKey = new SecretKeySpec(secretKey, algo);
        try {
            Mac mac = Mac.getInstance(algo);
            mac.init(signingKey);
            final byte[] rawHmac = mac.doFinal(message.getBytes());
            // HMAC-SHA1 yields 20 bytes, so the result is 40 uppercase hex characters; a byte of
            // -1 formats as "FF", because Formatter treats negative bytes as unsigned for %X.
            for (byte by : rawHmac) {
                result.append(String.format("%02X", by));
            }
            return result.toString();
        } catch (Exception ex) {
            throw new RuntimeException(
                    "unexpected exception while generating signature", ex);
        }
    }

    /**
     * The request key is secret followed by challenge.
     */
    private byte[] getRequestKey(final String challenge) {
        return EncodingUtils.getBytes(embeddedEntitlementSettings.secretTxt
                + challenge, "UTF-8");
    }

    /**
     * The response key reverses that order, challenge then secret, so a request signature cannot
     * be reused as a valid response signature.
     */
    private byte[] getResponseKey(final String challenge) {
        return EncodingUtils.getBytes(challenge
                + embeddedEntitlementSettings.secretTxt, "UTF-8");
    }

}
