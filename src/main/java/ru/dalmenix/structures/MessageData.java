/*
 * Chat message model: the text, a server messageId and a localId, sender and profile ids, time,
 * state and photo attachments, plus optional voice, feed-post and call fields. Which kind of
 * message it is comes from which fields are set: colon-wrapped text makes a sticker, a non-empty
 * voiceUrl makes a voice message, and call type plus direction make a call. canEdit combines these
 * kinds with the state and the message's age. compareTo tries messageId, then localId, then
 * putTime; equals tries localId first, then messageId, then putTime.
 */
package ru.dalmenix.structures;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.structures.enums.MessageState;

public class MessageData implements Comparable<MessageData> {
  /**
   * Starts as "", so the sticker and tag methods can read it without a null check.
   */
  public String message = "";
  public long messageId;
  public long localId;
  public long fromId;
  public long profileId;
  public DateTime putTime;
  public MessageState messageState;
  public List<Attachment> attachments;

  public long postId;

  public boolean isEdited;

  {
    // A new message starts stamped now, in the Error state, with no attachments.
    putTime = DateTime.now();
    messageState = MessageState.Error;
    attachments = new ArrayList<>();
  }

  /**
   * The copy shares this message's attachments list object, so a change to the list through either
   * object shows in both.
   */
  public MessageData makeCopy() {
    MessageData copy = new MessageData();
    copy.message = message;
    copy.messageId = messageId;
    copy.localId = localId;
    copy.fromId = fromId;
    copy.messageState = messageState;
    copy.attachments = attachments;
    copy.profileId = profileId;
    copy.putTime = putTime;
    copy.voiceUrl = voiceUrl;
    copy.postId = postId;
    copy.voiceDuration = voiceDuration;
    copy.callDirection = callDirection;
    copy.callType = callType;
    copy.callDuration = callDuration;
    copy.callStatus = callStatus;
    copy.isEdited = isEdited;

    return copy;
  }

  /**
   * Checks run in order: voice, sticker, call, call-permission or any attachment forbid editing;
   * Unread allows it; otherwise the message must be under 300000 ms (5 minutes) old, so one sent 4
   * minutes ago (240000 ms) can still be edited.
   */
  public boolean canEdit() {
    if (isVoice()) {
      return false;
    }
    if (isSticker()) {
      return false;
    }
    if (isCall()) {
      return false;
    }
    if (isCallPermission()) {
      return false;
    }
    if (!attachments.isEmpty()) {
      return false;
    }
    if (messageState == MessageState.Unread) {
      return true;
    }

    return (DateTime.now().getMillis() - putTime.getMillis()) < 300000;
  }

  /**
   * True when the message is Unread or has any attachment.
   */
  public boolean canRemoveMutual() {
    if (messageState == MessageState.Unread) {
      return true;
    }

    return !attachments.isEmpty();
  }

  /**
   * Drops each bracket and everything inside it, counting nesting depth: "a[b]c" gives "ac" and
   * "a[b[c]d]e" gives "ae". A ']' at depth 0 is kept, and the result is trimmed.
   */
  public String getMessageWithoutTags() {
    StringBuilder sb = new StringBuilder();
    int level = 0;
    for (int i = 0; i < message.length(); ++i) {
      if (message.charAt(i) == '[') {
        ++level;
        continue;
      } else if (level > 0 && message.charAt(i) == ']') {
        --level;
        continue;
      } else if (level > 0) {
        continue;
      }

      sb.append(message.charAt(i));
    }

    return sb.toString().trim();
  }

  public List<Avatar> photos() {
    List<Avatar> photos = new ArrayList<>();
    // Each entry is the Avatar returned by Attachment.toAvatar.
    for (Attachment attachment : attachments) {
      photos.add(attachment.toAvatar());
    }
    return photos;
  }

  public boolean isSticker() {
    // True only when the first character is ':' and the next ':' is the last character, as in
    // ":5_12:". A lone ":" gives indexOf -1 against 0, so false; an empty message gives false too.
    return message.indexOf(':') == 0 && message.indexOf(':', 1) == (message.length() - 1);
  }

