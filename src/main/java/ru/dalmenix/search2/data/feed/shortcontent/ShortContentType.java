/*
 * Kinds of short feed content, each tied to a lowercase wire string; parse maps that string to a
 * constant and toString returns it, so parse(t.toString()) gives back t.
 */
package ru.dalmenix.search2.data.feed.shortcontent;

public enum ShortContentType {
    PHOTO("photo"),
    VIDEO("video"),
    GIF("gif");

    private final String type;

    ShortContentType(String photo) {
        this.type = photo;
    }

    public static ShortContentType parse(String value) {
        switch (value) {
            case "photo":
                return PHOTO;
            case "video":
                return VIDEO;
            case "gif":
                return GIF;
            default:
                // Unknown strings throw IllegalStateException; a null value throws
                // NullPointerException from the switch.
                throw new IllegalStateException("no such type for " + ShortContentType.class.getSimpleName());
        }
    }

    @Override
    public String toString() {
        return type;
    }
}
