/*
 * Holds an access-token response that is parsed from JSON under the SerializedName keys and also
 * stored as a Realm object keyed by an integer id. Login state depends only on the access token.
 * The copy constructor transfers the token fields through the proxy accessors.
 */
package com.renrovo.ott.solution.android.data.models.user;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.TokenRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import org.apache.commons.lang3.StringUtils;

/**
 * This class is used to deserialize the json from the server
 */
public class Token extends RealmObject implements TokenRealmProxyInterface
{
    @PrimaryKey
    public int id;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_type")
    public String tokenType;

    /**
     * Boxed, so a response without expires_in leaves this null rather than 0.
     */
    @SerializedName("expires_in")
    public Integer expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Has no SerializedName, so Gson matches it by its own field name.
     */
    public long expires_date;

    // ctr used by gson
    public Token() { }

    /**
     * Copies only the access token, token type, expiry and refresh token. The id and expires_date
     * stay 0 in the new object.
     */
    public Token(Token source)
    {
        if (source != null)
        {
            realmSet$accessToken(source.realmGet$accessToken());
            realmSet$tokenType(source.realmGet$tokenType());
            realmSet$expiresIn(source.realmGet$expiresIn());
            realmSet$refreshToken(source.realmGet$refreshToken());
        }
    }

    /**
     * False when the access token is null or has zero length. Expiry is not checked.
     */
    public boolean isLogged()
    {
        return !(StringUtils.isEmpty(realmGet$accessToken()));
    }

    @Override
    public String realmGet$accessToken() {
        return accessToken;
    }

    @Override
    public String realmGet$tokenType() {
        return tokenType;
    }

    @Override
    public Integer realmGet$expiresIn() {
        return expiresIn;
    }

    @Override
    public String realmGet$refreshToken() {
        return refreshToken;
    }

    @Override
    public long realmGet$expires_date() {
        return expires_date;
    }

    @Override
    public int realmGet$id() { return id; }

    @Override
    public void realmSet$accessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void realmSet$tokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void realmSet$expiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public void realmSet$refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public void realmSet$expires_date(long expires_date) {
        this.expires_date = expires_date;
    }

    @Override
    public void realmSet$id(int id) { this.id = id; }
}
