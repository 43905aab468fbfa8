/*
 * Models one block of a post's body: text, an image, a GIF-like short content object, or a video
 * with its preview image. The private constructor keeps every block to one of four factory shapes,
 * each filling only its own fields and leaving the rest null, while type is stored as passed and
 * not checked against the chosen factory. getYoutubeVideoId derives a video id from the stored
 * video link.
 */
package ru.dalmenix.search2.data.feed.post;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject;

public class PostContent {
    public long id;
    public PostContentType type;
    @Nullable public String text;
    @Nullable public String img;
    @Nullable public String utube;
    @Nullable public FeedShortContentObject contentObject;

    /**
     * Private so blocks are built only through the factories below, which fix which nullable
     * fields are set.
     */
    private PostContent(long id, PostContentType type, @Nullable String text, @Nullable String img,
                        @Nullable String utube,
                        @Nullable FeedShortContentObject contentObject) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.img = img;
        this.utube = utube;
        this.contentObject = contentObject;
    }

    public static PostContent forText(long id, PostContentType type, @NonNull String text) {
        return new PostContent(id, type, text, null, null, null);
    }

    public static PostContent forImage(long id, PostContentType type, @NonNull String img) {
        return new PostContent(id, type, null, img, null, null);
    }

    public static PostContent forGif(long id, PostContentType type, @NonNull FeedShortContentObject contentObject) {
        return new PostContent(id, type, null, null, null, contentObject);
    }

    /**
     * Video blocks set both utube and img, so a preview image is available alongside the link.
     */
    public static PostContent forVideo(long id, PostContentType type, @NonNull String utube, @NonNull String img) {
        return new PostContent(id, type, null, img, utube, null);
    }

    @Nullable
    public String getYoutubeVideoId() {
        if (utube == null)
            return null;
        // Keeps everything after the last slash: "a/b/XYZ" gives "XYZ"; with no slash lastIndexOf
        // returns -1, so the whole string is returned.
        return utube.substring(utube.lastIndexOf('/') + 1);
    }
}
