/*
 * Replaces each :name: shortcode that has an entry in emojiMap with the mapped emoji. Shortcodes
 * that are not mapped stay as plain text.
 */
package ru.dalmenix.search2.repositories;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Обрабатывает emoji-шорткоды вида :smiley_face:
 * Для парсинга шорткодов необходимо добавить список эможди в поле emojiMap
 */

public final class EmojiShortcodeReplacer
{
    /**
     * Matches a colon, one or more word characters, hyphens or plus signs, then a colon. Group 1
     * is the bare name.
     */
    public static final Pattern shortcodePattern = Pattern.compile(":([-+\\w]+):");
    public static HashMap<String, String> emojiMap;
    public static HashSet<String> shortcodeSet;
    public static int counter = 0;
    static {
        emojiMap = new HashMap<>();
        shortcodeSet = new HashSet<>();
    }

    public static String replaceShortcodes(String content) {
        String emoji = "";
        String shortcode = "";

        // Removes U+FE0F wherever it directly follows a colon, so such a shortcode still matches.
        // A null content throws here.
        content = content.replace(":\uFE0F", ":");

        Matcher shortcodeMatcher = shortcodePattern.matcher(content);

        // The matcher scans the text as it was before any replacement, while replace swaps every
        // occurrence in content. For ":a: x :a:", the first match replaces both, and the second
        // match changes nothing.
        while(shortcodeMatcher.find()) {

                emoji = emojiMap.get(shortcodeMatcher.group(1));

                if (emoji == null) {
                    continue;
                }

                shortcode = ":" + shortcodeMatcher.group(1) + ":";
                content = content.replace(shortcode, emoji);
        }

        return content;
    }


}
