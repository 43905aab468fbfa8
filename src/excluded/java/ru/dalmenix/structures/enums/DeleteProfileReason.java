/*
 * Names eight fixed reasons, each holding a numeric id, a stringRes value and a lowercase server
 * string. parse turns a numeric id back into its constant, and the getters return the three stored
 * values unchanged.
 */
package ru.dalmenix.structures.enums;

import ru.dalmenix.structures.R;

public enum DeleteProfileReason {
    /**
     * Ids run 1 to 8 in declaration order, so each id equals ordinal() + 1, and parse matches
     * these exact numbers.
     */
    FOUND(1, R.string.delete_profile_reason_found, "found"),
    PRESENT(2, R.string.delete_profile_reason_have_another_profile, "present"),
    COMEBACK(3, R.string.delete_profile_reason_temp, "comeback"),
    FAIL(4, R.string.delete_profile_reason_not_found, "fail"),
    HATE(5, R.string.delete_profile_reason_not_liked, "hate"),
    INSULT(6, R.string.delete_profile_reason_insult, "insult"),
    INTIMACY(7, R.string.delete_profile_reason_messages, "intimacy"),
    OTHER(8, R.string.delete_profile_reason_another, "other"),
    ;

    private final int id;
    private final int stringRes;
    /**
     * Lowercase token, different for each constant; no method here maps it back to a constant.
     */
    private final String serverReason;

    DeleteProfileReason(int id, int stringRes, String serverReason) {
        this.id = id;
        this.stringRes = stringRes;
        this.serverReason = serverReason;
    }

    /**
     * Maps ids to constants through a hard-coded switch, not through the id field, so a new
     * constant also needs a case here. Any other id, such as 0 or 9, throws IllegalStateException
     * instead of returning a default.
     */
    public static DeleteProfileReason parse(int id) {
        switch (id) {
            case 1:
                return FOUND;
            case 2:
                return PRESENT;
            case 3:
                return COMEBACK;
            case 4:
                return FAIL;
            case 5:
                return HATE;
            case 6:
                return INSULT;
            case 7:
                return INTIMACY;
            case 8:
                return OTHER;
            default:
                throw new IllegalStateException("no such type for " + DeleteProfileReason.class.getSimpleName());
        }
    }

    public int getId() {
        return id;
    }

    public int getStringRes() {
        return stringRes;
    }

    public String getServerReason() {
        return serverReason;
    }
}
