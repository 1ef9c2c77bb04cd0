package com.renrovo.im.ott.android.common.onboarding;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrovo.im.ott.android.common.onboarding.models.AppData;
import com.renrovo.im.ott.android.common.onboarding.models.NetworkErrorType;
import com.renrovo.im.ott.android.common.onboarding.models.Vocabulary;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Onboarding engine that loads a WebView to handle the onboarding flow
 * The webview loads an external onboarding page
 */
public class OnBoardingEngine extends WebView {
    
    /**
     * OnboardingCallbacks that give the class that use this Onboarding the possibility to receive some event
     */
    private OnBoardingCallbacks mOnBoardingCallbacks;

    /**
     * URL that handle language and vocabulary
     */
    private String mVocabularyUrl = "";

    /**
     * URL of on boarding page
     */
    private String mTeaserUrl = "";

    /**
     * URL of the page shown: the teaser, then each page it navigates to
     */
    private String mPageUrl;

    /**
     * Scheme of the URLs handled by this engine instead of the WebView
     */
    private String mSchemeOnBoarding = "";

    /**
     * Product Information and Person data
     */
    private AppData mAppData;

    /**
     * TRUE if the page reported a successful onboarding status, FALSE otherwise
     */
    private boolean mOnBoardingState = false;

    public OnBoardingEngine(Context context) {
        super(context);
    }

