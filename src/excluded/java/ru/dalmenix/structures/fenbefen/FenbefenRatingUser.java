package ru.dalmenix.structures.fenbefen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.enums.Country;
import ru.dalmenix.structures.enums.Gender;

/**
 * Holds one entry of a fenbefen rating. Every field is public and mutable, and the constructor
 * stores each argument exactly as given, without any checks.
 */
public class FenbefenRatingUser {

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
	public int position;
	public int score;

	public FenbefenRatingUser(long id, @NonNull String username, int age, Gender gender, @Nullable Avatar avatar, @NonNull String city, @Nullable Country country, int position, int score) {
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
