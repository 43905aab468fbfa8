/*
 * Holds the fields of a voice-message tag. The public constructor parses a '#'-separated string,
 * optionally wrapped in square brackets. toTag writes the fields back in the same order after a
 * "voice" prefix, and toUrl builds an .ogg address from them.
 */
package ru.dalmenix.search2.client.commands.messages;

import java.util.Locale;

public final class VoiceTag {
    public String putDate;
    public int from_id;
    public int shard;
    public int voice_id;
    public int sid;
    public int duration;

    VoiceTag() {

    }

    public VoiceTag(String tag) {
        if (tag.length() >= 2 && tag.startsWith("[") && tag.endsWith("]")) {
            tag = tag.substring(1, tag.length() - 1);
        }
        String[] split = tag.split("#");

        // Index 0 is the leading prefix and is skipped, and any missing later field defaults to an
        // empty string or 0. For example, "[voice#d#5]" gives putDate "d", from_id 5 and every
        // other field 0.
        putDate = split.length > 1 ? split[1] : "";
        from_id = split.length > 2 ? safeInt(split[2]) : 0;
        shard = split.length > 3 ? safeInt(split[3]) : 0;
        voice_id = split.length > 4 ? safeInt(split[4]) : 0;
        sid = split.length > 5 ? safeInt(split[5]) : 0;
        duration = split.length > 6 ? safeInt(split[6]) : 0;
    }

    String toTag() {
        return String.format(Locale.getDefault(), "voice#%s#%d#%d#%d#%d#%d", putDate, from_id, shard, voice_id, sid, duration);
    }

    public String toUrl() {
        String url;
        // For shard 1 the host has no number; any other shard is put into the host. The folder is
        // from_id % 1000, so from_id 123456 gives folder 456.
        if (shard == 1) {
            url = String.format("https://i.media-cdn.example/voices/%s/%d/%d_%d_%d.ogg", putDate, from_id % 1000, from_id, voice_id, sid);
        } else {
            url = String.format("https://i%d.media-cdn.example/voices/%s/%d/%d_%d_%d.ogg", shard, putDate, from_id % 1000, from_id, voice_id, sid);
        }
        return url;
    }

    /**
     * A non-numeric part yields 0 after its stack trace is printed, so one malformed field never
     * stops the rest of the tag from being parsed.
     */
    private int safeInt(String input) {
        try {
            return Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
