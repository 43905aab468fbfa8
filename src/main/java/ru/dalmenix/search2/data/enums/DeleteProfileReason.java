/*
 * Maps each profile-deletion reason to a numeric id, a string resource and the string sent to the
 * server. parse turns a numeric id back into its constant.
 */
package ru.dalmenix.search2.data.enums;

import ru.dalmenix.search.R;

public enum DeleteProfileReason {
    FOUND(1, R.string.delete_profile_reason_found, "found"),
    PRESENT(2, R.string.delete_profile_reason_have_another_profile, "present"),
    COMEBACK(3, R.string.delete_profile_reason_temp, "comeback"),
    FAIL(4, R.string.delete_profile_reason_not_found, "fail"),
    HATE(5, R.string.delete_profile_reason_not_liked, "hate"),
    INSULT(6, R.string.delete_profile_reason_insult, "insult"),
    INTIMACY(7, R.string.delete_profile_reason_messages, "intimacy"),
    OTHER(8, R.string.delete_profile_reason_another, "other");

    private final int id;
    private final int stringRes;
    private final String serverReason;

    DeleteProfileReason(int id, int stringRes, String serverReason) {
        this.id = id;
        this.stringRes = stringRes;
        this.serverReason = serverReason;
    }


    /**
     * Ids 1 to 8 map to the constant holding that id; for example, parse(4) gives FAIL. Any other
     * value, including 0, throws IllegalStateException. A new constant needs a matching case here,
     * or parsing its id fails.
     */
    public static DeleteProfileReason parse(int value) {
        switch (value) {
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
        }
        throw new IllegalStateException("no such type for DeleteProfileReason");
    }

    public int getId() {
        return id;
    }

    /**
     * The server string is the constant's name in lower case, for example "hate" for HATE.
     */
    public String getServerReason() {
        return serverReason;
    }

    public int getStringRes() {
        return stringRes;
    }
}
