/*
 * Wraps a comment text that may carry a "[reply]name[/reply]" marker and a sticker code such as
 * ":3_15:". Each method re-parses the text on every call, and the sticker methods work on the text
 * with the reply marker removed.
 */
package ru.dalmenix.search2.data;

import androidx.annotation.Nullable;

public class TaborCommentString {
    private final String text;

    public TaborCommentString(String text) {
        this.text = text;
    }

    @Nullable
    public String getAnswerName() {
        int start = text.indexOf("[reply]");
        int end = text.indexOf("[/reply]");

        if (start != -1 && end != -1) {
            // The offset 7 skips the "[reply]" tag itself, and commas are stripped, so
            // "[reply]X,[/reply] hi" gives "X".
            return text.substring(start + 7, end).replace(",", "").trim();
        } else {
            return null;
        }
    }

    public String getTextWithoutAnswer() {
        int start = text.indexOf("[reply]");
        int end = text.indexOf("[/reply]");
        if (start != -1 && end != -1) {
            // The offset 8 skips the "[/reply]" tag.
            return text.substring(end + 8).trim();
        }

        return text;
    }

    public boolean isSticker() {
        String textWithoutAnswer = getTextWithoutAnswer();

        // Needs more than two characters, so ":" and "::" are not stickers.
        return (textWithoutAnswer.length() > 2
                && textWithoutAnswer.startsWith(":")
                && textWithoutAnswer.endsWith(":")
        );
    }

    public long getStickerGroupId() {
        // After colons are removed, the text must split into exactly two numeric parts: ":3_15:"
        // gives group 3 and sticker 15. Any other shape, or a non-numeric part, gives 0.
        String textWithoutAnswer = getTextWithoutAnswer().replace(":", "");
        String[] split = textWithoutAnswer.split("_");
        try {
            if (split.length == 2) return Integer.parseInt(split[0]);
        } catch (Exception ignore) {
        }

        return 0;
    }

    public long getStickerId() {
        String textWithoutAnswer = getTextWithoutAnswer().replace(":", "");
        String[] split = textWithoutAnswer.split("_");
        try {
            if (split.length == 2) return Integer.parseInt(split[1]);
        } catch (Exception ignore) {
        }

        return 0;
    }

}
