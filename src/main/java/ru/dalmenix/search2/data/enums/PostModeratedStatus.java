/*
 * Maps moderation status strings to constants, and getStatus gives the same string back.
 */
package ru.dalmenix.search2.data.enums;

public enum PostModeratedStatus {
    MODERATED("moderated"),
    CHECK("check"),
    BLOCKED("blocked");

    private final String status;
    PostModeratedStatus(String status) {
        this.status = status;
    }

    /**
     * Matching is exact and case-sensitive, so "Blocked" throws IllegalStateException. A null
     * status throws NullPointerException from the string switch.
     */
    public static PostModeratedStatus parse(String status) {
        switch (status) {
            case "moderated":
                return MODERATED;
            case "check":
                return CHECK;
            case "blocked":
                return BLOCKED;
            default:
                throw new IllegalStateException("no such type");
        }
    }

    public String getStatus() {
        return status;
    }
}
