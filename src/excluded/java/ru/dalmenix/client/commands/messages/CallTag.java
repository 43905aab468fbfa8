/*
 * Parses a call tag whose fields are separated by '#'. For example "[a#video#in#15]" gives type
 * "video", direction "in" and duration 15. The first field is ignored, and the tag needs at least
 * three fields or the constructor throws.
 */
package ru.dalmenix.client.commands.messages;

public final class CallTag {
    public String type = "";
    public String direction = "";
    public int duration = 0;
    public String status = "";

    CallTag() {
    }

    public CallTag(String tag) {
        // Surrounding brackets are stripped only when both are present and the tag is at least
        // three characters long.
        if (tag.length() >= 3 && tag.startsWith("[") && tag.endsWith("]")) {
            tag = tag.substring(1, tag.length() - 1);
        }
        final String[] parts = tag.split("#");
        type = parts[1];
        direction = parts[2];
        // For "permission" tags the fourth field is kept as status text; for any other type it is
        // read as a duration number.
        if (type.equals("permission")) {
            if (parts.length > 3) {
                status = parts[3];
            }
        } else {
            if (parts.length > 3) {
                duration = safeInt(parts[3]);
            }
        }
    }

    /**
     * Returns 0 when the text is not a valid int, after printing the stack trace.
     */
    private int safeInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
