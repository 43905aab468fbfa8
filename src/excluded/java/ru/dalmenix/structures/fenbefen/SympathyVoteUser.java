/*
 * Holds one user's public profile fields: id, name, age, gender, avatar, city, country and an ad
 * flag. The constructor is private, so instances come only from forSearch, where the caller
 * supplies the ad flag, or from forYouLiked, which fixes it to false. toProfileData copies the
 * profile fields into a new ProfileData, and toString prints every field for logging.
 */
package ru.dalmenix.structures.fenbefen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

public class SympathyVoteUser {

	public long id;
	@NonNull
	public String username;
	public int age;
	public Gender gender;
	@Nullable
	public Avatar avatar;
	@NonNull
	public String city;
	@Nullable
	public Country country;
	/**
	 * Boxed Boolean, so forSearch may store null here; forYouLiked always stores false.
	 */
	public Boolean isAdUser;

	private SympathyVoteUser(long id, @NonNull String username, int age, Gender gender, @Nullable Avatar avatar, @NonNull String city, @Nullable Country country, Boolean isAdUser) {
		this.id = id;
		this.username = username;
		this.age = age;
		this.gender = gender;
		this.avatar = avatar;
		this.city = city;
		this.country = country;
		this.isAdUser = isAdUser;
	}

	public static SympathyVoteUser forSearch(long id, @NonNull String username, int age, Gender gender, @Nullable Avatar avatar, @NonNull String city, @Nullable Country country, Boolean isAdUser) {
		return new SympathyVoteUser(id, username, age, gender, avatar, city, country, isAdUser);
	}

	/**
	 * The literal false is autoboxed into isAdUser, so callers of this factory never get a null
	 * flag.
	 */
	public static SympathyVoteUser forYouLiked(long id, @NonNull String username, int age, Gender gender, @Nullable Avatar avatar, @NonNull String city, @Nullable Country country) {
		return new SympathyVoteUser(id, username, age, gender, avatar, city, country, false);
	}

	@NonNull
	public ProfileData toProfileData() {
		// The id goes on ProfileData itself and the other fields go on its profileInfo, so
		// profileInfo must be non-null after the no-arg constructor. isAdUser is not carried over,
		// and avatar and country are shared references, not copies.
		ProfileData profileData = new ProfileData();
		profileData.id = this.id;
		profileData.profileInfo.name = this.username;
		profileData.profileInfo.avatar = this.avatar;
		profileData.profileInfo.gender = this.gender;
		profileData.profileInfo.age = this.age;
		profileData.profileInfo.country = this.country;
		profileData.profileInfo.city = this.city;
		return profileData;
	}

	@NonNull
	@Override
	public String toString() {
		// String fields are wrapped in single quotes so that empty names or cities stay visible in
		// the output.
		return "SympathyVoteUser{" +
				"id=" + id +
				", username='" + username + '\'' +
				", age=" + age +
				", gender=" + gender +
				", avatar=" + avatar +
				", city='" + city + '\'' +
				", country=" + country +
				", isAdUser=" + isAdUser +
				'}';
	}
}
