/*
 * Serializable feed item made of bodyText lines plus an optional FeedShortContentObject in
 * content.
 */
package ru.dalmenix.search2.data.feed.shortcontent;

import java.io.Serializable;
import java.util.List;

public class FeedShortContent implements Serializable {

    public List<String> bodyText;
    public FeedShortContentObject content;

    public FeedShortContent(List<String> bodyText, FeedShortContentObject content) {
        this.bodyText = bodyText;
        this.content = content;
    }

    /**
     * Leaves content null, so readers must handle text-only items.
     */
    public FeedShortContent(List<String> bodyText) {
        this.bodyText = bodyText;
    }
}
