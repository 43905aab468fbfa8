package ru.dalmenix.search2.client.commands.messages;

public final class FeedTag {
    public long post_id;

    /**
     * Accepts the tag with or without surrounding brackets. Field 0 is the tag name ("feed"), field
     * 1 the post id, as in "[feed#123]". A missing or non-numeric id gives 0.
     */
    public FeedTag(String tag) {
        if (tag.length() >= 2 && tag.startsWith("[") && tag.endsWith("]")) {
            tag = tag.substring(1, tag.length() - 1);
        }
        String[] split = tag.split("#");
        post_id = split.length > 1 ? safeLong(split[1]) : 0;
    }

    private long safeLong(String input) {
        try {
            return Long.parseLong(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