  public int getStickerGroupId() {
    // ":5_12:" becomes "5_12" and then parts ["5", "12"], giving 5. Any part count other than two,
    // or a non-numeric part, gives 0.
    String[] parts = message.replace(":", "").split("_");
    try {
      if (parts.length == 2) {
        return Integer.parseInt(parts[0]);
      }
    } catch (Exception ignored) {}
    return 0;
  }

  public int getStickerId() {
    // Same parsing as getStickerGroupId, but returns the second part, so ":5_12:" gives 12.
    String[] parts = message.replace(":", "").split("_");
    try {
      if (parts.length == 2) {
        return Integer.parseInt(parts[1]);
      }
    } catch (Exception ignored) {}
    return 0;
  }

  public String voiceUrl;
  public int voiceDuration;

  public boolean isVoice() {
    // Null or empty voiceUrl means the message is not a voice message.
    return voiceUrl != null && !voiceUrl.isEmpty();
  }

  public boolean isFeed() {
    // A non-zero postId marks the message as tied to a feed post.
    return postId != 0;
  }

  public static enum CallDirection {
    In,
    Out;

    /**
     * Maps a stored ordinal back by declaration order, so reordering the constants changes
     * decoding; out-of-range values such as -1 or 2 give null.
     */
    public static CallDirection fromOrdinalOrNull(int ordinal) {
      if (ordinal >= 0 && values().length > ordinal) {
        return values()[ordinal];
      }
      return null;
    }
  }

  public static enum CallType {
    Start,
    Answer,
    Leave,
    Busy,
    Permission;

    public static CallType fromOrdinalOrNull(int ordinal) {
      if (ordinal >= 0 && values().length > ordinal) {
        return values()[ordinal];
      }
      return null;
    }
  }

  public static enum CallStatus {
    Wait,
    Allow,
    Forbid;

    public static CallStatus fromOrdinalOrNull(int ordinal) {
      if (ordinal >= 0 && values().length > ordinal) {
        return values()[ordinal];
      }
      return null;
    }
  }

  public CallDirection callDirection;
  public CallType callType;
  public int callDuration;
  public CallStatus callStatus;

  public boolean isCall() {
    // Needs both type and direction; the Permission type is kept for isCallPermission.
    return callType != null && callDirection != null && callType != CallType.Permission;
  }

  public boolean isCallPermission() {
    return callType != null && callDirection != null && callType == CallType.Permission;
  }

  @Override
  public int compareTo(MessageData another) {
    // Both messageIds must be non-zero to use them; otherwise both localIds, and finally putTime.
    if (messageId != 0 && another.messageId != 0) {
      return (messageId < another.messageId) ? -1 : (messageId > another.messageId) ? 1 : 0;
    }

    if (localId != 0 && another.localId != 0) {
      return (localId < another.localId) ? -1 : (localId > another.localId) ? 1 : 0;
    }

    return putTime.compareTo(another.putTime);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof MessageData)) {
      return false;
    }

    // localId is tried before messageId here, the reverse of compareTo's order.
    if (localId != 0 && (((MessageData) obj).localId != 0)) {
      return localId == ((MessageData) obj).localId;
    }

    if (messageId != 0 && (((MessageData) obj).messageId != 0)) {
      return messageId == ((MessageData) obj).messageId;
    }

    return putTime.equals(((MessageData) obj).putTime);
  }

  @Override
  public int hashCode() {
    // equals may match on localId, messageId or putTime, so no single field is shared by all
    // equal messages. A constant keeps hashCode consistent with equals.
    return 0;
  }

  /**
   * Holds an id and an Avatar in final fields; clone builds a new Attachment around
   * avatar.clone().
   */
  public static final class Attachment implements Cloneable {
    private final long id;
    private final Avatar avatar;

    public Attachment(long id, Avatar avatar) {
      this.id = id;
      this.avatar = avatar;
    }

    public long getId() {
      return id;
    }

    public String toMessageFormatUrl() {
      return avatar.toMessageFormat();
    }

    public String toFullSizeUrl() {
      return avatar.toFullSize();
    }

    public Avatar toAvatar() {
      // Hands out avatar.clone() instead of the held field.
      return avatar.clone();
    }

    @Override
    public Attachment clone() {
      return new Attachment(id, avatar.clone());
    }
  }
}
