/*
 * Describes one photo attachment of a message; two instances are equal when their photoId matches,
 * whatever their tag, thumb or error.
 */
package ru.dalmenix.search2.dao.data;

public class MessageAttachmentData {
    public long photoId;
    public String tag = "";
    public String thumb = "";
    public String error = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MessageAttachmentData that = (MessageAttachmentData) obj;

        return photoId == that.photoId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, consistent with equals.
        return (int) (photoId ^ (photoId >>> 32));
    }
}
