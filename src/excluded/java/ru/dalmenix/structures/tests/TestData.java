/*
 * Carries one test's state: title, description, current question, answer options, result text and
 * percentages, and like and public flags. Instances come from three factories. getForList and
 * getForUserList fill only the list fields and default the rest to an empty answer list, an empty
 * result, zeros and nulls; get sets every field. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order.
 */
package ru.dalmenix.structures.tests;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestData implements Parcelable {
	public long testId;
	public @NonNull
	String title;
	public @Nullable
	String description;
	public int questionCount;
	public @Nullable
	TestQuestion question;
	public @NonNull
	List<TestAnswer> answers;
	public @NonNull
	String result;
	public int resultPercents;
	/**
	 * isLiked and isPublic are tri-state: null, true or false. In a parcel they are stored as the
	 * bytes 0, 1 and 2.
	 */
	public @Nullable
	Boolean isLiked;
	public @Nullable
	Boolean isPublic;
	public int statusPercents;

	private TestData(long testId, @NonNull String title, @Nullable String description, int questionCount, @Nullable TestQuestion question, @NonNull List<TestAnswer> answers, @NonNull String result, int resultPercents, @Nullable Boolean isLiked, @Nullable Boolean isPublic, int statusPercents) {
		this.testId = testId;
		this.title = title;
		this.description = description;
		this.questionCount = questionCount;
		this.question = question;
		this.answers = answers;
		this.result = result;
		this.resultPercents = resultPercents;
		this.isLiked = isLiked;
		this.isPublic = isPublic;
		this.statusPercents = statusPercents;
	}

	public static TestData getForList(long testId, @NonNull String title, @Nullable String description, int questionCount, @Nullable Boolean isPublic) {
		// Collections.emptyList() is immutable, so adding answers to an object made here throws;
		// isCompleted() returns true for it.
		return new TestData(testId, title, description, questionCount, null, Collections.emptyList(), "", 0, null, isPublic, 0);
	}

	public static TestData getForUserList(long testId, @NonNull String title, @Nullable Boolean isPublic) {
		// description is "" rather than null here, and questionCount is 0.
		return new TestData(testId, title, "", 0, null, Collections.emptyList(), "", 0, null, isPublic, 0);
	}

	public static TestData get(long testId, @NonNull String title, @Nullable String description, int questionCount, @Nullable TestQuestion question, @NonNull List<TestAnswer> answers, @NonNull String result, int resultPercents, @Nullable Boolean isLiked, @Nullable Boolean isPublic, int statusPercents) {
		return new TestData(testId, title, description, questionCount, question, answers, result, resultPercents, isLiked, isPublic, statusPercents);
	}

	/**
	 * Only the answers list is checked. For example, get(...) with an empty answers list counts as
	 * completed even if question is non-null.
	 */
	public boolean isCompleted() {
		return answers.isEmpty();
	}

	/**
	 * Reads in the same order writeToParcel writes. answers is rebuilt as a new ArrayList, so
	 * after unparcelling it is mutable even if it was written from emptyList().
	 */
	protected TestData(Parcel in) {
		testId = in.readLong();
		title = in.readString();
		description = in.readString();
		questionCount = in.readInt();
		// writeValue handles null, so a null question comes back as null here.
		question = (TestQuestion) in.readValue(TestQuestion.class.getClassLoader());
		answers = new ArrayList<>();
		in.readList(answers, TestAnswer.class.getClassLoader());
		result = in.readString();
		resultPercents = in.readInt();
		byte isLikedVal = in.readByte();
		// 0 decodes to null, 1 to true, and any other byte to false.
		isLiked = isLikedVal == 0 ? null : isLikedVal == 1;
		byte isPublicVal = in.readByte();
		isPublic = isPublicVal == 0 ? null : isPublicVal == 1;
		statusPercents = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(testId);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeInt(questionCount);
		dest.writeValue(question);
		dest.writeList(answers);
		dest.writeString(result);
		dest.writeInt(resultPercents);
		// For example, isLiked = false writes 2, and the constructor reads 2 back as false.
		dest.writeByte((byte) (isLiked == null ? 0 : isLiked ? 1 : 2));
		dest.writeByte((byte) (isPublic == null ? 0 : isPublic ? 1 : 2));
		dest.writeInt(statusPercents);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unused")
	public static final Creator<TestData> CREATOR = new Creator<TestData>() {
		@Override
		public TestData createFromParcel(Parcel in) {
			return new TestData(in);
		}

		@Override
		public TestData[] newArray(int size) {
			return new TestData[size];
		}
	};
}
