/*
 * Plain mutable holder for a feed author's profile summary, such as name, age, gender, avatar,
 * location, position and rating. The constructor copies each of its nine arguments into the public
 * field of the same name without checks, so nulls and out-of-range values pass through unchanged.
 */
package ru.dalmenix.structures.feed;

import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

public class FeedAuthor {
    public long id;
    public String username;
    public int age;
    public Gender gender;
    public Avatar avatar;
    public String city;
    public Country country;
    public int position;
    public double rating;

    public FeedAuthor(long id, String username, int age, Gender gender, Avatar avatar, String city, Country country, int position, double rating) {
        this.id = id;
        this.username = username;
        this.age = age;
        this.gender = gender;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.position = position;
        this.rating = rating;
    }
}