    public OnBoardingEngine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBoardingEngine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnBoardingEngine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Setup all class fields and initialize WebViewClient for load external On Boarding page
     * @param vocabularyUrl Url that handle language and vocabulary
     * @param teaserUrl Url of on boarding page
     * @param schemeOnBoarding Scheme of the URLs handled by this engine
     * @param onBoardingCallbacks OnboardingCallbacks that give the class that use this Onboarding the possibility to receive some event
     */
    public void initOnBoarding(String vocabularyUrl, String teaserUrl, String schemeOnBoarding, OnBoardingCallbacks onBoardingCallbacks){
       mVocabularyUrl=vocabularyUrl;
        mTeaserUrl=teaserUrl;
        mSchemeOnBoarding =schemeOnBoarding;
        mOnBoardingCallbacks = onBoardingCallbacks;
        mAppData = new AppData();

        // Required because the engine drives the page by loading javascript: URLs such as setData
        // and onboardingCancelled.
        this.getSettings().setJavaScriptEnabled(true);
        this.setWebViewClient(new WebViewClient(){
            // Both overloads route to manageUri, so handling matches on every API level; returning
            // true keeps the WebView from navigating.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return manageUri(uri);
            }
            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request){

                Log.d("WebView", "Url: " + request.getUrl());
                Uri uri = request.getUrl();
                return manageUri(uri);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // A failing callback is logged and ignored so page completion is not
                    // interrupted.
                    mOnBoardingCallbacks.hideOnboardingLoading();
                }catch (Exception e){
                    Log.d("ContentValues", "onPageFinished: exception", e);
                }

            }

        });
    }

    /**
     * Set custom data that the user of this class created
     * @param customData Custom data to pass an outside page
     */
    public void setCustomData(HashMap<String, String> customData){
        // Only initOnBoarding creates mAppData.
        if (mAppData == null){
            throw new IllegalStateException("setCustom method called without initOnBoarding method call");
        }
        mAppData.custom = customData;
    }

    /**
     * Handle internal and overriding URL
     * @param uri Internal and overriding URL
     * @return TRUE if the URI uses the onboarding scheme and was handled here, FALSE otherwise
     */
    private boolean manageUri(Uri uri) {

        // Host checks use contains and the first match wins, so a host "exiterror" runs the exit
        // branch, not the error branch.
        boolean isOnBoarding = false;
        String host = uri.getHost();
        String scheme = uri.getScheme();

        if (scheme.equalsIgnoreCase(mSchemeOnBoarding)){
            isOnBoarding = true;
            if (!isTeaserOrigin()) {
                return isOnBoarding;
            }
            if (host.contains("documentReady")) {

                // Sends whatever mAppData holds now; data set afterwards reaches the page only on
                // a later documentReady.
                convertAppDataAndSetData();

            }else if (host.contains("productSelected")){

                String productSelected = uri.getQueryParameter("product");

                Gson gson = new Gson();
                JsonElement jsonElement = gson.fromJson(productSelected, JsonElement.class);
                mAppData.selectedProduct = jsonElement;

            }else if (host.contains("accessToken")){

                String user = uri.getQueryParameter("user");

                Gson gson = new Gson();
                JsonElement jsonElement = gson.fromJson(user, JsonElement.class);
                mAppData.user = jsonElement;

                mOnBoardingCallbacks.onLoginComplete(user);

            }else if (host.contains("onboardingStatus")){
                String status = uri.getQueryParameter("state");
                // Only "success", in any case, sets the flag; a missing or different value resets
                // it. The latest status message wins.
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success"))
                    mOnBoardingState = true;
                else
                    mOnBoardingState = false;

            }else if (host.contains("exit")){

                // Reports the last status received, or false if none arrived.
                mOnBoardingCallbacks.onOnboardingFinish(mOnBoardingState);

            }else if (host.contains("analytics")){

                String analytics = uri.getQueryParameter("payload");

                try {
                    // getQueryParameter already decodes once, so the page must encode this payload
                    // twice.
                    String decode = URLDecoder.decode(analytics, "UTF-8");
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.fromJson(decode, JsonElement.class);

                    mOnBoardingCallbacks.trackAnalytics(jsonElement);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else if (host.contains("error")){

                String e = uri.getQueryParameter("error");
                try {
                    String decode = URLDecoder.decode(e, "UTF-8");
                    Gson gson = new Gson();
                    JsonElement jsonElement = gson.fromJson(decode, JsonElement.class);

                    mOnBoardingCallbacks.onError(jsonElement);

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }else {
            isOnBoarding = false;
            mPageUrl = uri.toString();
        }
        return isOnBoarding;
    }

    /**
     * Check that the page currently shown has the same origin as the onboarding page
     * @return TRUE if scheme, host and port of the current page match the teaser URL
     */
    private boolean isTeaserOrigin() {
        if (mPageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(mPageUrl);
        Uri teaser = Uri.parse(mTeaserUrl);
        return teaser.getScheme() != null && teaser.getScheme().equalsIgnoreCase(page.getScheme())
                && teaser.getHost() != null && teaser.getHost().equalsIgnoreCase(page.getHost())
                && teaser.getPort() == page.getPort();
    }

    /**
     * Prepare Data and send to external page
     * @see #manageUri(Uri)
     */
    private void convertAppDataAndSetData() {
        Gson gson = new Gson();
        String json = gson.toJson(mAppData);

        // The JSON is inlined as a script literal: {"custom":{"a":"b"}} becomes
        // javascript:setData({"custom":{"a":"b"}}).
        String call = "javascript:setData(#1)";
        call = call.replace("#1", json);

        Log.d("WebView", "call: " + call);
        this.loadUrl(call);
    }

    /**
     * Set user and open url vocabulary
     * @param user Json object that rappresent the user
     */
    public void loadOnBoarding(JsonElement user) {
        // Requires initOnBoarding first, since mAppData is created there.
        mAppData.user = user;

        if (getConnectivityStatus(getContext()) == CONNECTIVITY_TYPE_NOT_CONNECTED) {
            mOnBoardingCallbacks.onNetworkError(NetworkErrorType.NO_CONNECTION);
        }else
            new VocabularyRequestTask().execute();
    }

    /**
     * Runs the vocabulary fetch off the UI thread and keeps the result in a field for
     * onPostExecute. On a non-200 reply or an IO error, vocabulary stays null: the teaser page
     * does not load and the callbacks are told of a network error.
     */
    private class VocabularyRequestTask extends AsyncTask<String, Void, String> {

        Vocabulary vocabulary = null;

        @Override
        protected String doInBackground(String... strings) {

            URL vocaboularyEndoint = null;
            try {
                vocaboularyEndoint = new URL(mVocabularyUrl);
                HttpURLConnection myConnection = (HttpURLConnection) vocaboularyEndoint.openConnection();
                if (myConnection.getResponseCode() == 200) {
                    // Success
                    InputStream responseBody = myConnection.getInputStream();
                    String response = readStream(responseBody);

                    Gson gson = new Gson();
                    vocabulary = gson.fromJson(response, Vocabulary.class);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (vocabulary != null){

                // The vocabulary is stored before the teaser loads so that setData at
                // documentReady includes it.
                mAppData.vocabulary = vocabulary.modules.wordList;

                String url = mTeaserUrl;
                mOnBoardingCallbacks.showOnboardingLoading();
                mPageUrl = url;
                loadUrl(url);
            } else
                mOnBoardingCallbacks.onNetworkError(NetworkErrorType.SERVER_ERROR);

        }

        private String readStream(InputStream in) {
            BufferedReader reader = null;
            StringBuffer response = new StringBuffer();
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                String line = "";
                // readLine strips line breaks, so lines are joined with no separator.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return  response.toString();
        }
    }

    private static int CONNECTIVITY_TYPE_WIFI = 2;
    private static int CONNECTIVITY_TYPE_MOBILE = 1;
    private static int CONNECTIVITY_TYPE_NOT_CONNECTED = 0;

    private String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuffer response = new StringBuffer();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  response.toString();
    }

    public int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return CONNECTIVITY_TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return CONNECTIVITY_TYPE_MOBILE;

            // An active network that is neither Wi-Fi nor mobile, such as Ethernet, is reported like Wi-Fi.
            return CONNECTIVITY_TYPE_WIFI;
        }
        return CONNECTIVITY_TYPE_NOT_CONNECTED;
    }

    /**
     * Need to be called when onboarding is not actived anymore
     */
    public void onBoardingCancelled(){
        // The page hears of cancellation only if onboarding has not succeeded. The finish callback
        // fires either way, even if an exit message already reported it.
        if (!mOnBoardingState) {
            String call = "javascript:onboardingCancelled()";
            Log.d("WebView", "call: " + call);
            this.loadUrl(call);
        }
        if (mOnBoardingCallbacks != null)
            mOnBoardingCallbacks.onOnboardingFinish(mOnBoardingState);
    }

    /**
     * Need to be called when onboarding need to go back in login state
     */
    public void onBoardingLogin(){

            String call = "javascript:onboardingLogin()";
            Log.d("WebView", "call: " + call);
            this.loadUrl(call);
    }
}
