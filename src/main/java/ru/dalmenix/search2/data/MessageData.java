/*
 * Models one chat message and keeps its extra data inside the message text itself. Reply and
 * reaction tags in square brackets sit before the visible text; TagReader parses and rebuilds
 * them, and getMessageWithoutTags strips every bracketed span to get the visible part. Every
 * tag-editing method reads message, changes the tag list and writes back the tags followed by the
 * untagged text. Other fields mark voice, call, post and attachment messages, and canEdit and
 * canRemoveMutual derive permissions from them. Ordering and equality compare ids when both
 * messages have them and fall back to the send time.
 */
package ru.dalmenix.search2.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer;

/**
 * Данные сообщения
 */
public class MessageData implements Comparable<MessageData> {

    /**
     * Edit window in milliseconds after putTime, used by canEdit; 300000 ms is five minutes.
     */
    public static final long EDIT_TIMEOUT = 300000L;

    /**
     * Статус сообщения
     */
    public MessageState messageState = MessageState.Error;

    /**
     * Локальный идентификатор
     */
    public long localId;

    /**
     * Идентификатор сообщения
     */
    public long messageId;

    /**
     * Идентификатор отправителя
     */
    public long fromId;

    /**
     * Идентификатор получателя
     */
    public long profileId;

    /**
     * Идентификатор поста, если есть
     */
    public long postId;

    /**
     * Контент сообщения
     */
    public String message = "";

    /**
     * Ссылка на голосовое сообщение
     */
    public String voiceUrl;

    /**
     * Аттачменты
     */
    public List<Attachment> attachments = new ArrayList<>();

    /**
     * Продолжительность голосового сообщения
     */
    public int voiceDuration;

    /**
     * Время отправки сообщения
     */
    public DateTime putTime = DateTime.now();

    /**
     * A call and a call-permission request both need this field and callType set; see isCall and
     * isCallPermission.
     */
    public CallDirection callDirection;

    public CallType callType;

    public int callDuration;

    public CallStatus callStatus;

    public boolean isEdited;

    /**
     * Сообщение является звонком
     * @return - является звонком
     */
    public boolean isCall() {
        // A call and a permission request differ only by callType Permission, so isCall and
        // isCallPermission are never both true.
        return callType != null && callDirection != null && callType != CallType.Permission;
    }

    public boolean isCallPermission() {
        return callType != null && callDirection != null && callType == CallType.Permission;
    }

    /**
     * Unread messages and messages with attachments can be removed for both sides; every other
     * message can't.
     */
    public boolean canRemoveMutual() {
        if (messageState == MessageState.Unread) {
            return true;
        }

        return !attachments.isEmpty();
    }

    /**
     * Voice, sticker, call, permission and attachment messages are never editable. An unread
     * message is editable with no time limit. Any other message must be within EDIT_TIMEOUT of
     * putTime: one sent 299 seconds ago passes, and one sent 300 seconds ago fails because the
     * check is >=.
     */
    public boolean canEdit() {
        if (isVoice()){
            return false;
        }

        if (isSticker()) {
            return false;
        }

        if (isCall()) {
            return false;
        }

        if (isCallPermission()){
            return false;
        }

        if (!attachments.isEmpty()) {
            return false;
        }

        if (messageState == MessageState.Unread) {
            return true;
        }

        long diff = DateTime.now().getMillis() - putTime.getMillis();

        if (diff >= EDIT_TIMEOUT) {
            return false;
        }

        return true;
    }

    public enum CallDirection {
        In,
        Out;

        /**
         * Значение по порядковому номеру или null, если номер вне диапазона
         */
        public static CallDirection fromOrdinalOrNull(int ordinal) {
            // Returns null instead of throwing for an ordinal out of range. The mapping follows
            // declaration order, so reordering or inserting constants changes which stored number
            // decodes to which value.
            if (ordinal >= 0 && values().length > ordinal) {
                return values()[ordinal];
            }
            return null;
        }
    }

    public enum CallType {
        Start,
        Answer,
        Leave,
        Busy,
        Permission;

        /**
         * Значение по порядковому номеру или null, если номер вне диапазона
         */
        public static CallType fromOrdinalOrNull(int ordinal) {
            // Example: 4 gives Permission, while 5 or -1 gives null.
            if (ordinal >= 0 && values().length > ordinal) {
                return values()[ordinal];
            }
            return null;
        }
    }

    public enum CallStatus {
        Wait,
        Allow,
        Forbid;

