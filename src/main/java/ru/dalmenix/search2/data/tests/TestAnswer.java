/*
 * Holds one answer option as an id and a text. It is Parcelable: writeToParcel writes the id and
 * then the text, and the Parcel constructor reads them back in that order.
 */
package ru.dalmenix.search2.data.tests;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TestAnswer implements Parcelable {
	public long id;
	@NonNull
	public String text;

	public TestAnswer(long id, @NonNull String text) {
		this.id = id;
		this.text = text;
	}

	/**
	 * Reading the text before the id would swap the stream positions and corrupt both fields.
	 */
	protected TestAnswer(Parcel in) {
		id = in.readLong();
		text = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(text);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used through TestAnswer.class's class loader when TestData reads its answers list.
	 */
	@SuppressWarnings("unused")
	public static final Creator<TestAnswer> CREATOR = new Creator<TestAnswer>() {
		@Override
		public TestAnswer createFromParcel(Parcel in) {
			return new TestAnswer(in);
		}

		@Override
		public TestAnswer[] newArray(int size) {
			return new TestAnswer[size];
		}
	};
}
