/*
 * Author of a post comment as read by Gson. Each field maps to a JSON key through @SerializedName,
 * and the gender, avatar, country, online status and date fields are converted by the named type
 * adapters. fromProfileData builds the same shape from an already loaded profile.
 */
package ru.dalmenix.structures.feed.post.comments;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.OnlineStatus;
import ru.dalmenix.structures.feed.typeadapters.AvatarAdapter;
import ru.dalmenix.structures.feed.typeadapters.CountryAdapter;
import ru.dalmenix.structures.feed.typeadapters.DateTimeAdapter;
import ru.dalmenix.structures.feed.typeadapters.GenderAdapter;
import ru.dalmenix.structures.feed.typeadapters.OnlineStatusAdapter;

public class PostCommentUser implements Serializable {

    @SerializedName("id")
    public long id;

    /**
     * The JSON key is "username", but the field is called name.
     */
    @SerializedName("username")
    public String name;

    @SerializedName("age")
    public int age;

    @JsonAdapter(GenderAdapter.class)
    @SerializedName("sex")
    public Gender gender;

    @JsonAdapter(AvatarAdapter.class)
    @SerializedName("avatar_url")
    public Avatar avatar;

    @SerializedName("city")
    public String city;

    @JsonAdapter(CountryAdapter.class)
    @SerializedName("country_id")
    public Country country;

    /**
     * With nullSafe set to false, Gson passes a JSON null to OnlineStatusAdapter itself instead of
     * writing null to the field, so the adapter decides what that null becomes.
     */
    @JsonAdapter(value = OnlineStatusAdapter.class, nullSafe = false)
    @SerializedName("online_status")
    public OnlineStatus onlineStatus;

    @JsonAdapter(DateTimeAdapter.class)
    @SerializedName("last_visit_time")
    public DateTime lastVisitTime;

    public PostCommentUser(long id, String name, int age, Gender gender, Avatar avatar, String city, Country country, OnlineStatus onlineStatus, DateTime lastVisitTime) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.onlineStatus = onlineStatus;
        this.lastVisitTime = lastVisitTime;
    }


    /**
     * Copies id from profileData and the other eight values from profileData.profileInfo. A null
     * profileData or profileInfo throws NullPointerException.
     */
    public static PostCommentUser fromProfileData(ProfileData profileData){
        return new PostCommentUser(profileData.id, profileData.profileInfo.name, profileData.profileInfo.age,
                profileData.profileInfo.gender, profileData.profileInfo.avatar, profileData.profileInfo.city, profileData.profileInfo.country,
                profileData.profileInfo.onlineStatus, profileData.profileInfo.lastVisitTime);
    }
}
