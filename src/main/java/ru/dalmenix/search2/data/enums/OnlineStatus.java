/*
 * Online states, with fromName turning a name, compared ignoring case, into a constant.
 */
package ru.dalmenix.search2.data.enums;

public enum OnlineStatus {
    Offline,
    Web,
    Mobile,
    Android,
    Ios;

    public static OnlineStatus fromName(String name) {
        // Null, the literal text "null" and any unmatched name, such as "desktop", all give
        // Offline.
        if (name == null) return Offline;
        if (name.equalsIgnoreCase("null")) return Offline;
        else if (name.equalsIgnoreCase("mobile")) return Mobile;
        else if (name.equalsIgnoreCase("web")) return Web;
        else if (name.equalsIgnoreCase("android")) return Android;
        else if (name.equalsIgnoreCase("ios")) return Ios;
        return Offline;
    }
}
