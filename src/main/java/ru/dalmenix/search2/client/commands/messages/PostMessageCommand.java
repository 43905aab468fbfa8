/*
 * Sends one text message to a profile, optionally as a reply, and turns the server's answer into a
 * MessageData. parseResponse scans the returned array for sent_message entries. For each one it
 * builds a MessageData that carries the caller's local id, runs the parent's tag parsing on it,
 * and saves it when repositories are in use. After that it looks for a user_ignored entry that
 * names the profile: if found, it marks the profile ignored and throws. It also throws when no
 * message was parsed, and only otherwise passes the response on to GetMessagesCommand.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.RequestFactory;
import app.data.DialogRepository;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostMessageCommand extends GetMessagesCommand {
    private final long localId;
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final DialogRepository dialogDataRepository = ServiceLocator.getService(DialogRepository.class);
    private final MessageDao messageDataRepository = ServiceLocator.getService(MessageDao.class);
    private final long profileId;
    private final String message;
    /**
     * Optional id of the message being replied to; when it is non-null, makeRequest sends it as
     * message_id.
     */
    Long replayMessageId;
    private MessageData messageData;
    private boolean isIgnored;

    /**
     * The parameter shadows the field, so message() returns null until parseResponse runs.
     * replayMessageId stays null here, so no message_id is sent.
     */
    public PostMessageCommand(MessageData messageData) {
        super("messages", messageData.profileId, false);

        this.localId = messageData.localId;
        this.profileId = messageData.profileId;
        this.message = messageData.message;
    }

    public PostMessageCommand(long localId, long profileId, String message, Long replayMessageId) {
        super("messages", profileId, false);
        this.localId = localId;
        this.profileId = profileId;
        this.message = message;
        this.replayMessageId = replayMessageId;
    }

    /**
     * Returns true when any user_ignored entry's data.status array starts with this command's
     * profile id; only element 0 of status is compared.
     */
    private boolean isUserIgnoreMe(SafeJsonArray messages) {
        for (int i = 0; i < messages.length(); i++) {
            SafeJsonObject messageNode = messages.getJsonObject(i);

            if (messageNode.getString("type").equals("user_ignored")) {
                SafeJsonObject messageBody = messageNode.getJsonObject("data");
                SafeJsonArray status = messageBody.getJsonArray("status");
                if (status.getLong(0) == profileId)
                    return true;
            }
        }
        return false;
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        SafeJsonObject root = new SafeJsonObject();
        root.setLong("user_id", profileId);
        root.setString("message", message);
        if (this.replayMessageId != null) {
            root.setLong("message_id", this.replayMessageId);
        }

        TaborHttpRequest request = RequestFactory.createRequest("POST", "/messages/messages");
        request.setBody(root.toBytes());
        return request;
    }

    public MessageData message() {
        return messageData;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonArray messages = new SafeJsonArray(response.getBody());

        // If several sent_message entries appear, each one replaces the field, so message()
        // returns the last.
        for (int i = 0; i < messages.length(); i++) {
            SafeJsonObject messageData = messages.getJsonObject(i);
            if (!messageData.hasName("type"))
                continue;

            String type = messageData.getString("type");
            if (!type.equalsIgnoreCase("sent_message"))
                continue;

            SafeJsonObject data = messageData.getJsonObject("data");
            SafeJsonObjectExtended dataExtended = new SafeJsonObjectExtended(data);
            this.messageData = new MessageData();
            // The local id and profile come from the constructor. The state starts as Unread, and
            // attachments are emptied before parseTags runs on the new object.
            this.messageData.localId = this.localId;
            this.messageData.profileId = this.profileId;
            this.messageData.messageState = MessageState.Unread;
            this.messageData.messageId = data.getLong("message_id");
            this.messageData.message = EmojiShortcodeReplacer.replaceShortcodes(data.getString("message"));
            this.messageData.putTime = dataExtended.dateTime("putdate");
            this.messageData.fromId = data.getLong("from_id");
            this.messageData.isEdited = data.getBoolean("edited");
            this.messageData.attachments.clear();

            parseTags(this.messageData);

            if (useRepositories) {
                // saveMessage's return value replaces the field, so message() hands back the
                // stored object.
                this.messageData = messageDataRepository.saveMessage(this.messageData);
            }
        }

        // The sent message may already be saved at this point; the ignore check runs after the
        // loop and still throws.
        if (isUserIgnoreMe(messages)) {
            ProfileData profileControl;

            // Without repositories, a new ProfileData is built only to set the flag, and it is
            // never saved.
            if (useRepositories) {
                profileControl = this.profilesDao.loadProfile(profileId);
            } else {
                profileControl = new ProfileData(profileId);
            }

            profileControl.profileInfo.ignored = true;

            if (useRepositories)
                this.profilesDao.saveProfile(profileControl);

            // isIgnored is set before the throw so that a caller catching MessageRuntimeException
            // can tell a block from other send failures through isIgnored().
            isIgnored = true;

            throw new MessageRuntimeException("Message sending error: the user has blocked you.");
        }

        if (this.messageData == null) {
            throw new MessageRuntimeException("Message sending error");
        }

        // Reached only when a message was parsed and no block was reported; the same response then
        // goes to GetMessagesCommand.parseResponse.
        super.parseResponse(response);
    }
}
