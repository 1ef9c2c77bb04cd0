/*
 * Static helpers over the content models with no state of their own: tag and link checks on items,
 * a lookup of the first item that carries a link rel, a string of reminder item ids for comparing
 * two responses, turning an item into a LocalNotification and its dialog text, and a token expiry
 * test against the device clock. getItemByRel builds on hasAction; the other methods stand alone.
 */
package com.renrovo.ott.solution.android.utils;

import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Link;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.models.user.Token;

import java.util.Date;
import java.util.List;

/**
 * Helpers over the content models: tags, actions, reminders and token expiry.
 */
public class Utils {

    /**
     * A null item or a null tag list gives false; otherwise the answer is the tag list's own
     * contains.
     */
    public static boolean hasTags(Item item, String tag) {
        return item != null && item.tags != null && item.tags.contains(tag);
    }

    /**
     * True when any link of the item has this rel.
     */
    public static boolean hasAction(Item item, String rel) {
        if (item == null || item.links == null) {
            return false;
        }
        // Null links are skipped, and the first link whose rel equals the argument ends the scan.
        for (Link link : item.links) {
            if (link != null && rel.equals(link.rel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first item having a link with this rel, or null.
     */
    public static Item getItemByRel(List<Item> items, String rel) {
        if (items == null) {
            return null;
        }
        // Items are tried in list order, so when two items match, the earlier one is returned.
        for (Item item : items) {
            if (hasAction(item, rel)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The ids of the items flagged as reminders, in order, so two responses can be compared. A null
     * response gives "".
     */
    public static String getNotificationItemAsString(ApiResponse apiResponse) {
        StringBuilder ids = new StringBuilder();
        if (apiResponse != null && apiResponse.sections != null) {
            for (Section section : apiResponse.sections) {
                if (section == null || section.items == null) {
                    continue;
                }
                for (Item item : section.items) {
                    if (item != null && item.isLocalNotification) {
                        // Each id is followed by '|', so ids 7 and 9 give "7|9|"; null sections,
                        // null items and unflagged items add nothing.
                        ids.append(item.id).append('|');
                    }
                }
            }
        }
        return ids.toString();
    }

    /**
     * A reminder for the item, due at its start time (dateTime is UTC; 0 when it can't be read).
     */
    public static LocalNotification transformItemToLocalNotification(Item item) {
        // A missing dateTime, or one that the conversion returns null for, gives a due time of 0.
        Date start = item.dateTime == null ? null : DateUtils.convertFromUtcToLocal(item.dateTime);
        return new LocalNotification(item.id, start == null ? 0 : start.getTime(), item.title, item.description);
    }

    public static String getMessageForLocalNotificationDialog(Item item) {
        return "You will get a reminder when " + item.title + " starts.";
    }

    /**
     * A token is expired once its expiry time has passed; a token without one counts as expired.
     */
    public static boolean checkIfTokenExpired(Token token) {
        // The expiry is compared with the clock in epoch milliseconds, and a time equal to now
        // already counts as expired.
        return token.realmGet$expires_date() <= System.currentTimeMillis();
    }
}
