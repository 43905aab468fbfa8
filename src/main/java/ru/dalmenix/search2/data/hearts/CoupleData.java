/*
 * Holds one pairing between two users: a from-user and a to-user, either of which may be null, and
 * the time the pairing was put as a Joda DateTime.
 */
package ru.dalmenix.search2.data.hearts;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;

public class CoupleData {

    @Nullable
    public CoupleUser fromUser;
    @Nullable
    public CoupleUser toUser;
    public DateTime putDate;

    public CoupleData(@Nullable CoupleUser fromUser, @Nullable CoupleUser toUser, DateTime putDate) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.putDate = putDate;
    }

}
