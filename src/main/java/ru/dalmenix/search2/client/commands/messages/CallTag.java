/*
 * Parses a '#'-separated call tag, optionally wrapped in square brackets, into public type,
 * direction and either status or duration fields.
 */
package ru.dalmenix.search2.client.commands.messages;

public final class CallTag {

    public String type = "";
    public String direction = "";
    public int duration = 0;
    public String status = "";

    CallTag() {
    }

    public CallTag(String tag) {
        if (tag.length() >= 3 && tag.startsWith("[") && tag.endsWith("]")) {
            tag = tag.substring(1, tag.length() - 1);
        }
        // Part 0 is skipped; fewer than three parts throws ArrayIndexOutOfBoundsException. For
        // example, "[x#voice#in#42]" gives type "voice", direction "in" and duration 42.
        final String[] call = tag.split("#");
        type = call[1];
        direction = call[2];
        // A "permission" tag keeps its fourth part as text in status, while any other type parses
        // it as a duration number.
        if (type.equals("permission")) {
            status = call.length > 3 ? call[3] : "";
        } else {
            duration = call.length > 3 ? safeInt(call[3]) : 0;
        }
    }

    /**
     * Returns 0 after printing the stack trace when s is not a valid int.
     */
    private int safeInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
