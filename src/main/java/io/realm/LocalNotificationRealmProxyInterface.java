/*
 * Declares paired get and set accessors for four stored fields: item ID, title, description, and a
 * long value named dateHourAlarm.
 */
package io.realm;

public interface LocalNotificationRealmProxyInterface {
    public String realmGet$itemID();
    public void realmSet$itemID(String value);
    public String realmGet$titleItem();
    public void realmSet$titleItem(String value);
    public String realmGet$descriptionItem();
    public void realmSet$descriptionItem(String value);
    public long realmGet$dateHourAlarm();
    public void realmSet$dateHourAlarm(long value);
}
