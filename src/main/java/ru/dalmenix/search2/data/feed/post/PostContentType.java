/*
 * Post content kinds mapped to wire strings. parse turns "text", "photo", "video" or "gif" into
 * its constant, and toString and getType return that string.
 */
package ru.dalmenix.search2.data.feed.post;

public enum PostContentType {

    TEXT("text"),
    PHOTO("photo"),
    VIDEO("video"),
    GIF("gif");

    private final String type;

    PostContentType(String type) {
        this.type = type;
    }

    /**
     * Matching is exact. Any other string throws IllegalStateException, and null throws
     * NullPointerException from the switch.
     */
    public static PostContentType parse(String type) {
        switch (type) {
            case "text":
                return TEXT;
            case "photo":
                return PHOTO;
            case "video":
                return VIDEO;
            case "gif":
                return GIF;
        }
        throw new IllegalStateException("no such type for " + PostContentType.class.getSimpleName());
    }

    @Override
    public String toString() {
        return type;
    }

    public String getType() {
        return type;
    }
}
