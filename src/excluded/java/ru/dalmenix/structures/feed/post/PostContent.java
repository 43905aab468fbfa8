/*
 * One content block of a post. The private constructor is reached only through the four static
 * factories. Each factory fills the fields for its kind and leaves the rest null: forText sets
 * only text, forImage only img, forGif only contentObject, and forVideo both utube and img.
 */
package ru.dalmenix.structures.feed.post;

import ru.dalmenix.structures.feed.shortcontent.FeedShortContentObject;

public class PostContent {

    public long id;
    public PostContentType type;
    public String text;
    public String img;
    public String utube;
    public FeedShortContentObject contentObject;

    private PostContent(long id, PostContentType type, String text, String img, String utube, FeedShortContentObject contentObject) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.img = img;
        this.utube = utube;
        this.contentObject = contentObject;
    }

    /**
     * Returns the text after the last slash, so "watch/abc123" gives "abc123". With no slash,
     * lastIndexOf gives -1, so the whole string comes back; a null utube gives null.
     */
    public String getYoutubeVideoId() {
        if (utube == null) {
            return null;
        }
        return utube.substring(utube.lastIndexOf("/") + 1);
    }

    public static PostContent forText(long id, PostContentType type, String text) {
        return new PostContent(id, type, text, null, null, null);
    }

    public static PostContent forImage(long id, PostContentType type, String img) {
        return new PostContent(id, type, null, img, null, null);
    }

    public static PostContent forGif(long id, PostContentType type, FeedShortContentObject contentObject) {
        return new PostContent(id, type, null, null, null, contentObject);
    }

    public static PostContent forVideo(long id, PostContentType type, String utube, String img) {
        return new PostContent(id, type, null, img, utube, null);
    }
}
