package ru.dalmenix.search2.data.enums;

/**
 * Gender choices. The ordinal is the server's "sex" id: 0 unknown, 1 male, 2 female.
 */
public enum Gender {
    Unknown,
    Male,
    Female;

    /** Ids outside the known ordinals resolve to Unknown. */
    public static Gender fromId(int id) {
        final Gender[] values = values();
        return id >= 0 && id < values.length ? values[id] : Unknown;
    }

    /** The gender looked for by this one; Unknown stays Unknown. */
    public Gender opposite() {
        switch (this) {
            case Male: return Female;
            case Female: return Male;
            default: return Unknown;
        }
    }
}
