/*
 * Holds one user as a mutable record with public fields. Instances come from forSearch, are copied
 * with per-field overrides through copy, and are converted into ProfileData. The two super-vote
 * flags are kept outside the constructor and set directly on the fields.
 */
package ru.dalmenix.search2.data.fenbefen;

import java.util.List;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;

public class SympathyVoteUser {
    public long id;
    public String username;
    public int age;
    public Gender gender;
    public Avatar avatar;
    public String city;
    public Country country;
    public Boolean isAdUser;
    public ProfileData.ProfileInfo profileInfo;
    public List<String> photos;
    /**
     * Neither flag is set by the constructor, so both start false. isSuperlike is true when either
     * one is set.
     */
    public boolean superVoteIn;
    public boolean superVoteOut;

    /**
     * Private, so outside code builds instances only through forSearch or copy.
     */
    private SympathyVoteUser(long id, String username, int age, Gender gender, Avatar avatar, String city, Country country, Boolean isAdUser, ProfileData.ProfileInfo profileInfo, List<String> photos) {
        this.id = id;
        this.username = username;
        this.age = age;
        this.gender = gender;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.isAdUser = isAdUser;
        this.profileInfo = profileInfo;
        this.photos = photos;
    }

    public static SympathyVoteUser forSearch(long id, String username, int age, Gender gender, Avatar avatar, String city, Country country, Boolean isAdUser, ProfileData.ProfileInfo profileInfo, List<String> photos) {
        return new SympathyVoteUser(id, username, age, gender, avatar, city, country, isAdUser, profileInfo, photos);
    }

    /**
     * A null argument keeps the current value, for example copy(null, "ann", …) keeps the old id
     * and changes only the username. Because of this, no field can be cleared to null through
     * copy. When photos is null, the copy shares the same list instance as the original.
     */
    public SympathyVoteUser copy(
            Long id,
            String username,
            Integer age,
            Gender gender,
            Avatar avatar,
            String city,
            Country country,
            Boolean isAdUser,
            ProfileData.ProfileInfo profileInfo,
            List<String> photos) {
        SympathyVoteUser item = new SympathyVoteUser(
                id == null ? this.id : id,
                username == null ? this.username : username,
                age == null ? this.age : age,
                gender == null ? this.gender : gender,

                avatar == null ? this.avatar : avatar,
                city == null ? this.city : city,
                country == null ? this.country : country,
                isAdUser == null ? this.isAdUser : isAdUser,
                profileInfo == null ? this.profileInfo : profileInfo,
                photos == null ? this.photos : photos
        );
        // The constructor does not take the flags, so without these two lines every copy would
        // reset them to false.
        item.superVoteIn = this.superVoteIn;
        item.superVoteOut = this.superVoteOut;
        return item;
    }

    /**
     * Replaces only profileInfo and photos. A null for either one keeps the existing value.
     */
    public SympathyVoteUser copy(ProfileData.ProfileInfo profileInfo, List<String> photos) {
        return copy(null, null, null, null, null, null, null, null, profileInfo, photos);
    }

    public boolean isSuperlike() {
        return superVoteIn || superVoteOut;
    }

    /**
     * Only the id, name, avatar, gender, age, country and city carry over. isAdUser, this object's
     * profileInfo, photos and the super-vote flags are not carried over.
     */
    public ProfileData toProfileData() {
        var data = new ProfileData();
        data.id = id;
        data.profileInfo.name = username;
        data.profileInfo.avatar = avatar;
        data.profileInfo.gender = gender;
        data.profileInfo.age = age;
        data.profileInfo.country = country;
        data.profileInfo.city = city;
        return data;
    }

    @Override
    public String toString() {
        // The super-vote flags are left out of this text.
        return "SympathyVoteUser{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", avatar=" + avatar +
                ", city='" + city + '\'' +
                ", country=" + country +
                ", isAdUser=" + isAdUser +
                ", profileInfo=" + profileInfo +
                ", photos=" + photos +
                '}';
    }
}
