/*
 * Supplies the tracking manager with extra parameters derived from the stored Token.
 * getExtraParameters fetches that token from the injected UserRepository and stores the result of
 * getSubscriptionTypes under user.subscription_type. Injection runs in the constructor through the
 * application component, so App.getInstance() must be a FoxApplication.
 */
package com.renrovo.ott.solution.android.tracking;

import android.util.Base64;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManagerParamProvider;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.FoxApplication;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.UserRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoxTrackingManagerParamProvider implements TrackingManagerParamProvider {

    @Inject
    public UserRepository mUserRepository;

    public  FoxTrackingManagerParamProvider() {
        ((FoxApplication) App.getInstance()).getComponent().inject(this);
    }

    @Override
    public Map<String, Object> getExtraParameters() {
        // toBlocking().first() waits on the calling thread for the first emitted Token and throws
        // if the observable completes without emitting.
        Token token = mUserRepository.getToken().toBlocking().first();
        Map<String, Object> extraParams = new HashMap<>();

        extraParams.put("user.subscription_type", getSubscriptionTypes((token.realmGet$accessToken())));

        return extraParams;
    }

    // Reads the "scopes" claim from the JWT payload section
    public static String getSubscriptionTypes(String jwtToken) {

        // This default is returned when the token is null or empty, has no second section, lacks
        // scopes, holds scopes of another type or an empty array, or fails to decode or parse.
        String scopesFromJWT = "non subscriber:no subscription type";

        try {
            if (jwtToken != null && jwtToken.length() > 0) {
                // A token with no dot gives a one-element array, so split[1] throws and the catch
                // returns the default.
                String[] split = jwtToken.split("\\.");

                if (split[1] != null && !split[1].isEmpty()) {
                    // Maps base64url characters to standard base64 before decoding the section as
                    // UTF-8 JSON.
                    byte[] base64Bytes = Base64.decode(split[1].replace('-', '+').replace('_', '/'),Base64.DEFAULT);
                    String decodedToken = new String(base64Bytes,"UTF-8");
                    JSONObject decoded = new JSONObject(decodedToken);
                    if(!decoded.isNull("scopes")) {
                        // An object-valued scopes claim is returned as its JSON text.
                        if(decoded.opt("scopes") instanceof JSONObject)
                            scopesFromJWT = decoded.optString("scopes");
                        else if(decoded.opt("scopes") instanceof JSONArray){
                            JSONArray jsonArray = (JSONArray) decoded.opt("scopes");
                            StringBuilder scopes = new StringBuilder();
                            // Each scope gets a trailing comma, so ["a","b"] becomes "a,b,".
                            for(int i = 0; i < jsonArray.length(); i++)
                                scopes.append(jsonArray.getString(i)).append(",");
                            if (jsonArray.length() > 0)
                                scopesFromJWT = scopes.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return scopesFromJWT;
    }
}
