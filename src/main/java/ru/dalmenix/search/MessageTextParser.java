/*
 * Reads a message once, character by character, and reports each opening tag, closing tag and
 * colon-wrapped smile to a subclass hook with its start and exclusive end index.
 */
package ru.dalmenix.search;

public abstract class MessageTextParser {
    private final static int NO_MODE = 0;
    private final static int READ_BEGIN_TAG_MODE = 1;
    private final static int READ_END_TAG_MODE = 2;
    private final static int SMILE_MODE = 3;

    protected abstract void onParseBeginTag(String message, int startPosition, int endPosition, String tag);

    protected abstract void onParseEndTag(String message, int startPosition, int endPosition, String tag);

    protected abstract void onParseSmile(String message, int startPosition, int endPosition, String tag);

    // Scans the text for [tag], [/tag] and :smile: tokens
    public void parseMessage(String message) {
        int tagStartPosition = 0;
        int mode = NO_MODE;
        int position = 0;

        for (char token : message.toCharArray()) {
            if (token == '[') {
                tagStartPosition = position;

                // A '[' always starts a new tag, even inside an unfinished smile or tag; a '/'
                // right after it marks a closing tag.
                if (message.length() > position + 1 && message.charAt(position + 1) == '/') {
                    mode = READ_END_TAG_MODE;
                } else {
                    mode = READ_BEGIN_TAG_MODE;
                }
            } else if (token == ']') {
                if (mode == READ_BEGIN_TAG_MODE) {
                    // Example: in "a[b]c" the '[' is at 1 and ']' at 3, so the hook gets start 1,
                    // end 4 and tag "b"; for a closing tag the name starts two characters after
                    // '['.
                    onParseBeginTag(message, tagStartPosition, position + 1, message.substring(tagStartPosition + 1, position));
                } else if (mode == READ_END_TAG_MODE) {
                    onParseEndTag(message, tagStartPosition, position + 1, message.substring(tagStartPosition + 2, position));
                }

                mode = NO_MODE;
            } else if (token == ':' && mode == NO_MODE) {
                tagStartPosition = position;
                mode = SMILE_MODE;
            } else if (token == ':' && mode == SMILE_MODE) {
                onParseSmile(message, tagStartPosition, position + 1, message.substring(tagStartPosition, position + 1));
                mode = NO_MODE;
            }


            position++;
        }
    }
}
