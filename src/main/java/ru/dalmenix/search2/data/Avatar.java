/*
 * Wraps an image URL whose file name ends in a "_<width>x<height>.<ext>" style suffix. resizeUrl
 * swaps that suffix to ask for another size, and getSize parses it back. Equality and hashing both
 * use the 800x600 form, compared without regard to letter case, so two avatars that differ only in
 * size suffix or case are equal.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

public class Avatar implements Serializable, Cloneable {
    private final String url;
    public Avatar() {
        this.url = "";
    }

    public Avatar(String url) {
        this.url = url;
    }

    /**
     * Cuts at the last underscore before the last dot. For "h/photos/123_50x50.jpg" with 230 and
     * 230, this keeps "h/photos/123", adds "_230x230." and then "jpg". The English locale keeps
     * the digits ASCII. Without a dot, or without an underscore before it, the URL comes back
     * unchanged.
     */
    private String resizeUrl(int w, int h) {
        if (url == null || url.isEmpty()) return "";
        final int lastDotIndex = url.lastIndexOf(".");
        final int lastSlashIndex = url.lastIndexOf("_", lastDotIndex);
        if (lastDotIndex == -1 || lastSlashIndex == -1) return url;
        else return url.substring(0, lastSlashIndex)
                + String.format(Locale.forLanguageTag("en"), "_%dx%d.", w, h)
                + url.substring(lastDotIndex + 1);
    }

    @Override
    public boolean equals(Object object) {
        // Compares the 800x600 forms ignoring case, so "…/123_50x50.jpg" equals
        // "…/123_230x230.JPG".
        return object instanceof Avatar && ((Avatar)object).toFullSize().equalsIgnoreCase(toFullSize());
    }

    public Size getSize() {
        if (url == null || url.isEmpty()) return null;
        final int lastDotIndex = url.lastIndexOf(".");
        final int lastSlashIndex = url.lastIndexOf("_", lastDotIndex);
        if (lastDotIndex == -1 || lastSlashIndex == -1) return null;
        // For "…_50x50.jpg" this yields {"50","50"}. A suffix such as "abc" splits into one part
        // and gives null.
        String[] size = url.substring(lastSlashIndex + 1, lastDotIndex).split("x");
        if (size.length != 2) return null;
        try {
            return new Size(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int hashCode() {
        final String full = toFullSize();
        int h = 0;
        for (int i = 0; i < full.length(); ) {
            final int cp = full.codePointAt(i);
            // Folds each code point to upper case and then to lower case, so URLs that differ only
            // in letter case hash alike. This matches the case-blind equals.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

    public boolean isAvatar() {
        return isResizableUrl();
    }

    public boolean isEmpty() {
        // A URL containing "bg-profile-" counts as empty just as "" does.
        return url.isEmpty() || url.contains("bg-profile-");
    }

    public boolean isResizableUrl() {
        final int lastDotIndex = url.lastIndexOf(".");
        // Unlike resizeUrl, this accepts an underscore anywhere in the URL, not only one before
        // the last dot.
        final int lastSlashIndex = url.lastIndexOf("_");
        return lastDotIndex != -1 && lastSlashIndex != -1;
    }

    /**
     * Compares from the first "/photos" onward, ignoring case, so different hosts can match. Size
     * suffixes are not stripped, so different sizes do not match. If either URL lacks "/photos",
     * the result is false.
     */
    public boolean likeTo(Avatar avatar) {
        int left = avatar.url().indexOf("/photos");
        int right = url().indexOf("/photos");
        if (left == -1 || right == -1) return false;
        return avatar.url().substring(left).equalsIgnoreCase(url().substring(right));
    }

    public String toFullSize() {
        return resizeUrl(800, 600);
    }

    public String toHdFullSize() {
        return resizeUrl(1600, 1200);
    }

    public String toMedium() {
        return resizeUrl(230, 230);
    }

    public String toMessageFormat() {
        return resizeUrl(132, 132);
    }

    public Long toPhotoId() {
        final int lastSlashIndex = url.lastIndexOf("_");
        // For "…/photos/123_50x50.jpg" the text between the last "/" before the underscore and the
        // underscore is "123". With no underscore, substring(0, -1) throws, and the catch turns
        // that into null.
        final int beforeLastSlashIndex = url.lastIndexOf("/", lastSlashIndex);
        //noinspection EmptyCatchBlock
        try {
            return Long.parseLong(url.substring(beforeLastSlashIndex + 1, lastSlashIndex));
        } catch (Exception e) {
        }
        return null;
    }

    public String toSmall() {
        return resizeUrl(128, 128);
    }

    @Override
    public String toString() {
        return url;
    }

    public String url() {
        return url;
    }

    @Override
    public Avatar clone() {
        // Builds a new instance from the URL instead of calling super.clone.
        return new Avatar(url());
    }

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width  = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            // getClass rather than instanceof, so a subclass never equals a plain Size.
            if (o == null || getClass() != o.getClass()) return false;
            final Size size = (Size)o;
            return width == size.width && height == size.height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, height);
        }

        @Override
        public String toString() {
            return "Size{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
