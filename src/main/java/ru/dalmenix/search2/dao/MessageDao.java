/*
 * Persists chat messages in MESSAGES, their photo attachments in MESSAGES_PHOTO_URLS, and
 * per-profile attachments in MESSAGE_ATTACHMENTS. Each message row has a database LOCAL_ID and a
 * server MESSAGE_ID that stays 0 until the message is confirmed. Photo rows are keyed by the
 * server id, or by the local id when the server id is 0. saveMessages is the main write path: it
 * copies the input, fills local ids from stored rows, writes everything in one WriteSession, then
 * fills the local ids again. Most public methods lock the shared DatabaseManager, so they don't
 * interleave with other code that locks the same object.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.data.MessageAttachmentData;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.data.enums.MessageState;

public final class MessageDao extends BaseDao {
    /**
     * Supplies the sender id that createMessage puts into fromId.
     */
    public final CurrentProfileProvider currentProfileProvider;

    public MessageDao(DatabaseManager database, CurrentProfileProvider currentProfileProvider) {
        super(database);
        this.currentProfileProvider = currentProfileProvider;
    }

    /**
     * Builds an unsaved outgoing message sent now by the current profile to toId, with state
     * Sending and a localId one above the largest stored one: with MAX(LOCAL_ID) 41 it gets 42,
     * and if the cursor yields no row max stays 0 and the id is 1. Nothing is written here. Saving
     * the message later takes the non-zero localId path of writeMessages, which creates the row
     * under that id.
     */
    @NonNull
    public MessageData createMessage(long toId) {
        synchronized (this.database) {
            long self = currentProfileProvider.loadCurrentProfile().id;
            MessageData m = new MessageData();
            m.profileId = toId;
            long max = 0;
            SafeCursor c = query("SELECT MAX(LOCAL_ID) FROM MESSAGES");
            if (c.moveToNext()) {
                max = c.getLong(0);
                c.close();
            }
            m.localId = max + 1;
            m.fromId = self;
            m.putTime = DateTime.now();
            m.messageState = MessageState.Sending;
            return m;
        }
    }

    /**
     * Returns a new list of makeCopy() results in input order; saveMessages writes, fills and
     * returns these instead of the caller's objects.
     */
    @NonNull
    public static ArrayList<MessageData> copyMessages(@NonNull List<MessageData> messages) {
        ArrayList<MessageData> result = new ArrayList<>();
        for (MessageData m : messages) {
            result.add(m.makeCopy());
        }
        return result;
    }

    /**
     * Writes each message into the caller's session without locking or closing it. A zero localId
     * inserts a new row with LOCAL_ID left out of the column list; any other localId upserts the
     * row with that id. UNREAD receives the MessageState ordinal, null call enums become SQL NULL,
     * and isEdited is written as 1 or 0.
     */
    public static void writeMessages(WriteSession session, @NonNull ArrayList<MessageData> messages) {
        for (MessageData message : messages) {
            if (message.localId == 0) {
                session.execute(
                        "INSERT INTO MESSAGES (PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD, " +
                                "VOICE_URL, VOICE_DURATION, POST_ID, " +
                                "CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS, " +
                                "IS_EDITED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        String.valueOf(message.profileId),
                        String.valueOf(message.fromId),
                        String.valueOf(message.messageId),
                        message.message,
                        BaseDao.formatDateTime(message.putTime),
                        BaseDao.messageStateToString(message.messageState),
                        message.voiceUrl,
                        String.valueOf(message.voiceDuration),
                        String.valueOf(message.postId),
                        message.callDirection != null ? String.valueOf(message.callDirection.ordinal()) : null,
                        message.callType != null ? String.valueOf(message.callType.ordinal()) : null,
                        String.valueOf(message.callDuration),
                        message.callStatus != null ? String.valueOf(message.callStatus.ordinal()) : null,
                        String.valueOf(message.isEdited ? 1 : 0));
            } else {
                // Creates a bare row with this LOCAL_ID only if none exists, so the UPDATE below
                // always finds a row to fill.
                session.execute("INSERT OR IGNORE INTO MESSAGES (LOCAL_ID) VALUES(?)", String.valueOf(message.localId));
                session.execute(
                        "UPDATE MESSAGES SET PROFILE_ID = ?, FROM_ID = ?, MESSAGE_ID = ?, MESSAGE = ?, " +
                                "PUT_TIME = ?, UNREAD = ?, VOICE_URL = ?, VOICE_DURATION = ?, " +
                                "POST_ID = ?, CALL_DIRECTION = ?, CALL_TYPE = ?, CALL_DURATION = ?, " +
                                "CALL_STATUS = ?, " +
                                "IS_EDITED = ? " +
                                "WHERE LOCAL_ID = ?",
                        String.valueOf(message.profileId),
                        String.valueOf(message.fromId),
                        String.valueOf(message.messageId),
                        message.message,
                        BaseDao.formatDateTime(message.putTime),
                        BaseDao.messageStateToString(message.messageState),
                        message.voiceUrl,
                        String.valueOf(message.voiceDuration),
                        String.valueOf(message.postId),
                        message.callDirection != null ? String.valueOf(message.callDirection.ordinal()) : null,
                        message.callType != null ? String.valueOf(message.callType.ordinal()) : null,
                        String.valueOf(message.callDuration),
                        message.callStatus != null ? String.valueOf(message.callStatus.ordinal()) : null,
                        String.valueOf(message.isEdited ? 1 : 0),
                        String.valueOf(message.localId)
                );
            }

            // Messages not yet confirmed by the server are keyed by their local id
            long messageId = message.messageId != 0 ? message.messageId : message.localId;
            // Deleting before inserting makes the stored attachments match message.attachments
            // exactly; an empty list clears them, and the list must be non-null for the loop.
            session.execute("DELETE FROM MESSAGES_PHOTO_URLS WHERE PROFILE_ID = ? AND MESSAGE_ID = ?", String.valueOf(message.profileId), String.valueOf(messageId));
            for (MessageData.Attachment attachment : message.attachments) {
                session.execute("INSERT INTO MESSAGES_PHOTO_URLS(PROFILE_ID, MESSAGE_ID, PHOTO_ID, URL) VALUES(?, ?, ?, ?)",
                        String.valueOf(message.profileId),
                        String.valueOf(messageId),
                        String.valueOf(attachment.getId()),
                        attachment.toAvatar().toString());
            }
        }
    }

    /**
     * Decodes one MESSAGES row whose columns come in the order of the SELECT in getMessage,
     * indexes 0 to 14. UNREAD at index 6 is turned back into a MessageState through values(), so
     * an ordinal outside the enum throws. NULL call columns stay null, and isEdited is true only
     * for exactly 1. Attachments are loaded by a second query, keyed the same way writeMessages
     * stores them.
     */
    @NonNull
    public MessageData readMessage(@NonNull SafeCursor c) {
        MessageData m = new MessageData();
        m.localId = c.getLong(0);
        m.profileId = c.getLong(1);
        m.fromId = c.getLong(2);
        m.messageId = c.getLong(3);
        m.message = c.getString(4);
        m.putTime = BaseDao.readDateTime(c, 5);
        m.messageState = MessageState.values()[c.getInt(6)];
        m.voiceUrl = c.getString(7);
        m.voiceDuration = c.getInt(8);
        m.postId = c.getInt(9);
        m.callDirection = !c.isNull(10) ? MessageData.CallDirection.fromOrdinalOrNull(c.getInt(10)) : null;
        m.callType = !c.isNull(11) ? MessageData.CallType.fromOrdinalOrNull(c.getInt(11)) : null;
        m.callDuration = c.getInt(12);
        m.callStatus = !c.isNull(13) ? MessageData.CallStatus.fromOrdinalOrNull(c.getInt(13)) : null;
        m.isEdited = c.getInt(14) == 1;

        // This key must follow the same rule as writeMessages, or stored attachments are not
        // found.
        long messageId = m.messageId != 0 ? m.messageId : m.localId;
        SafeCursor pc = query("SELECT " +
                        "PHOTO_ID," +
                        " URL" +
                        " FROM MESSAGES_PHOTO_URLS" +
                        " WHERE PROFILE_ID = ?" +
                        " AND MESSAGE_ID = ?",
                String.valueOf(m.profileId),
                String.valueOf(messageId)
        );

        ArrayList<MessageData.Attachment> attachments = new ArrayList<>();
        while (pc.moveToNext()) {
            attachments.add(new MessageData.Attachment(pc.getLong(0), new Avatar(pc.getString(1))));
        }
        pc.close();
        m.attachments = attachments;
        return m;
    }

    /**
     * Within the caller's session, deletes the limit messages for this profile that have the
     * highest non-zero message_id. With ids 5, 9 and 12 and a limit of 2, rows 12 and 9 are
     * removed; unconfirmed rows with id 0 are never chosen.
     */
    public void deleteOldMessages(@NonNull WriteSession session, long profileId, int limit) {
        synchronized (this.database) {
        final String SQL = "DELETE FROM messages WHERE message_id IN (SELECT message_id FROM messages WHERE profile_id = ? AND message_id <> 0 ORDER BY message_id DESC LIMIT ?)";
        session.execute(SQL, String.valueOf(profileId), String.valueOf(limit));
    }
    }

    /**
     * Works like deleteOldMessages but only among ids below messageId: with ids 3, 5, 8 and 10,
     * messageId 10 and a limit of 2, rows 8 and 5 are deleted.
     */
    public void deleteMessagesBefore(@NonNull WriteSession session, long profileId, long messageId, int limit) {
        synchronized (this.database) {
        final String SQL = "DELETE FROM messages WHERE message_id IN (SELECT message_id FROM messages WHERE profile_id = ? AND message_id < ? AND message_id <> 0 ORDER BY message_id DESC LIMIT ?)";
        session.execute(SQL, String.valueOf(profileId), String.valueOf(messageId), String.valueOf(limit));
    }
    }

    // Copies the stored local ids onto messages already known by their server id
    public void fillLocalIds(@NonNull ArrayList<MessageData> messages) {
        if (messages.isEmpty()) {
            return;
        }
        // Builds a quoted IN list from the non-zero server ids; ids 7, 0 and 12 give '7','12' once
        // the trailing comma is cut below.
        String sql = "";
        for (MessageData msg : messages) {
            if (msg.messageId != 0) {
                sql += "'" + msg.messageId + "',";
            }
        }
        sql = sql.trim();
        // When every id is zero, no query is run and all localIds stay as they are.
        if (sql.isEmpty()) {
            return;
        }
        sql = sql.substring(0, sql.length() - 1);
        SafeCursor c = query("SELECT LOCAL_ID, MESSAGE_ID FROM MESSAGES WHERE MESSAGE_ID IN (" + sql + ")");
        while (c.moveToNext()) {
            long n1 = c.getLong(0);
            long n2 = c.getLong(1);
            for (MessageData msg : messages) {
                // Only the first message with this server id receives the local id; a later
                // duplicate in the list keeps its own.
                if (msg.messageId == n2) {
                    msg.localId = n1;
                    break;
                }
            }
        }
        c.close();
    }

    /**
     * Saves one message through saveMessages with no prepare step and returns the stored copy, not
     * the object passed in.
     */
    @NonNull
    public MessageData saveMessage(@NonNull MessageData message) {
        synchronized (this.database) {
            ArrayList<MessageData> list = saveMessages(Collections.singletonList(message), null);
            return list.get(0);
        }
    }

    /**
     * Returns the first row for this profile and server id, decoded by readMessage together with
     * its attachments, or null when none matches. The lock covers readMessage's attachment query
     * too.
     */
    @Nullable
    public MessageData getMessage(long userId, long messageId) {
        synchronized (this.database) {
            SafeCursor c = query("SELECT " +
                            "LOCAL_ID, PROFILE_ID, FROM_ID, MESSAGE_ID, MESSAGE, PUT_TIME, UNREAD," +
                            " VOICE_URL, VOICE_DURATION, POST_ID," +
                            " CALL_DIRECTION, CALL_TYPE, CALL_DURATION, CALL_STATUS," +
                            " IS_EDITED" +
                            " FROM MESSAGES" +
                            " WHERE PROFILE_ID = ?" +
                            " AND MESSAGE_ID = ?",
                    String.valueOf(userId),
                    String.valueOf(messageId)
            );
            ArrayList<MessageData> messages = new ArrayList<>();
            while (c.moveToNext()) {
                messages.add(readMessage(c));
            }
            c.close();
            return messages.isEmpty() ? null : messages.get(0);
        }
    }

    /**
     * Main write path, run entirely under the database lock; the lock is reentrant, so saveMessage
     * can call in while holding it. The first fillLocalIds gives messages already stored by server
     * id their LOCAL_ID, so they update that row instead of inserting a duplicate. prepareCallback
     * runs in the same transaction just before the writes, so its statements commit or end
     * unmarked together with them.
     */
    @NonNull
    public ArrayList<MessageData> saveMessages(@NonNull List<MessageData> messages, @Nullable SessionCallback prepareCallback) {
        synchronized (this.database) {
            ArrayList<MessageData> forReturn = copyMessages(messages);
            fillLocalIds(forReturn);
            WriteSession session = openSession();
            try {
                if (prepareCallback != null) {
                    prepareCallback.run(session);
                }
                writeMessages(session, forReturn);
            } finally {
                // Closing commits unless a session execute threw; in that case the exception still
                // propagates and the second fillLocalIds is skipped.
                session.close();
            }
            // Picks up the LOCAL_IDs the inserts just assigned, but only for messages that have a
            // server id; a new message with messageId 0 is returned with localId still 0.
            fillLocalIds(forReturn);
            return forReturn;
        }
    }

    /**
     * Runs as a single statement outside any WriteSession and deletes only the row with this
     * LOCAL_ID.
     */
    public void deleteByLocalId(long localId) {
        synchronized (this.database) {
            final String SQL = "DELETE FROM MESSAGES" +
                    " WHERE LOCAL_ID = ?";
            execute(SQL, String.valueOf(localId));
        }
    }

    /**
     * Removes every message of one profile in a single statement.
     */
    public void deleteByProfileId(long profileId) {
        synchronized (this.database) {
            final String SQL = "DELETE FROM MESSAGES" +
                    " WHERE PROFILE_ID = ?";
            execute(SQL, String.valueOf(profileId));
        }
    }

    /**
     * Replaces the whole stored set for PROFILE_ID socketId in one transaction. An empty
     * collection just clears the set, and a failing insert leaves the delete unmarked too.
     */
    public void saveAttachments(long socketId, Collection<MessageAttachmentData> attachments) {
        synchronized (this.database) {
            WriteSession session = openSession();
            try {
            session.execute("DELETE FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?", String.valueOf(socketId));
            for (MessageAttachmentData a : attachments) {
                session.execute("INSERT INTO MESSAGE_ATTACHMENTS(PROFILE_ID, PHOTO_ID, TAG, THUMB, ERROR) VALUES(?, ?, ?, ?, ?)",
                        String.valueOf(socketId),
                        String.valueOf(a.photoId),
                        a.tag,
                        a.thumb,
                        a.error);
            }
            } finally {
                session.close();
            }
        }
    }

    /**
     * Reads back the set that saveAttachments stored for socketId; there is no ORDER BY, so row
     * order is whatever the database returns.
     */
    @WorkerThread
    public ArrayList<MessageAttachmentData> getAttachments(long socketId) {
        synchronized (this.database) {
            ArrayList<MessageAttachmentData> attachments = new ArrayList<>();
            SafeCursor c = query("SELECT PHOTO_ID, TAG, THUMB, ERROR FROM MESSAGE_ATTACHMENTS WHERE PROFILE_ID = ?", String.valueOf(socketId));
            while (c.moveToNext()) {
                MessageAttachmentData a = new MessageAttachmentData();
                a.photoId = c.getInt(0);
                a.tag = c.getString(1);
                a.thumb = c.getString(2);
                a.error = c.getString(3);
                attachments.add(a);
            }
            c.close();
            return attachments;
        }
    }
}
