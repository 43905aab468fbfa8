/*
 * Carries one short media attachment of a feed item and passes it between Android components as a
 * Parcelable: a preview image with its ImgContentPreviewSize, mp4, gif and webm sources, a
 * ShortContentType and a utube string. CREATOR rebuilds objects through the Parcel constructor,
 * which must read fields in exactly the order writeToParcel writes them.
 */
package ru.dalmenix.structures.feed.shortcontent;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedShortContentObject implements Parcelable {
    public String imgPreview;
    public String mp4;
    public String gif;
    public String webm;
    public ImgContentPreviewSize size;
    public ShortContentType type;
    public String utube;


    public FeedShortContentObject(String imgPreview, String mp4, String gif, String webm, ImgContentPreviewSize size, ShortContentType type, String utube) {
        this.imgPreview = imgPreview;
        this.mp4 = mp4;
        this.gif = gif;
        this.webm = webm;
        this.size = size;
        this.type = type;
        this.utube = utube;
    }

    public String getYoutubeVideoId() {
        if (utube == null) {
            return null;
        }
        // Takes the text after the last slash, so "a/b/xyz" gives "xyz"; with no slash lastIndexOf
        // returns -1 and the whole string comes back.
        int index = utube.lastIndexOf('/');
        return utube.substring(index + 1);
    }

    protected FeedShortContentObject(Parcel in) {
        imgPreview = in.readString();
        size = in.readParcelable(ImgContentPreviewSize.class.getClassLoader());
        // The type travels as its enum ordinal, so reordering the constants changes what an
        // earlier parcel decodes to; an out-of-range int throws ArrayIndexOutOfBoundsException.
        type = ShortContentType.values()[in.readInt()];
        webm = in.readString();
        mp4 = in.readString();
        gif = in.readString();
        utube = in.readString();
    }

    public static final Creator<FeedShortContentObject> CREATOR = new Creator<FeedShortContentObject>() {
        @Override
        public FeedShortContentObject createFromParcel(Parcel in) {
            return new FeedShortContentObject(in);
        }

        @Override
        public FeedShortContentObject[] newArray(int size) {
            return new FeedShortContentObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPreview);
        dest.writeParcelable(size, flags);
        dest.writeInt(type.ordinal());
        dest.writeString(webm);
        dest.writeString(mp4);
        dest.writeString(gif);
        dest.writeString(utube);
    }
}
