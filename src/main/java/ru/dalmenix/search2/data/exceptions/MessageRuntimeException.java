/*
 * Unchecked exception whose message is one of the string constants below, stored both as the
 * Throwable message and as messageKey so callers can read it back and compare it with those
 * constants.
 */
package ru.dalmenix.search2.data.exceptions;

public class MessageRuntimeException extends RuntimeException {
    /**
     * Fixed English texts passed to the constructor; each serves as both the key and the visible
     * message.
     */
    public static final String REQUEST_SEND_FAILED = "Failed to send request";
    public static final String REQUEST_NOT_SENT_ERROR = "Request was not sent due to an error";
    public static final String REQUEST_FAILED = "Failed to execute request";

    public static final String MESSAGE_SEND_FAILED = "Message sending error";
    public static final String MESSAGE_IGNORED = "Message sending error: the user has blocked you.";

    public static final String FEEDBACK_SUBMIT_FAILED = "Failed to submit feedback";

    public static final String STATUS_UPDATE_FAILED = "Failed to update status";
    public static final String GIFTS_UPDATE_FAILED = "Failed to update gifts";

    public static final String ALBUM_UPDATE_FAILED = "Failed to update album";
    public static final String ALBUM_DELETE_FAILED = "Failed to delete album";

    /**
     * Same string given to super, so getMessage and getMessageKey return equal values.
     */
    private final String messageKey;

    public MessageRuntimeException(String messageKey) {
        super(messageKey);
        this.messageKey = messageKey;
    }

    public String getMessageKey() {
        return messageKey;
    }
}
