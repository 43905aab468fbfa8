/*
 * Pairs an int id with a text and passes them between Android components as a Parcelable; the
 * Parcel constructor reads id then text, the same order writeToParcel writes them, and CREATOR
 * calls that constructor.
 */
package ru.dalmenix.search2.data.securities;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityAnswer implements Parcelable {
    public int id;
    public String text;

    public SecurityAnswer(int id, String text) {
        this.id = id;
        this.text = text;
    }

    protected SecurityAnswer(Parcel in) {
        id = in.readInt();
        text = in.readString();
    }

    public static final Creator<SecurityAnswer> CREATOR = new Creator<SecurityAnswer>() {
        @Override
        public SecurityAnswer createFromParcel(Parcel in) {
            return new SecurityAnswer(in);
        }

        @Override
        public SecurityAnswer[] newArray(int size) {
            return new SecurityAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
    }

}