        /**
         * Значение по порядковому номеру или null, если номер вне диапазона
         */
        public static CallStatus fromOrdinalOrNull(int ordinal) {
            if (ordinal >= 0 && values().length > ordinal) {
                return values()[ordinal];
            }
            return null;
        }
    }

    /**
     * Сообщение является голосовым
     * @return - является ли голосовым
     */
    public boolean isVoice()
    {
        // An empty voice URL counts as not voice, the same as null.
        return voiceUrl != null && !voiceUrl.isEmpty();
    }

    /**
     * Сообщение является постом
     * @return - является ли пост
     */
    public boolean isFeed()
    {
        // A postId of 0 means the message refers to no post.
        return postId != 0;
    }

    /**
     * Получить все фотографии из сообщения
     * @return - список фотографий сообщения
     */
    public List<Avatar> photos()
    {
        List<Avatar> photos = new ArrayList<>();

        // Gives one avatar clone per attachment, in attachment order; an empty attachment list
        // gives an empty list.
        for (Attachment photo : attachments)
        {
            photos.add(photo.toAvatar());
        }

        return photos;
    }

    // COMPARABLE
    @Override
    public int compareTo(final MessageData another)
    {
        // Server ids decide first when both sides have one, then local ids, then putTime. Example:
        // messageId 0 with localId 3 against messageId 8 with localId 5 skips the first branch and
        // returns -1 from comparing 3 with 5.
        if (messageId != 0 && another.messageId != 0)
        {
            if (messageId < another.messageId)
            {
                return -1;
            }

            if (messageId > another.messageId)
            {
                return 1;
            }

            return 0;
        }

        if (localId != 0 && another.localId != 0)
        {
            if (localId < another.localId)
            {
                return -1;
            }

            if (localId > another.localId)
            {
                return 1;
            }

            return 0;
        }

        return putTime.compareTo(another.putTime);
    }
    // COMPARABLE

