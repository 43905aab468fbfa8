/*
 * Base for dialog-list commands, giving them a shared reader for the unread message counts in a
 * dialogs response.
 */
package ru.dalmenix.client.commands.dialogs;

import java.util.HashMap;
import java.util.Map;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.commands.TaborCommand;

public abstract class GetDialogsCommand implements TaborCommand {
    public static final int ITEMS_PER_PAGE = 20;

    /**
     * Scans every "unread_by_user" item, whose data object is keyed by the other profile's id; the
     * count is the length of that key's array, so {"42":[a,b]} gives 42 → 2. A key that fails to
     * parse is printed and skipped, and a later item with the same id overwrites the earlier
     * count.
     */
    protected Map<Long, Integer> parseMessagesCounts(SafeJsonArray jsonArray) {
        Map<Long, Integer> messageCounts = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            SafeJsonObject dataItemJsonObject = jsonArray.getJsonObject(i);
            String type = dataItemJsonObject.getString("type");
            if (type.equalsIgnoreCase("unread_by_user")) {
                SafeJsonObject unreadByUserJsonObject = dataItemJsonObject.getJsonObject("data");

                for (String otherProfileIdString : unreadByUserJsonObject.getNames()) {
                    try {
                        SafeJsonArray messagesJsonArray = unreadByUserJsonObject.getJsonArray(otherProfileIdString);
                        messageCounts.put(Long.parseLong(otherProfileIdString), messagesJsonArray.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return messageCounts;
    }
}
