/*
 * Parses image tags split on '#', can write them back out as tag text, and turns one into an
 * Avatar whose URL is assembled from its parts. Parsing never throws on a bad number, and a
 * missing part becomes an empty string or 0.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.data.Avatar;

/** Image tag of the form img#putDate#uid#shard#pid#seed[#width#height]. */
public final class ImgTag {
    public String putDate;
    public int uid;
    public int shard;
    public int pid;
    public int seed;
    public int width;
    public int height;

    public ImgTag() {}

    /**
     * Returns 0 for any text that Integer.parseInt rejects, including null or a value beyond int
     * range, after printing the stack trace, so one bad part never aborts the parse.
     */
    public int safeInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Avatar toPhoto() {
        // Only shard 1 gives the bare prefix. Any other value, including the default 0, is
        // appended after the i, so shard 2 appends the digit 2.
        String imageUrl = (shard != 1) ? "https://i" + shard : "https://i";
        imageUrl += ".photos.example/mphotos/";
        imageUrl += putDate + "/";
        imageUrl += uid + "/";
        imageUrl += pid + "_";
        imageUrl += seed;
        // When width and height are both 0, no size was parsed and 132x132 is used. With seed 9,
        // width 640 and height 480, the name ends in 9_640x480.jpg.
        imageUrl += (width == 0 && height == 0) ? "_" + 132 + "x" + 132 + ".jpg" : "_" + width + "x" + height + ".jpg";

        Avatar avatar = new Avatar(imageUrl);
        return avatar;
    }

    public String toTag() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("img");
        stringBuilder.append("#");
        stringBuilder.append(putDate);
        stringBuilder.append("#");
        stringBuilder.append(uid);
        stringBuilder.append("#");
        stringBuilder.append(shard);
        stringBuilder.append("#");
        stringBuilder.append(pid);
        stringBuilder.append("#");
        stringBuilder.append(seed);
        // The size pair is written only when both values are nonzero, so a tag parsed without
        // sizes is rebuilt as img plus five parts.
        if (width != 0 && height != 0) {
            stringBuilder.append("#");
            stringBuilder.append(width);
            stringBuilder.append("#");
            stringBuilder.append(height);
        }
        return stringBuilder.toString();
    }

    /**
     * Trace: "[img#p#5#2#7#9]" loses its brackets and splits into six parts. Part 0 is skipped,
     * which gives putDate "p", uid 5, shard 2, pid 7, seed 9, and width and height 0.
     */
    public ImgTag(String raw) {
        String tagStr;

        if (raw.length() >= 2 &&
            raw.startsWith("[") &&
            raw.endsWith("]")) {

            tagStr = raw.substring(1, raw.length() - 1);
        }
        else {
            tagStr = raw;
        }
        String[] tagParts = tagStr.split("#");
        this.putDate = tagParts.length > 1 ? tagParts[1] : "";
        this.uid = tagParts.length > 2 ? safeInt(tagParts[2]) : 0;
        this.shard = tagParts.length > 3 ? safeInt(tagParts[3]) : 0;
        this.pid = tagParts.length > 4 ? safeInt(tagParts[4]) : 0;
        this.seed = tagParts.length > 5 ? safeInt(tagParts[5]) : 0;
        this.width = tagParts.length > 6 ? safeInt(tagParts[6]) : 0;
        this.height = tagParts.length > 7 ? safeInt(tagParts[7]) : 0;
    }
}
