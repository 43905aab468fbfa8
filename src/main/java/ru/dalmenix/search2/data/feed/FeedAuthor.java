/*
 * Plain mutable holder for a feed author's profile: id, name, age, gender, avatar, city, country,
 * a position and a rating. The constructor copies its nine arguments straight into the public
 * fields, with no checks and no defaults for null.
 */
package ru.dalmenix.search2.data.feed;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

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

    public FeedAuthor(long id, String username, int age, Gender gender, Avatar avatar, String city,
                      Country country, int position, double rating) {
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
