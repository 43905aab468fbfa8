/*
 * Persists chat messages in a MESSAGES table and their photo URLs in MESSAGES_PHOTO_URLS, and
 * keeps a separate per-profile set of records in MESSAGE_ATTACHMENTS. Each message has a LOCAL_ID
 * assigned on the device and a server MESSAGE_ID that stays 0 until the message is known to the
 * server. Photo URLs are keyed by the server id, or by the local id while the server id is 0.
 * Saving works on copies: it matches server ids to existing rows, writes inside one transaction,
 * then matches again to fill in the local ids. Every public method locks on the shared database
 * object, so only one storage call touches it at a time.
 */
package app.data;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.data.enums.MessageState;

import ru.dalmenix.search2.dao.data.MessageAttachmentData;

public class MessageStorage extends BaseRepository {

    /**
     * Supplies the logged-in profile id, which is used as the sender in createMessage and
     * updateCallStatus.
     */
    private final CurrentProfileProvider session;

    /**
     * The highest local id handed out by createMessage in this instance. It is held only in memory
     * and starts at 0.
     */
    private long lastCreatedLocalId;

    public MessageStorage(DatabaseManager database, CurrentProfileProvider session) {
        super(database);
        this.session = session;
    }

    /**
     * Column indexes must match the SELECT lists in getMessage, getMessages and
     * getPendingMessages. Column 6 is UNREAD, which holds the message state. Loading the
     * attachments runs one more query for each message.
     */
    private MessageData readMessage(SafeCursor cursor) {
        MessageData message = new MessageData();
        message.localId = cursor.getLong(0);
        message.profileId = cursor.getLong(1);
        message.fromId = cursor.getLong(2);
        message.messageId = cursor.getLong(3);
        message.message = cursor.getString(4);
        message.putTime = readDateTime2(cursor, 5);
        message.messageState = readMessageState(cursor, 6);
        message.voiceUrl = cursor.getString(7);
        message.voiceDuration = cursor.getInt(8);
        message.postId = cursor.getInt(9);

        // A NULL column leaves the field null. Otherwise the stored ordinal is mapped back to the
        // enum. saveMessages writes ordinal() values, so reordering the enum constants changes
        // what stored rows mean.
        message.callDirection = !cursor.isNull(10) ? MessageData.CallDirection.fromOrdinalOrNull(cursor.getInt(10)) : null;
        message.callType = !cursor.isNull(11) ? MessageData.CallType.fromOrdinalOrNull(cursor.getInt(11)) : null;
        message.callDuration = cursor.getInt(12);
        message.callStatus = !cursor.isNull(13) ? MessageData.CallStatus.fromOrdinalOrNull(cursor.getInt(13)) : null;
        // IS_EDITED is read as true only when it is stored as 1.
        message.isEdited = cursor.getInt(14) == 1;
        loadAttachments(message);
        return message;
    }

