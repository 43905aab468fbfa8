/*
 * Holds one test question: its id, its text and its number. It is Parcelable; the fields are
 * written as long, String, int and must be read back in that same order.
 */
package ru.dalmenix.structures.tests;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TestQuestion implements Parcelable {
	public long id;
	@NonNull
	public String text;
	/**
	 * Kept apart from id, so the position within the test does not depend on the id value.
	 */
	public int questionNumber;

	public TestQuestion(long id, @NonNull String text, int questionNumber) {
		this.id = id;
		this.text = text;
		this.questionNumber = questionNumber;
	}

	/**
	 * Field order must match writeToParcel exactly; TestData rebuilds this object through
	 * readValue using this class's loader.
	 */
	protected TestQuestion(Parcel in) {
		id = in.readLong();
		text = in.readString();
		questionNumber = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(text);
		dest.writeInt(questionNumber);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unused")
	public static final Creator<TestQuestion> CREATOR = new Creator<TestQuestion>() {
		@Override
		public TestQuestion createFromParcel(Parcel in) {
			return new TestQuestion(in);
		}

		@Override
		public TestQuestion[] newArray(int size) {
			return new TestQuestion[size];
		}
	};
}
