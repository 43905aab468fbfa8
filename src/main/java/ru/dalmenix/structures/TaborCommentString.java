/*
 * Parses a comment string that may contain a [reply]name[/reply] block and whose remaining body
 * may be a sticker code like :group_id:. The stored text never changes; the sticker methods work
 * on the body from getTextWithoutAnswer.
 */
package ru.dalmenix.structures;

public class TaborCommentString {

    private final String text;

    public TaborCommentString(String text) {
        this.text = text;
    }


    public boolean isSticker() {
        String sticker_text = getTextWithoutAnswer();
        // The body must exceed 2 characters and start and end with a colon, so '::' fails while
        // ':5_12:' passes; the part between colons is not checked.
        return sticker_text.length() > 2 && sticker_text.startsWith(":") && sticker_text.endsWith(":");
    }


    public String getTextWithoutAnswer() {
        int index_start = text.indexOf("[reply]");
        int index_end = text.indexOf("[/reply]");
        if (index_start != -1 && index_end != -1) {
            // Needs both tags; text after the closing tag is kept and trimmed, and anything before
            // [reply] is dropped, so '[reply]Ann,[/reply] hi' gives 'hi'.
            return text.substring(index_end + "[/reply]".length()).trim();
        }
        // Without both tags the text comes back untrimmed.
        return text;
    }

    public String getAnswerName() {
        int index_start = text.indexOf("[reply]");
        int index_end = text.indexOf("[/reply]");
        if (index_start != -1 && index_end != -1) {
            String name = text.substring(index_start + "[reply]".length(), index_end);
            // Commas are removed anywhere in the name before trimming, so 'Ann, ' gives 'Ann'.
            return name.replace(",", "").trim();
        }
        return null;
    }

    public long getStickerGroupId() {
        String sticker_text = getTextWithoutAnswer();
        // With colons removed, the body must split on '_' into exactly two parts: ':5_12:' gives
        // '5' and '12', so the group id is 5; other shapes or non-numeric parts give 0.
        sticker_text = sticker_text.replace(":", "");
        String[] splitted = sticker_text.split("_");
        try {
            return splitted.length == 2 ? Integer.parseInt(splitted[0]) : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public long getStickerId() {
        String sticker_text = getTextWithoutAnswer();
        sticker_text = sticker_text.replace(":", "");
        String[] splitted = sticker_text.split("_");
        try {
            // Same split, taking the second part: ':5_12:' gives 12; parsing as int means values
            // outside int range give 0.
            return splitted.length == 2 ? Integer.parseInt(splitted[1]) : 0;
        } catch (Exception ignored) {
            return 0;
        }
    }
}
