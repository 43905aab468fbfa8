package ru.dalmenix.search2.data.fenbefen;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

/**
 * A user's entry in a fenbefen rating, with place (position) and score. No field is marked
 * nullable and nothing is checked.
 */
public class FenbefenRatingUser {

    public long id;
    public String username;
    public int age;
    public Gender gender;
    public Avatar avatar;
    public String city;
    public Country country;
    public int position;
    public int score;

    public FenbefenRatingUser(long id, String username, int age, Gender gender, Avatar avatar, String city, Country country, int position, int score) {
        this.id = id;
        this.username = username;
        this.age = age;
        this.gender = gender;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.position = position;
        this.score = score;
    }

}
