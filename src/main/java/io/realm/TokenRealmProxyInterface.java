/*
 * Declares paired get and set accessors for six token fields: boxed Integer expiresIn, token type,
 * access and refresh token strings, a long expires_date, and an int id.
 */
package io.realm;

public interface TokenRealmProxyInterface {
    public Integer realmGet$expiresIn();
    public void realmSet$expiresIn(Integer value);
    public String realmGet$tokenType();
    public void realmSet$tokenType(String value);
    public String realmGet$accessToken();
    public void realmSet$accessToken(String value);
    public String realmGet$refreshToken();
    public void realmSet$refreshToken(String value);
    public long realmGet$expires_date();
    public void realmSet$expires_date(long value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
