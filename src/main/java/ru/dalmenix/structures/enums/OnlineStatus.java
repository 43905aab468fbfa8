package ru.dalmenix.structures.enums;

// Информация об онлайн-статусе пользователя
public enum OnlineStatus
{
    Offline, // пользователь не в сети
    Web, //пользователь на сайте
    Mobile, //пользователь на мобильной версии сайта
    Android, //пользователь на версии сайта под андроид
    Ios; //пользователь на версии сайта под айос

    /**
     * Matching ignores case. Null, the text "null" and any unrecognised name all give Offline, so
     * this never returns null.
     */
    public static OnlineStatus fromName(String name) {
        if (name == null) return Offline;
        if (name.equalsIgnoreCase("null")) return Offline;
        if (name.equalsIgnoreCase("mobile")) return Mobile;
        if (name.equalsIgnoreCase("web")) return Web;
        if (name.equalsIgnoreCase("android")) return Android;
        if (name.equalsIgnoreCase("ios")) return Ios;
        return Offline;
    }
}
