/*
 * Sends a text message to a profile and handles the reply. makeRequest posts a JSON body with
 * user_id and message. parseResponse scans the returned array of typed events, builds a
 * MessageData from each sent_message event and saves it through the message repository. It then
 * either marks the dialog read and passes the reply to GetMessagesCommand, or, on a user_ignored
 * event naming this profile, flags the stored profile as ignored and throws. After parseResponse,
 * callers read the saved message through message() and the ignore outcome through isIgnored().
 */
package ru.dalmenix.client.commands.messages;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.repositories.DialogDataRepository;
import ru.dalmenix.repositories.MessageDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary;
import ru.dalmenix.structures.MessageData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.MessageState;

public class PostMessageCommand extends GetMessagesCommand {
    private final ProfileDataRepository profileDataRepository;
    private final DialogDataRepository dialogDataRepository;
    private final MessageDataRepository messageDataRepository;

    private final long localId;
    private final long profileId;
    private final String message;
    private MessageData messageData;
    /**
     * Set only on the ignore path, just before the exception is thrown, so a caller that catches
     * it can tell that case from a plain send failure.
     */
    private boolean isIgnored;

    public PostMessageCommand(long localId, long profileId, String message){
        super("messages", profileId, false);
        this.localId = localId;
        profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        dialogDataRepository = ServiceLocator.getService(DialogDataRepository.class);
        messageDataRepository = ServiceLocator.getService(MessageDataRepository.class);
        this.profileId = profileId;
        this.message = message;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setLong("user_id", profileId);
        jsonObject.setString("message", message);

        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/messages/messages");
        request.setBody(jsonObject.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonArray jsonArray = new SafeJsonArray(response.getBody());
        for(int i = 0; i < jsonArray.length(); i++){
            SafeJsonObject jsonObject = jsonArray.getJsonObject(i);
            if(jsonObject.hasName("type") && jsonObject.getString("type").equalsIgnoreCase("sent_message")){
                SafeJsonObject object = jsonObject.getJsonObject("data");
                SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(object);
                messageData = new MessageData();
                // The record keeps the caller's localId, while the message id, text, put time and
                // sender come from the server's data object.
                messageData.localId = localId;
                messageData.profileId = profileId;
                messageData.messageState = MessageState.Unread;
                messageData.messageId = object.getLong("message_id");
                messageData.message = SmileAssetDictionary.shortNameToUnicode(object.getString("message"), false);
                messageData.putTime = safeJsonObject.dateTime("putdate");
                messageData.fromId = object.getLong("from_id");
                messageData.attachments.clear();
                // parseTags, inherited from GetMessagesCommand, is applied to the record after its
                // attachment list is cleared and before it is saved.
                parseTags(messageData);
                // The instance the repository returns replaces the local one. If the reply holds
                // several sent_message events, each is saved, but messageData keeps only the last.
                messageData = messageDataRepository.saveMessage(messageData);
            }
        }
        // The ignore check runs after every sent_message event has already been saved, so a
        // message can be stored even when the send ends in the ignore exception.
        if(!isUserIgnoreMe(jsonArray)){
            // A reply with no sent_message event counts as a failed send.
            if(messageData == null) throw new RuntimeException("Ошибка отправки сообщения");
            dialogDataRepository.setDialogDataAsRead(profileId, true);
            super.parseResponse(response);
        } else {
            // The profile is read, marked as ignored and written back before the exception, so the
            // flag is stored even though the call fails.
            ProfileData profileData = profileDataRepository.queryProfileData(profileId);
            profileData.profileInfo.ignored = true;
            profileDataRepository.insertProfileData(profileData);
            isIgnored = true;
            throw new RuntimeException("Ошибка отправки сообщения, пользователь добавил вас в игнор");
        }
    }

    private boolean isUserIgnoreMe(SafeJsonArray jsonArray) {
        for(int i = 0; i < jsonArray.length(); i++){
            SafeJsonObject jsonObject = jsonArray.getJsonObject(i);
            // This matches only when the first entry of data.status equals this profileId. Unlike
            // the loop in parseResponse, the type comparison here is case-sensitive and is not
            // guarded by hasName.
            if(jsonObject.getString("type").equals("user_ignored") && jsonObject.getJsonObject("data").getJsonArray("status").getLong(0) == profileId) return true;
        }
        return false;
    }

    public MessageData message(){
        return messageData;
    }

    public boolean isIgnored(){
        return isIgnored;
    }
}
