/*
 * Describes a post's short media preview: a preview image, optional mp4, gif, webm and video
 * links, preview sizes and a content type. It can be passed as a Parcelable or through Java
 * serialization, and getYoutubeVideoId extracts a video id from the video link.
 */
package ru.dalmenix.search2.data.feed.shortcontent;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import androidx.annotation.Nullable;

public class FeedShortContentObject implements Parcelable, Serializable {
    public String imgPreview;
    @Nullable public String mp4;
    @Nullable public String gif;
    @Nullable public String webm;
    public ImgContentPreviewSize size;
    public ShortContentType type;
    @Nullable public String utube;

    public FeedShortContentObject(String imgPreview, @Nullable String mp4, @Nullable String gif, @Nullable String webm,
                                  ImgContentPreviewSize size, ShortContentType type, @Nullable String utube) {
        this.imgPreview = imgPreview;
        this.mp4 = mp4;
        this.gif = gif;
        this.webm = webm;
        this.size = size;
        this.type = type;
        this.utube = utube;
    }

    /**
     * Reads fields in the order writeToParcel writes them, imgPreview, size, type, webm, mp4, gif,
     * utube, which differs from the public constructor's argument order; both methods must be
     * changed together.
     */
    protected FeedShortContentObject(Parcel in) {
        imgPreview = in.readString();
        size = in.readParcelable(ImgContentPreviewSize.class.getClassLoader());
        // The type travels as its enum ordinal, so reordering ShortContentType constants changes
        // what stored parcels decode to, and an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException.
        type = ShortContentType.values()[in.readInt()];
        webm = in.readString();
        mp4 = in.readString();
        gif = in.readString();
        utube = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPreview);
        dest.writeParcelable(size, flags);
        // type must be non-null here, since ordinal() on null throws NullPointerException.
        dest.writeInt(type.ordinal());
        dest.writeString(webm);
        dest.writeString(mp4);
        dest.writeString(gif);
        dest.writeString(utube);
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

    @Nullable
    public String getYoutubeVideoId() {
        if (this.utube == null)
            return null;
        // Same rule as in PostContent: "a/b/XYZ" yields "XYZ", and a link without a slash is
        // returned whole.
        return this.utube.substring(this.utube.lastIndexOf('/') + 1);
    }
}