    // Copies the stored local ids onto messages that already carry a server message id.
    private void fillLocalIds(List<MessageData> messages) {
        if (!messages.isEmpty()) {
            String sql = "";
            for (MessageData m : messages) {
                if (m.messageId != 0) {
                    sql += "'" + String.valueOf(m.messageId) + "',";
                }
            }
            if (!sql.trim().isEmpty()) {
                SafeCursor cursor = query("SELECT LOCAL_ID, MESSAGE_ID FROM MESSAGES WHERE MESSAGE_ID IN ("
                        + sql.substring(0, sql.length() - 1) + ")");
                while (cursor.moveToNext()) {
                    long newLocalId = cursor.getLong(0);
                    long oldMessageId = cursor.getLong(1);
                    // Only the first message in the list with a matching server id gets the local
                    // id, because the loop breaks there.
                    for (MessageData m : messages) {
                        if (m.messageId == oldMessageId) {
                            m.localId = newLocalId;
                            break;
                        }
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Messages without a server id fall back to their local id as the key. loadAttachments uses
     * the same rule, so the two must stay in step. The delete followed by inserts replaces the
     * whole set, and an empty attachment list clears it.
     */
    private void saveAttachments(Transaction transaction, MessageData data) {
        long messageId = data.messageId;
        if (messageId == 0) {
            messageId = data.localId;
        }
        transaction.execute("DELETE FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND MESSAGE_ID = ?", longToString(data.profileId), longToString(messageId));

        for (MessageData.Attachment a : data.attachments) {
            transaction.execute("INSERT INTO MESSAGES_PHOTO_URLS(PROFILE_ID, MESSAGE_ID, PHOTO_ID, URL) VALUES(?, ?, ?, ?)",
                    longToString(data.profileId),
                    longToString(messageId),
                    longToString(a.getId()),
                    stringValue(a.toAvatar().toString())
            );
        }
    }

    /**
     * Returns 0 when the query yields no row, so the first created message gets local id 1.
     */
    private long getLastLocalId() {
        SafeCursor cursor = query("SELECT MAX(LOCAL_ID) FROM MESSAGES");
        if (cursor.moveToNext()) {
            long result = cursor.getLong(0);
            cursor.close();
            return result;
        }

        return 0;
    }

    private void loadAttachments(MessageData message) {
        long messageId = message.messageId;
        if (messageId == 0) {
            messageId = message.localId;
        }
        SafeCursor cursor = query("SELECT PHOTO_ID, URL FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND MESSAGE_ID = ?",
                longToString(message.profileId),
                longToString(messageId)
        );
        List<MessageData.Attachment> attachments = new ArrayList<>();
        while (cursor.moveToNext()) {
            attachments.add(new MessageData.Attachment(
                    cursor.getLong(0),
                    new Avatar(cursor.getString(1))
            ));
        }
        cursor.close();
        message.attachments = attachments;
    }

    /**
     * The message is not written to the database here. It gets the logged-in user as sender and
     * the Sending state, and the caller must pass it to saveMessage to store it.
     */
    public MessageData createMessage(long profileId) {
        synchronized (database) {
            long loggedInProfileId = session.getCurrentProfile().id;
            MessageData message = new MessageData();
            message.profileId = profileId;
            // If the highest stored LOCAL_ID is 41, the new message gets 42; one handed out here
            // and not saved yet counts too.
            message.localId = Math.max(getLastLocalId(), lastCreatedLocalId) + 1;
            // Recorded so that a second call before the first message is saved still gets a higher
            // id.
            lastCreatedLocalId = message.localId;
            message.fromId = loggedInProfileId;
            message.putTime = DateTime.now();
            message.messageState = MessageState.Sending;
            return message;
        }
    }

    /**
     * Runs inside the caller's transaction. It deletes the rows whose message_id is among the
     * maxMessagesPerProfile largest nonzero ids of this profile. For example, a limit of 50
     * matches the 50 highest ids. Rows with message_id 0 are never matched.
     */
    public void deleteOldMessages(Transaction transaction, long profileId, int maxMessagesPerProfile) {
        synchronized (database) {
            transaction.execute("DELETE FROM messages WHERE message_id IN (SELECT message_id FROM messages WHERE profile_id = ? AND message_id <> 0 " +
                            "ORDER BY message_id DESC LIMIT ?)",
                    longToString(profileId), intToString(maxMessagesPerProfile));
        }
    }

    /**
     * Same as deleteOldMessages, but only ids below the given messageId are considered.
     */
    public void deleteMessagesBefore(Transaction transaction, long profileId, long messageId, int maxMessagesPerProfile) {
        synchronized (database) {
            transaction.execute("DELETE FROM messages WHERE message_id IN (SELECT message_id FROM messages WHERE profile_id = ? AND message_id < ? AND message_id <> 0 " +
                            "ORDER BY message_id DESC LIMIT ?)",
                    longToString(profileId), longToString(messageId), intToString(maxMessagesPerProfile));
        }
    }

    /**
     * Picks the highest message id among rows with CALL_STATUS 0, which is the CallStatus constant
     * with ordinal 0. It then loads that message through getMessage, and returns null when no such
     * row exists.
     */
    @Nullable
    public MessageData getLastCallMessage(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT MESSAGE_ID FROM MESSAGES WHERE PROFILE_ID = ? AND CALL_STATUS = 0 ORDER BY MESSAGE_ID DESC LIMIT 1",
                    longToString(profileId));
            int maxId = 0;
            if (cursor.moveToNext()) {
                maxId = cursor.getInt(0);
            }
            cursor.close();
            return maxId == 0 ? null : getMessage(profileId, maxId);
        }
    }

    /**
     * Reads the separate MESSAGE_ATTACHMENTS table, not the per-message photo URLs.
     */
    public Collection<MessageAttachmentData> getMessageAttachments(long profileId) {
        synchronized (database) {
            List<MessageAttachmentData> result = new ArrayList<>();
            SafeCursor cursor = query("SELECT PHOTO_ID, TAG, THUMB, ERROR FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?", longToString(profileId));
            while (cursor.moveToNext()) {
                MessageAttachmentData attachment = new MessageAttachmentData();
                attachment.photoId = cursor.getInt(0);
                attachment.tag = cursor.getString(1);
                attachment.thumb = cursor.getString(2);
                attachment.error = cursor.getString(3);
                result.add(attachment);
            }
            cursor.close();
            return result;
        }
    }

    /**
     * If several rows match, only the first is returned. It returns null when none match.
     */
    @Nullable
    public MessageData getMessage(long profileId, long messageId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION, POST_ID," +
                            " CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED FROM MESSAGES WHERE PROFILE_ID = ? AND MESSAGE_ID = ?",
                    longToString(profileId), longToString(messageId));
            List<MessageData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageData data = readMessage(cursor);
                result.add(data);
            }
            cursor.close();
            return !result.isEmpty() ? result.get(0) : null;
        }
    }

