/*
 * Plain holder pairing two CoupleUser values, fromUser and toUser, with the putDate timestamp; it
 * has no logic.
 */
package ru.dalmenix.structures.hearts;

import org.joda.time.DateTime;

public class CoupleData {
    public CoupleUser fromUser;
    public CoupleUser toUser;
    public DateTime putDate;

    public CoupleData(CoupleUser fromUser, CoupleUser toUser, DateTime putDate) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.putDate = putDate;
    }
}
