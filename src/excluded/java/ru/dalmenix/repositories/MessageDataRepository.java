/*
 * Stores chat messages, their photo URLs and per-profile attachment lists in SQL tables, and reads
 * them back as MessageData objects. Each public method locks on the shared database object, and
 * the private helpers rely on their caller already holding that lock. Saving works on copies.
 * Messages with a server message id are first matched to existing rows to recover their local id,
 * then written by insert or upsert, then matched again so that newly inserted rows carry their
 * local id. The UNREAD column holds each row's MessageState, and photo URLs are keyed by the
 * server message id or, when that is zero, by the local id.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.data.MessageAttachmentData;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.MessageData;
import ru.dalmenix.structures.enums.MessageState;

public class MessageDataRepository extends SqlRepository {

    /**
     * Supplies the owner id that createMessage puts into fromId.
     */
    private final OwnerProfileProvider ownerProfileProvider;

    /**
     * Last local id handed out by createMessage. It lives only in memory and starts at 0, so two
     * unsaved messages created one after another still get different ids, even though neither is
     * in the table yet.
     */
    private long lastCreatedLocalId;

    public MessageDataRepository(TaborDatabase taborDatabase, OwnerProfileProvider ownerProfileProvider) {
        super(taborDatabase);
        this.ownerProfileProvider = ownerProfileProvider;
    }

    /**
     * The returned objects are the copies made by makeCopy, so the ids filled in here land on
     * those copies. A message whose localId is still 0 after the lookup gets a plain INSERT that
     * leaves LOCAL_ID for the database to fill. A message that has a localId is written as an
     * upsert on that id. All rows and their photo URLs go in one transaction.
     */
    public List<MessageData> saveMessages(List<MessageData> messages) {
        synchronized (taborDatabase) {
            messages = copyMessages(messages);
            // Finds rows that already hold the same server message id, so a message received again
            // updates its row instead of adding a second one. For example, messageId 500 stored as
            // LOCAL_ID 7 gets localId 7 here.
            fillMessagesLocalId(messages);
            Transaction transaction = beginTransaction();
            for (MessageData message : messages) {
                // Zero means the lookup found no row for this message and createMessage did not
                // assign an id either.
                if (message.localId == 0) {
                    transaction.execQuery("INSERT INTO MESSAGES (PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE," +
                                    " PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION, POST_ID, CALL_DIRECTION," +
                                    " CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED) VALUES" +
                                    " (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            param(message.profileId),
                            param(message.fromId),
                            param(message.messageId),
                            param(message.message),
                            param(message.putTime),
                            param(message.messageState),
                            param(message.voiceUrl),
                            param(message.voiceDuration),
                            param(message.postId),
                            message.callDirection != null ? param(message.callDirection.ordinal()) : null,
                            message.callType != null ? param(message.callType.ordinal()) : null,
                            param(message.callDuration),
                            message.callStatus != null ? param(message.callStatus.ordinal()) : null,
                            param(message.isEdited)
                    );
                } else {
                    // INSERT OR IGNORE creates a bare row with this LOCAL_ID when none exists, so
                    // the UPDATE below finds a row in both cases. This is how a message built by
                    // createMessage gets its first row under its chosen id.
                    transaction.execQuery("INSERT OR IGNORE INTO MESSAGES (LOCAL_ID) VALUES(?)", param(message.localId));
                    transaction.execQuery("UPDATE MESSAGES SET PROFILE_ID = ?, FROM_ID = ?, MESSAGE_ID = ?, MESSAGE = ?," +
                                    " PUT_TIME = ?, UNREAD = ?, VOICE_URL = ?, VOICE_DURATION = ?, POST_ID = ?," +
                                    " CALL_DIRECTION = ?, CALL_TYPE = ?, CALL_DURATION = ?, CALL_STATUS = ?, IS_EDITED = ? WHERE LOCAL_ID = ?",
                            param(message.profileId),
                            param(message.fromId),
                            param(message.messageId),
                            param(message.message),
                            param(message.putTime),
                            param(message.messageState),
                            param(message.voiceUrl),
                            param(message.voiceDuration),
                            param(message.postId),
                            message.callDirection != null ? param(message.callDirection.ordinal()) : null,
                            message.callType != null ? param(message.callType.ordinal()) : null,
                            param(message.callDuration),
                            message.callStatus != null ? param(message.callStatus.ordinal()) : null,
                            param(message.isEdited),
                            param(message.localId)
                    );
                }
                // Runs for every message in both branches, inside the same transaction, and
                // replaces that message's photo URL rows.
                insertPhotoUrls(transaction, message);
            }
            transaction.close();
            // The second lookup picks up the LOCAL_ID the database gave to rows just added by the
            // plain INSERT. A message with messageId 0 that took that branch still comes back with
            // localId 0, because the lookup matches only by server message id.
            fillMessagesLocalId(messages);
            return messages;
        }
    }

    /**
     * Saves one message through saveMessages and returns its saved copy. Taking the same lock
     * again inside saveMessages works because Java monitors are reentrant.
     */
    public MessageData saveMessage(MessageData messageData) {
        synchronized (taborDatabase) {
            return saveMessages(Collections.singletonList(messageData)).get(0);
        }
    }

    /**
     * Builds an unsaved outgoing message from the owner to profileId in the Sending state. It
     * writes nothing to the table. The localId is one above both the current maximum and the last
     * localId handed out here, and the row only takes that id once the message is saved.
     */
    public MessageData createMessage(long profileId) {
        synchronized (taborDatabase) {
            long ownerId = ownerProfileProvider.getOwnerProfile().id;
            MessageData message = new MessageData();
            message.profileId = profileId;
            // Example: a table maximum of 10 and a last handed-out id of 12 give 13.
            // lastCreatedLocalId then becomes 13, so a second call before saving gives 14.
            message.localId = Math.max(queryMaxLocalId(), lastCreatedLocalId) + 1;
            lastCreatedLocalId = message.localId;
            message.fromId = ownerId;
            // The time is taken when the message is built, not when it is saved.
            message.putTime = DateTime.now();
            message.messageState = MessageState.Sending;
            return message;
        }
    }

    /**
     * Returns every stored message for the profile in whatever order the database yields, since
     * the query has no ORDER BY. Each row also loads its photo URLs.
     */
    public List<MessageData> queryMessages(long profileId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD," +
                    " VOICE_URL, VOICE_DURATION, POST_ID, CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED" +
                    " FROM MESSAGES WHERE PROFILE_ID = ?",
                    param(profileId)
            );
            List<MessageData> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                // The cursor overload runs one extra query per row to load photo URLs.
                MessageData message = createMessage(cursor);
                messages.add(message);
            }
            cursor.close();
            return messages;
        }
    }

    /**
     * Returns messages put after time whose state is SendPending or Sending, sorted by put time
     * and then by server message id.
     */
    public List<MessageData> queryOlderUnsentMessages(DateTime time) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD," +
                    " VOICE_URL, VOICE_DURATION, POST_ID, CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED" +
                    " FROM MESSAGES WHERE PUT_TIME > ? AND (UNREAD = ? OR UNREAD = ?)" +
                    "ORDER BY PUT_TIME, MESSAGE_ID",
                    param(time),
                    param(MessageState.SendPending),
                    param(MessageState.Sending)
            );
            List<MessageData> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageData message = createMessage(cursor);
                messages.add(message);
            }
            cursor.close();
            return messages;
        }
    }

    /**
     * Reads columns by position, so the order here must match the SELECT lists in queryMessages
     * and queryOlderUnsentMessages. Adding a column means changing all three together.
     */
    private MessageData createMessage(TaborDatabaseCursor cursor) {
        MessageData message = new MessageData();

        int col = 0;
        message.localId = cursor.getLong(col++);
        message.profileId = cursor.getLong(col++);
        message.fromId = cursor.getLong(col++);
        message.messageId = cursor.getLong(col++);
        message.message = cursor.getString(col++);
        message.putTime = readDateTime(cursor, col++);
        message.messageState = readMessageState(cursor, col++);
        message.voiceUrl = cursor.getString(col++);
        message.voiceDuration = cursor.getInt(col++);
        message.postId = cursor.getInt(col++);
        // Call fields are stored as enum ordinals. A NULL column gives null, and any other value
        // goes through fromOrdinalOrNull. The index is advanced on a separate line because the
        // column is read twice.
        message.callDirection = !cursor.isNull(col) ? MessageData.CallDirection.fromOrdinalOrNull(cursor.getInt(col)) : null;
        col++;
        message.callType = !cursor.isNull(col) ? MessageData.CallType.fromOrdinalOrNull(cursor.getInt(col)) : null;
        col++;
        message.callDuration = cursor.getInt(col++);
        message.callStatus = !cursor.isNull(col) ? MessageData.CallStatus.fromOrdinalOrNull(cursor.getInt(col)) : null;
        col++;
        // Only a stored 1 counts as edited; 0 or any other value gives false.
        message.isEdited = cursor.getInt(col++) == 1 ? true : false;

        queryPhotoUrls(message);
        return message;
    }

    private void queryPhotoUrls(MessageData message) {
        // Uses the same key rule as insertPhotoUrls: the server message id, or the local id while
        // the server id is 0.
        long messageId = message.messageId != 0 ? message.messageId : message.localId;
        TaborDatabaseCursor cursor = selectQuery(
                "SELECT PHOTO_ID, URL FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND MESSAGE_ID = ?",
                param(message.profileId),
                param(messageId)
        );
        List<MessageData.Attachment> photoUrlList = new ArrayList<>();
        while (cursor.moveToNext()) {
            photoUrlList.add(new MessageData.Attachment(
                    cursor.getLong(0),
                    new Avatar(cursor.getString(1))
            ));
        }
        cursor.close();
        // The loaded list replaces whatever attachments the message held, and is empty when no URL
        // rows match.
        message.attachments = photoUrlList;
    }

    /**
     * Returns the first URL row for this photo under the profile. When no row matches it returns
     * an attachment with an empty Avatar, never null.
     */
    public MessageData.Attachment queryMessageDataAttachment(long profileId, long photoId) {
        synchronized (taborDatabase) {
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT URL FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND PHOTO_ID = ?",
                    param(profileId),
                    param(photoId)
            );
            MessageData.Attachment messageDataAttachment = new MessageData.Attachment(photoId, new Avatar());
            if (cursor.moveToNext()) {
                messageDataAttachment = new MessageData.Attachment(photoId, new Avatar(cursor.getString(0)));
            }
            cursor.close();
            return messageDataAttachment;
        }
    }

    /**
     * Turns every Unread message of the profile into Read in one statement. Messages in other
     * states keep their state.
     */
    public void setUnreadMessagesAsRead(long profileId) {
        synchronized (taborDatabase) {
            execQuery("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ? AND PROFILE_ID = ?",
                    param(MessageState.Read),
                    param(MessageState.Unread),
                    param(profileId)
            );
        }
    }

    /**
     * Runs two separate updates, not in a transaction. Messages put after time that are still
     * SendPending or still Sending both end up as Error.
     */
    public void setOlderUnsentMessagesAsError(DateTime time) {
        synchronized (taborDatabase) {
            execQuery("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ? AND PUT_TIME > ?",
                    param(MessageState.Error),
                    param(MessageState.SendPending),
                    param(time)
            );
            execQuery("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ? AND PUT_TIME > ?",
                    param(MessageState.Error),
                    param(MessageState.Sending),
                    param(time)
            );
        }
    }

    /**
     * Moves every SendPending row to Sending, across all profiles.
     */
    public void setAllSendingAsPending() {
        synchronized (taborDatabase) {
            execQuery("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ?",
                    param(MessageState.Sending),
                    param(MessageState.SendPending)
            );
        }
    }

    /**
     * Deletes by local id only; nothing happens when no row has that id.
     */
    public void removeMessage(long localId) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM MESSAGES WHERE LOCAL_ID = ?", param(localId));
        }
    }

    public void removeMessagesForProfile(long profileId) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM MESSAGES WHERE PROFILE_ID = ?", param(profileId));
        }
    }

    /**
     * Removes only the profile's messages that are in the Error state.
     */
    public void removeMessagesWithErrorForProfile(long profileId) {
        synchronized (taborDatabase) {
            execQuery("DELETE FROM MESSAGES WHERE PROFILE_ID = ? AND UNREAD = ?"
                    , param(profileId), param(MessageState.Error));
        }
    }

    /**
     * Replaces the message's URL rows: it deletes every row under this profile and key, then
     * inserts one row per attachment, so an empty attachment list clears them. Example: messageId
     * 0 and localId 13 store the rows under 13.
     */
    private void insertPhotoUrls(Transaction transaction, MessageData messageData) {
        long messageId = messageData.messageId != 0 ? messageData.messageId : messageData.localId;
        transaction.execQuery(
                "DELETE FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND MESSAGE_ID = ?",
                param(messageData.profileId),
                param(messageId)
        );
        // messageData.attachments must be non-null here, since iterating a null list throws
        // NullPointerException.
        for (MessageData.Attachment attachment : messageData.attachments) {
            transaction.execQuery(
                    "INSERT INTO MESSAGES_PHOTO_URLS(PROFILE_ID, MESSAGE_ID, PHOTO_ID, URL)" +
                            " VALUES(?, ?, ?, ?)",
                    param(messageData.profileId),
                    param(messageId),
                    param(attachment.getId()),
                    param(attachment.toAvatar().toString())
            );
        }
    }

    /**
     * Gives createMessage the base for a new local id, or 0 when the cursor yields no row.
     */
    private long queryMaxLocalId() {
        TaborDatabaseCursor cursor = selectQuery("SELECT MAX(LOCAL_ID) FROM MESSAGES");
        if (cursor.moveToNext()) {
            long result = cursor.getLong(0);
            cursor.close();
            return result;
        }
        return 0L;
    }

    /**
     * Copies each message with makeCopy, so the ids that saveMessages fills in are set on the
     * copies rather than on the caller's objects.
     */
    private List<MessageData> copyMessages(List<MessageData> messages) {
        List<MessageData> copyMessages = new ArrayList<>();
        for (MessageData message : messages) {
            copyMessages.add(message.makeCopy());
        }
        return copyMessages;
    }

    /**
     * Builds a quoted, comma-separated id list: messageIds 500 and 501 give "'500','501',", and
     * the trailing comma is cut off before the IN clause. Messages with messageId 0 are skipped,
     * and when none remain no query runs.
     */
    private void fillMessagesLocalId(List<MessageData> messages) {
        if (messages.isEmpty()) return;
        String ids = "";
        for (MessageData message : messages) {
            if (message.messageId != 0) {
                ids = ids + "'" + message.messageId + "',";
            }
        }
        if (ids.trim().isEmpty()) return;
        TaborDatabaseCursor cursor = selectQuery("SELECT LOCAL_ID, MESSAGE_ID FROM MESSAGES WHERE MESSAGE_ID IN (" +
                ids.substring(0, ids.length() - 1) + ")");
        while (cursor.moveToNext()) {
            long localMessageId = cursor.getLong(0);
            long messageId = cursor.getLong(1);
            // Each row sets the localId of the first message with that messageId. If the list
            // holds the same messageId twice, only the first entry gets it. If the table holds it
            // twice, the last row read wins.
            for (MessageData message : messages) {
                if (message.messageId == messageId) {
                    message.localId = localMessageId;
                    break;
                }
            }
        }
        cursor.close();
    }

    /**
     * Replaces the profile's attachment list in one transaction: all its rows are deleted, then
     * one row is inserted per element, so an empty collection clears the list.
     */
    public void setMessageAttachments(long otherProfileId, Collection<MessageAttachmentData> messageAttachments) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("DELETE FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?",
                    param(otherProfileId));
            for (MessageAttachmentData messageAttachmentData : messageAttachments) {
                transaction.execQuery("INSERT INTO MESSAGE_ATTACHMENTS(PROFILE_ID, PHOTO_ID, TAG, THUMB, ERROR)" +
                                " VALUES(?, ?, ?, ?, ?)",
                        param(otherProfileId),
                        param(messageAttachmentData.photoId),
                        param(messageAttachmentData.tag),
                        param(messageAttachmentData.thumb),
                        param(messageAttachmentData.error)
                );
            }
            transaction.close();
        }
    }

    /**
     * Reads back the rows written by setMessageAttachments, in database order. photoId is read as
     * an int.
     */
    public Collection<MessageAttachmentData> queryMessageAttachments(long otherProfileId) {
        synchronized (taborDatabase) {
            List<MessageAttachmentData> attachments = new ArrayList<>();
            TaborDatabaseCursor cursor = selectQuery("SELECT PHOTO_ID, TAG, THUMB, ERROR" +
                            " FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?",
                    param(otherProfileId));
            while (cursor.moveToNext()) {
                MessageAttachmentData attachmentData = new MessageAttachmentData();
                attachmentData.photoId = cursor.getInt(0);
                attachmentData.tag = cursor.getString(1);
                attachmentData.thumb = cursor.getString(2);
                attachmentData.error = cursor.getString(3);
                attachments.add(attachmentData);
            }
            cursor.close();
            return attachments;
        }
    }

    /**
     * Sets the state of each row that matches both the profile and the server message id, in a
     * single statement inside its own transaction.
     */
    public void setMessageState(long profileId, long messageId, MessageState messageState) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("UPDATE messages SET unread = ?" +
                            " WHERE profile_id = ? AND message_id = ?",
                    param(messageState),
                    param(profileId),
                    param(messageId)
            );
            transaction.close();
        }
    }
}