    // EQUALS
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageData))
        {
            return false;
        }

        // Local ids decide first when both are set, then server ids, then putTime, so two messages
        // with the same non-zero localId are equal whatever their messageId.
        if (localId != 0
                && ((MessageData)obj).localId != 0)
        {
            return localId == ((MessageData)obj).localId;
        }

        if (messageId != 0
                && ((MessageData)obj).messageId != 0)
        {
            return messageId == ((MessageData)obj).messageId;
        }

        return putTime.equals(((MessageData)obj).putTime);
    }

    @Override
    public int hashCode() {
        // equals may match on localId, messageId or putTime, so no single field is shared by all
        // equal messages. A constant keeps hashCode consistent with equals.
        return 0;
    }
    // EQUALS

    public MessageData makeCopy() {
        // The copy shares the same attachments list object with the original, so adding to one
        // list shows in the other; sharing putTime is harmless because Joda DateTime is immutable.
        MessageData md = new MessageData();

        md.message = message;
        md.messageId = messageId;
        md.localId = localId;
        md.fromId = fromId;
        md.messageState = messageState;
        md.attachments = attachments;
        md.profileId = profileId;
        md.putTime = putTime;
        md.voiceUrl = voiceUrl;
        md.postId = postId;
        md.voiceDuration = voiceDuration;
        md.callDirection = callDirection;
        md.callType = callType;
        md.callDuration = callDuration;
        md.callStatus = callStatus;
        md.isEdited = isEdited;

        return md;
    }

    public String toReplayCode() {
        // Example: messageId 5, fromId 9 and message "hi" give "[replay#5#9#->>hi<<-]".
        StringBuilder sb = new StringBuilder();

        sb.append("[replay");
        sb.append("#");
        sb.append(messageId);
        sb.append("#");
        sb.append(fromId);
        sb.append("#->>");
        sb.append(message);
        sb.append("<<-]");

        return sb.toString();
    }

    public void setReplay(MessageData replayedTo) {
        // Removes the first existing replay tag so the new one takes its place. The arguments are
        // the reply's message id, its sender id and its text wrapped in ->> and <<-, the positions
        // getReplay reads them back from.
        deleteReplay();

        TagReader tr = new TagReader(message);

        ArrayList<String> certainArgs = new ArrayList<>();
        certainArgs.add(String.valueOf(replayedTo.messageId));
        certainArgs.add(String.valueOf(replayedTo.fromId));
        certainArgs.add("->>" + replayedTo.message + "<<-");

        tr.add("replay", certainArgs);

        // The rebuilt tags go first and the visible text after them, so tags stay ahead of the
        // text.
        message = tr.toString() + getMessageWithoutTags();
    }

    public void deleteReplay() {
        TagReader tr = new TagReader(message);

        List<TagReader.Tag> tags = tr.getTags();

        // Only the first replay tag is removed; any later ones stay in the message.
        for (int i = 0; i < tags.size(); ++i) {
            TagReader.Tag currentTag = tags.get(i);

            if (currentTag.getTag().equalsIgnoreCase("replay")) {
                tr.remove(i);

                break;
            }
        }

        message = tr.toString() + getMessageWithoutTags();
    }

    public MessageData getReplay() {
        TagReader tr = new TagReader(message);

        List<TagReader.Tag> tags = tr.getTags();

        for (TagReader.Tag currentTag : tags) {
            if (currentTag.getTag().equalsIgnoreCase("replay")) {
                MessageData replay = new MessageData();

                // The first argument is the message id. The sender id is read from the second
                // argument only when there are more than two arguments, and the text is the last
                // argument when there is more than one. For the arguments 5, 9 and a wrapped text,
                // the result has messageId 5, fromId 9 and that last argument as its message.
                try {
                    replay.messageId = Long.parseLong(currentTag.getArgs().get(0));
                    replay.fromId = currentTag.getArgs().size() > 2 ? Long.parseLong(currentTag.getArgs().get(1)) : 0;

                    replay.message = currentTag.getArgs().size() > 1 ?
                        currentTag.getArgs().get(currentTag.getArgs().size() - 1)
                        :
                        "";

                    // Anything that throws here or above, such as a missing first argument, a
                    // non-numeric id or a failure in GetMessagesCommand.parseTags, makes the
                    // method return null instead of a partly filled reply.
                    GetMessagesCommand.parseTags(replay);
                } catch (Throwable th) {
                    return null;
                }

                return replay;
            }
        }

        return null;
    }

    public int getStickerId() {
        // Example: ":12_34:" loses its colons, becomes "12_34" and splits into "12" and "34", so
        // the sticker id is 34.
        final String[] stickerPart = getMessageWithoutTags().replace(":", "").split("_");

        try {
            // Any shape other than exactly two parts, or an id part that isn't a number, gives 0.
            if (stickerPart.length == 2) {
                return Integer.parseInt(stickerPart[1]);
            }
        } catch (Exception e) {
            return 0;
        }

        return 0;
    }

    public int getStickerGroupId() {
        // Uses the part before the underscore, so ":12_34:" gives group 12; any other shape gives
        // 0.
        final String[] stickerPart = getMessageWithoutTags().replace(":", "").split("_");

        try {
            if (stickerPart.length == 2) {
                return Integer.parseInt(stickerPart[0]);
            }
        } catch (Exception e) {

            return 0;
        }

        return 0;
    }

    public boolean isOnlyEmoji() {
        final String messageWithoutTags = getMessageWithoutTags();
        final HashMap<String, String> emojiMap = EmojiShortcodeReplacer.emojiMap;
        if (messageWithoutTags.isEmpty()) return false;

        final String text = messageWithoutTags.trim();
        final int len = text.length();
        int i = 0;

        while (i < len) {
            final int cp = text.codePointAt(i);

            if (Character.isWhitespace(cp)) {
                i += Character.charCount(cp);
                continue;
            }

            // Greedy longest match: from the current position it tries the longest candidate
            // first, up to EmojiShortcodeReplacer.counter characters or what is left. If the set
            // holds "ab" and "a", then "aba" matches "ab" and then "a", and the result is true.
            boolean matched = false;
            final int maxLen = Math.min(EmojiShortcodeReplacer.counter, len - i);
            for (int take = maxLen; take > 0; take--) {
                String candidate = text.substring(i, i + take);
                if (EmojiShortcodeReplacer.shortcodeSet.contains(candidate)) {
                    i += take;
                    matched = true;
                    break;
                }
            }

            // A position where no shortcode of any tried length starts ends the scan with false.
            if (!matched) return false;
        }

        return true;
    }

    public boolean isSticker() {
        final String messageWithoutTags = getMessageWithoutTags();

        // True only when the first character is ':' and the next ':' is the last character:
        // ":12_34:" passes, ":a:b:" fails, and a lone ":" fails because the second indexOf gives
        // -1.
        return messageWithoutTags.indexOf(':') == 0 && messageWithoutTags.indexOf(':', 1) == messageWithoutTags.length() - 1;
    }

    public void addReaction(long userYouId, String emojiName) {
        // Reaction tag arguments are the user id and then the emoji name; deleteReaction and
        // getReactions read them by these positions.
        TagReader tr = new TagReader(message);
        ArrayList<String> certainArgs = new ArrayList<>();
        certainArgs.add(String.valueOf(userYouId));
        certainArgs.add(emojiName);
        tr.add("reaction", certainArgs, 0);
        message = tr.toString() + getMessageWithoutTags();
    }

    public void deleteReaction(long userYouId, String emojiName) {
        TagReader tr = new TagReader(message);
        List<TagReader.Tag> tags = tr.getTags();

        // Both arguments match without regard to case, and only the first matching reaction is
        // removed, so duplicate tags for the same user and emoji need one call each.
        for (int i = 0; i < tags.size(); ++i) {
            TagReader.Tag currentTag = tags.get(i);

            if (currentTag.getTag().equalsIgnoreCase("reaction")) {
                List<String> certainArgs = currentTag.getArgs();

                if (certainArgs.size() > 1 && certainArgs.get(0).equalsIgnoreCase(String.valueOf(userYouId)) && certainArgs.get(1).equalsIgnoreCase(emojiName)) {
                    tr.remove(i);
                    break;
                }
            }
        }
        message = tr.toString() + getMessageWithoutTags();
    }

    public List<Reaction> getReactions() {
        List<Reaction> reactions = new ArrayList<>();

        TagReader tr = new TagReader(message);
        List<TagReader.Tag> tags = tr.getTags();

        for (TagReader.Tag tag : tags) {
            if (tag.getTag().equalsIgnoreCase("reaction")) {
                // A reaction tag with a non-numeric id or fewer than two arguments is logged and
                // skipped, so one bad tag doesn't hide the others.
                try {
                    reactions.add(new Reaction(Long.parseLong(tag.getArgs().get(0)), tag.getArgs().get(1)));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        return reactions;
    }
    public void setOnlyTextWithoutTags(String text) {
        // Keeps the current tags and replaces only the visible text; text is appended as given,
        // without trimming.
        TagReader tr = new TagReader(message);
        message = tr.toString() + text;
    }

    public String getMessageWithoutTags() {
        StringBuilder sb = new StringBuilder();

        // tags counts bracket depth, so nested brackets are skipped whole, a ']' with no open '['
        // is kept as text, and an unclosed '[' drops the rest. Example: "[replay#1#2#->>a<<-] hi "
        // gives "hi", and "a]b" stays "a]b".
        int tags = 0;

        for (int i = 0; i < message.length(); ++i) {
            if (message.charAt(i) == '[') {
                tags++;
            } else if (tags > 0 && message.charAt(i) == ']') {
                tags--;
            } else if (tags == 0) {
                sb.append(message.charAt(i));
            }
        }

        return sb.toString().trim();
    }

    /**
     * Вложение сообщения
     */
    public static final class Attachment implements Cloneable {

        private final long id;
        private final Avatar avatar;

        public Attachment(final long id, final Avatar avatar) {
            this.id = id;
            this.avatar = avatar;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns avatar.clone() on each call, as clone() below also does, rather than handing out
         * the held avatar.
         */
        public Avatar toAvatar() {
            return avatar.clone();
        }

        public String toFullSizeUrl() {
            return avatar.toFullSize();
        }

        public String toMessageFormatUrl() {
            return avatar.toMessageFormat();
        }

        @Override
        public Attachment clone() {
            return new Attachment(id, avatar.clone());
        }

    }

    public static final class Reaction implements Cloneable {

        private final long fromId;
        private final String reaction;

        public Reaction(final long fromId, final String reaction) {
            this.fromId = fromId;
            this.reaction = reaction;
        }

        public long getFromId() {
            return fromId;
        }

        public String getReaction() {
            return reaction;
        }

        /**
         * equals and hashCode use the same two fields, fromId and reaction, so Reaction behaves as
         * expected as a key in hash-based sets and maps.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Reaction reaction1 = (Reaction) o;
            return fromId == reaction1.fromId && Objects.equals(reaction, reaction1.reaction);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fromId, reaction);
        }

        @Override
        public Reaction clone() {
            return new Reaction(fromId, reaction);
        }

    }

}
