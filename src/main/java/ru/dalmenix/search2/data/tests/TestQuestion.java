/*
 * Holds one test question (id, text and question number) and is Parcelable, which lets TestData
 * write it inside its own parcel with writeValue and read it back with readValue.
 */
package ru.dalmenix.search2.data.tests;

import android.os.Parcel;
import android.os.Parcelable;

public class TestQuestion implements Parcelable {

    public long id;
    public String text;
    public int questionNumber;

    public TestQuestion(long id, String text, int questionNumber) {
        this.id = id;
        this.text = text;
        this.questionNumber = questionNumber;
    }

    /**
     * Reads id, text and questionNumber in the same order writeToParcel writes them; reordering
     * either side would misread every later field.
     */
    protected TestQuestion(Parcel in) {
        id = in.readLong();
        text = in.readString();
        questionNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(text);
        dest.writeInt(questionNumber);
    }

    /**
     * TestData's Parcel constructor reaches this CREATOR through readValue, using TestQuestion's
     * class loader.
     */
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