    /**
     * Never returns null. When no URL is stored, the attachment gets an empty Avatar.
     */
    public MessageData.Attachment getAttachment(long profileId, long photoId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT URL FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND PHOTO_ID = ?", longToString(profileId), longToString(photoId));
            MessageData.Attachment result = new MessageData.Attachment(photoId, new Avatar());
            if (cursor.moveToNext()) {
                result = new MessageData.Attachment(photoId, new Avatar(cursor.getString(0)));
            }
            cursor.close();
            return result;
        }
    }

    /**
     * Newest first, by PUT_TIME.
     */
    public List<MessageData> getMessages(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION, POST_ID," +
                            " CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED FROM MESSAGES WHERE PROFILE_ID = ? ORDER BY PUT_TIME DESC",
                    longToString(profileId));
            List<MessageData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(readMessage(cursor));
            }
            cursor.close();
            return result;
        }
    }

    public int countMessages(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT COUNT(*) FROM MESSAGES WHERE PROFILE_ID = ?", longToString(profileId));
            try {
                return cursor.moveToNext() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Counts only the rows whose FROM_ID equals their PROFILE_ID, that is, messages whose sender
     * is the profile itself.
     */
    public int countOwnMessages(long profileId) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT COUNT(*) FROM MESSAGES WHERE PROFILE_ID = ? AND FROM_ID = PROFILE_ID", longToString(profileId));
            try {
                return cursor.moveToNext() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns messages put strictly after putTime that are still in the SendPending or Sending
     * state, oldest first, with ties broken by server id.
     */
    public List<MessageData> getPendingMessages(DateTime putTime) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION, POST_ID," +
                            " CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED FROM MESSAGES WHERE PUT_TIME > ?" +
                            " AND (UNREAD = ? OR UNREAD = ?)ORDER BY PUT_TIME, MESSAGE_ID",
                    dateTimeToString(putTime),
                    messageStateToString(MessageState.SendPending), messageStateToString(MessageState.Sending)
            );
            List<MessageData> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(readMessage(cursor));
            }
            cursor.close();
            return result;
        }
    }

    public void deleteMessage(long localId) {
        synchronized (database) {
            execute("DELETE FROM MESSAGES WHERE LOCAL_ID = ?", longToString(localId));
        }
    }

    public void deleteProfileMessages(long profileId) {
        synchronized (database) {
            execute("DELETE FROM MESSAGES WHERE PROFILE_ID = ?", longToString(profileId));
        }
    }

    /**
     * Returns the saved copy, with its local id filled where it was found, not the object passed
     * in.
     */
    public MessageData saveMessage(MessageData message) {
        synchronized (database) {
            return saveMessages(Collections.singletonList(message), null).get(0);
        }
    }

    /**
     * Copies keep the caller's objects unchanged. The first fillLocalIds lets a message already
     * stored under a known server id update its row instead of being inserted again.
     */
    public List<MessageData> saveMessages(List<MessageData> messages, @Nullable TransactionListener listener) {
        synchronized (database) {
            List<MessageData> clones = new ArrayList<>();
            for (MessageData m : messages) {
                clones.add(m.makeCopy());
            }
            fillLocalIds(clones);
            Transaction transaction = newTransaction();

            // The listener gets the transaction before any message is written, so it can run its
            // own statements, such as deleteOldMessages, in the same transaction.
            if (listener != null) {
                listener.onTransaction(transaction);
            }

            for (MessageData m : clones) {
                // Local id 0 marks a new row. LOCAL_ID is left out, so the database assigns it.
                if (m.localId == 0) {
                    transaction.execute("INSERT INTO MESSAGES (PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, VOICE_URL, VOICE_DURATION," +
                                    " POST_ID, CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, IS_EDITED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            longToString(m.profileId),
                            longToString(m.fromId),
                            longToString(m.messageId),
                            stringValue(m.message),
                            dateTimeToString(m.putTime),
                            messageStateToString(m.messageState),
                            stringValue(m.voiceUrl),
                            intToString(m.voiceDuration),
                            longToString(m.postId),
                            m.callDirection != null ? intToString(m.callDirection.ordinal()) : null,
                            m.callType != null ? intToString(m.callType.ordinal()) : null,
                            intToString(m.callDuration),
                            m.callStatus != null ? intToString(m.callStatus.ordinal()) : null,
                            booleanToString(m.isEdited)
                    );
                } else {
                    // Creates a bare row with this local id if none exists, for example a message
                    // from createMessage. The UPDATE then fills every column, whether the row is
                    // new or old.
                    transaction.execute("INSERT OR IGNORE INTO MESSAGES (LOCAL_ID) VALUES(?)", longToString(m.localId));
                    transaction.execute("UPDATE MESSAGES SET PROFILE_ID = ?, FROM_ID = ?, MESSAGE_ID = ?, MESSAGE = ?, PUT_TIME = ?, UNREAD = ?," +
                                    " VOICE_URL = ?, VOICE_DURATION = ?, POST_ID = ?, CALL_DIRECTION = ?, CALL_TYPE = ?, CALL_DURATION = ?, CALL_STATUS = ?, IS_EDITED = ?" +
                                    " WHERE LOCAL_ID = ?",
                            longToString(m.profileId),
                            longToString(m.fromId),
                            longToString(m.messageId),
                            stringValue(m.message),
                            dateTimeToString(m.putTime),
                            messageStateToString(m.messageState),
                            stringValue(m.voiceUrl),
                            intToString(m.voiceDuration),
                            longToString(m.postId),
                            m.callDirection != null ? intToString(m.callDirection.ordinal()) : null,
                            m.callType != null ? intToString(m.callType.ordinal()) : null,
                            intToString(m.callDuration),
                            m.callStatus != null ? intToString(m.callStatus.ordinal()) : null,
                            booleanToString(m.isEdited),
                            longToString(m.localId)
                    );
                }
                // Runs in the same transaction as the message row.
                saveAttachments(transaction, m);
            }

            transaction.close();
            // Newly inserted rows got their local ids from the database.
            fillLocalIds(clones);
            // New copies whose server id is still 0 are not matched by fillLocalIds, so they come
            // back with localId 0.
            return clones;
        }
    }

    /**
     * Moves every SendPending message back to Sending, across all profiles.
     */
    public void resetSendingMessages() {
        synchronized (database) {
            execute("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ?", messageStateToString(MessageState.Sending), messageStateToString(MessageState.SendPending));
        }
    }

    /**
     * Matches by message_id across all profiles. It also sets the direction to Out and the sender
     * to the logged-in user, whatever they were before.
     */
    public void updateCallStatus(long messageId, MessageData.CallStatus status) {
        synchronized (database) {
            Transaction tr = newTransaction();
            tr.execute("UPDATE messages SET call_status = ?, call_direction = ?, from_id = ? WHERE message_id = ?",
                    intToString(status.ordinal()),
                    intToString(MessageData.CallDirection.Out.ordinal()),
                    longToString(session.getCurrentProfile().id),
                    longToString(messageId)
            );
            tr.close();
        }
    }

    /**
     * Replaces the profile's whole attachment set in one transaction. An empty collection just
     * clears it.
     */
    public void saveMessageAttachments(long profileId, Collection<MessageAttachmentData> attachments) {
        synchronized (database) {
            Transaction transaction = newTransaction();
            transaction.execute("DELETE FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?", longToString(profileId));
            for (MessageAttachmentData record : attachments) {
                transaction.execute("INSERT INTO MESSAGE_ATTACHMENTS(PROFILE_ID, PHOTO_ID, TAG, THUMB, ERROR) VALUES(?, ?, ?, ?, ?)",
                        longToString(profileId),
                        longToString(record.photoId),
                        stringValue(record.tag),
                        stringValue(record.thumb),
                        stringValue(record.error)
                );
            }
            transaction.close();
        }
    }

    /**
     * Changes only Unread rows of this profile to Read. Rows in other states are left as they are.
     */
    public void markMessagesRead(long profileId) {
        synchronized (database) {
            execute("UPDATE MESSAGES SET UNREAD = ? WHERE UNREAD = ? AND PROFILE_ID = ?",
                    messageStateToString(MessageState.Read), messageStateToString(MessageState.Unread), longToString(profileId));

        }
    }
}
