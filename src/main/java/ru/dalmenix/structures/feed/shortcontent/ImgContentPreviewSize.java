/*
 * Holds large and small preview widths and heights as ints and travels as a Parcelable, also
 * nested inside FeedShortContentObject through writeParcelable and readParcelable with this
 * class's loader. The four ints go in the order widthLg, heightLg, widthSm, heightSm; changing the
 * order on only one side would silently swap dimensions rather than fail.
 */
package ru.dalmenix.structures.feed.shortcontent;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgContentPreviewSize implements Parcelable {
    public int widthLg;
    public int heightLg;
    public int widthSm;
    public int heightSm;


    public ImgContentPreviewSize(int widthLg, int heightLg, int widthSm, int heightSm) {
        this.widthLg = widthLg;
        this.heightLg = heightLg;
        this.widthSm = widthSm;
        this.heightSm = heightSm;
    }

    protected ImgContentPreviewSize(Parcel in) {
        widthLg = in.readInt();
        heightLg = in.readInt();
        widthSm = in.readInt();
        heightSm = in.readInt();
    }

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

    /**
     * Returns 0 because no file descriptors are held.
     */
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

}
