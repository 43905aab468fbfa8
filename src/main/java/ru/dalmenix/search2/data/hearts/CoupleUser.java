/*
 * Holds the small set of user data shown for one side of a couple: id and name, plus avatar and
 * gender, which may be null; the constructor stores each argument as given, with no checks.
 */
package ru.dalmenix.search2.data.hearts;

import androidx.annotation.Nullable;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.enums.Gender;

public class CoupleUser {

    public long id;
    public String name;
    @Nullable
    public Avatar avatar;
    @Nullable
    public Gender gender;

    public CoupleUser(long id, String name, @Nullable Avatar avatar, @Nullable Gender gender) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
    }

}
