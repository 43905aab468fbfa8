/*
 * Plain holder for one user in a couple: numeric id, name, Avatar and Gender, all set in the
 * constructor and publicly mutable.
 */
package ru.dalmenix.structures.hearts;

import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.enums.Gender;

public class CoupleUser {
    public long id;
    public String name;
    public Avatar avatar;
    public Gender gender;

    public CoupleUser(long id, String name, Avatar avatar, Gender gender) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
    }
}
