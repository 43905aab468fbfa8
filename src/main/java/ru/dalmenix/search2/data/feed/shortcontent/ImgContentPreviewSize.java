/*
 * Holds large and small preview dimensions for short content, so the image area can be sized
 * before media loads. Instances are Parcelable, nested in FeedShortContentObject's parcel, and
 * Serializable.
 */
package ru.dalmenix.search2.data.feed.shortcontent;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImgContentPreviewSize implements Parcelable, Serializable {
    public int widthSm;
    public int heightSm;
    public int widthLg;
    public int heightLg;

    /**
     * Takes the large width and height first, then the small ones, unlike the field declaration
     * order; swapping arguments compiles silently since all four are ints.
     */
    public ImgContentPreviewSize(int widthLg, int heightLg, int widthSm, int heightSm) {
        this.widthLg = widthLg;
        this.heightLg = heightLg;
        this.widthSm = widthSm;
        this.heightSm = heightSm;
    }

    /**
     * Reads large width, large height, small width, small height, matching writeToParcel's order
     * exactly.
     */
    protected ImgContentPreviewSize(Parcel in) {
        widthLg = in.readInt();
        heightLg = in.readInt();
        widthSm = in.readInt();
        heightSm = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(widthLg);
        dest.writeInt(heightLg);
        dest.writeInt(widthSm);
        dest.writeInt(heightSm);
    }

    /**
     * Used by FeedShortContentObject's readParcelable call to rebuild the nested size object.
     */
    public static final Creator<ImgContentPreviewSize> CREATOR = new Creator<ImgContentPreviewSize>() {
        @Override
        public ImgContentPreviewSize createFromParcel(Parcel in) {
            return new ImgContentPreviewSize(in);
        }

        @Override
        public ImgContentPreviewSize[] newArray(int size) {
            return new ImgContentPreviewSize[size];
        }
    };

}
