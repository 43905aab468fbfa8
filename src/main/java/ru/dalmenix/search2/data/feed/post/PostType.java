/*
 * Public or private post visibility with two encodings. The string is used by parse and toString,
 * and an int code (PUBLIC 0, PRIVATE 1) comes from getIntType.
 */
package ru.dalmenix.search2.data.feed.post;

public enum PostType {

    PUBLIC(0, "public"),
    PRIVATE(1, "private");

    private final int intType;
    private final String type;

    PostType(int intType, String type) {
        this.intType = intType;
        this.type = type;
    }

    /**
     * Matching is case-sensitive, so "Public" throws IllegalStateException; null throws
     * NullPointerException.
     */
    public static PostType parse(String type) {
        switch (type) {
            case "public":
                return PUBLIC;
            case "private":
                return PRIVATE;
        }
        throw new IllegalStateException("no such type for " + PostType.class.getSimpleName());
    }

    public int getIntType() {
        return intType;
    }

    @Override
    public String toString() {
        return type;
    }
}
