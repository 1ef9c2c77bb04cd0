/*
 * Stores a scheduled reminder for a content item as a Realm object keyed by the item's id, with an
 * alarm time and the item's title and description. Gson reads and writes the fields under the keys
 * given in the SerializedName annotations. Each of the four fields has a realmGet$/realmSet$
 * accessor pair from the Realm proxy interface.
 */
package com.renrovo.ott.solution.android.data.models.localnotification;

import com.google.gson.annotations.SerializedName;

import io.realm.LocalNotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class  LocalNotification extends RealmObject implements LocalNotificationRealmProxyInterface {

    /**
     * This is the primary key, and it is the value CompetitionHubRepository compares against
     * Item.id.
     */
    @SerializedName(value = "item_ID")
    @PrimaryKey
    public String itemID;

    @SerializedName(value = "date_hour_alarm")
    public long dateHourAlarm;

    @SerializedName(value = "title_item")
    public String titleItem;

    @SerializedName(value = "title_description")
    public String descriptionItem;

    public LocalNotification() { }

    /**
     * Writes through the setters instead of the fields, so a subclass that overrides the realmSet$
     * accessors receives the values.
     */
    public LocalNotification(String itemID, long dateHourAlarm, String titleItem, String descriptionItem) {
        realmSet$itemID(itemID);
        realmSet$dateHourAlarm(dateHourAlarm);
        realmSet$titleItem(titleItem);
        realmSet$descriptionItem(descriptionItem);
    }

    @Override
    public String realmGet$itemID() {
        return itemID;
    }

    @Override
    public long realmGet$dateHourAlarm() {
        return dateHourAlarm;
    }

    @Override
    public String realmGet$titleItem() {
        return titleItem;
    }

    @Override
    public String realmGet$descriptionItem() {
        return descriptionItem;
    }

    @Override
    public void realmSet$itemID(String itemID) {
        this.itemID = itemID;
    }

    @Override
    public void realmSet$dateHourAlarm(long dateHourAlarm) {
        this.dateHourAlarm = dateHourAlarm;
    }

    @Override
    public void realmSet$titleItem(String titleItem) {
        this.titleItem = titleItem;
    }

    @Override
    public void realmSet$descriptionItem(String descriptionItem) {
        this.descriptionItem = descriptionItem;
    }
}
