/*
 * The author of a post comment. Gson reads it from JSON, and it can also be built from a cached
 * ProfileData. Field-level adapters turn the server's forms into the app's types: gender as a
 * number or a name, the avatar as a bare address string, the country as a numeric id and the
 * online status as a name, with null allowed. The object is Serializable, so it can be stored as
 * bytes as well.
 */
package ru.dalmenix.search2.data.feed.post.comments;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ru.dalmenix.structures.feed.typeadapters.DateTimeAdapter;

public class PostCommentUser implements Serializable {

    @SerializedName("id")
    public long id;

    /**
     * The JSON key is "username", but the field is name.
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
     * nullSafe = false hands JSON null and null values to the adapter itself, so a missing status
     * reads as Offline rather than null.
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
     * Copies every field from profileInfo; a null profileInfo throws NullPointerException here.
     */
    public static PostCommentUser fromProfileData(ProfileData profileData) {
        return new PostCommentUser(profileData.id, profileData.profileInfo.name, profileData.profileInfo.age,
                profileData.profileInfo.gender, profileData.profileInfo.avatar, profileData.profileInfo.city, profileData.profileInfo.country,
                profileData.profileInfo.onlineStatus, profileData.profileInfo.lastVisitTime);
    }

    /** Reads the numeric id form of a gender, also quoted, or the name that write gives. */
    static class GenderAdapter extends TypeAdapter<Gender> {
        @Override public void write(JsonWriter out, Gender value) throws IOException {
            out.value(value.toString());
        }

        /**
         * For example, "Female" matches a name and is returned. "2" is not a name, so it is parsed
         * and Gender.fromId gives Female. A string that is neither a name nor a number throws
         * NumberFormatException.
         */
        @Override public Gender read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.STRING) {
                String text = in.nextString();
                for (Gender gender : Gender.values()) if (gender.toString().equals(text)) return gender;
                return Gender.fromId(Integer.parseInt(text));
            }
            // A numeric token goes straight to Gender.fromId, so 5 gives Unknown.
            return Gender.fromId(in.nextInt());
        }
    }

    static class AvatarAdapter extends TypeAdapter<Avatar> {
        @Override public void write(JsonWriter out, Avatar value) throws IOException {
            out.value(value.url());
        }

        @Override public Avatar read(JsonReader in) throws IOException {
            // The whole string becomes the Avatar, and write emits url() back.
            return new Avatar(in.nextString());
        }
    }

    /** Reads the numeric id form of a country. */
    static class CountryAdapter extends TypeAdapter<Country> {
        @Override public void write(JsonWriter out, Country value) throws IOException {
            out.value(value.toString());
        }

        @Override public Country read(JsonReader in) throws IOException {
            // Expects a numeric token and resolves it through Country.fromId.
            return Country.fromId(in.nextInt());
        }
    }

    /** A JSON null maps to Offline. */
    static class OnlineStatusAdapter extends TypeAdapter<OnlineStatus> {
        @Override public void write(JsonWriter out, OnlineStatus value) throws IOException {
            // Needed because nullSafe = false passes null values to write too.
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value.toString());
        }

        @Override public OnlineStatus read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return OnlineStatus.Offline;
            }
            return OnlineStatus.fromName(in.nextString());
        }
    }
}
