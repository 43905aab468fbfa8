/*
 * Edits an existing message. makeRequest sends a PUT to /messages/messages with user_id,
 * message_id and the new text as JSON. parseResponse takes the first edited_message event in the
 * returned array and fills a MessageData marked as edited. Callers read the result through
 * getMessageData after parseResponse, and nothing here is saved to a repository.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.data.enums.MessageState;

public class PostEditMessageCommand implements TaborCommand {
    /**
     * Created up front, so getMessageData never returns null. If the reply has no edited_message
     * event, the record keeps its default field values.
     */
    private MessageData messageData = new MessageData();

    private final long profileId;
    private final long messageId;
    private final String message;

    public PostEditMessageCommand(long profileId, long messageId, String message){
        this.profileId = profileId;
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setLong("user_id", profileId);
        jsonObject.setLong("message_id", messageId);
        jsonObject.setString("message", message);

        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/messages/messages");
        request.setBody(jsonObject.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonArray jsonArray = new SafeJsonArray(response.getBody());
        SafeJsonObject object = findEditedMessageType(jsonArray);
        // Without a matching event the method returns quietly instead of throwing, unlike
        // PostMessageCommand.
        if(object == null) return;
        object = object.getJsonObject("data");
        SafeJsonObjectExtended safeJsonObject = new SafeJsonObjectExtended(object);
        messageData.fromId = object.getLong("from_id");
        messageData.isEdited = true;
        // Text, message id and profile id come from the command's own inputs, not from the reply;
        // only the sender and put time are read from the server's data object.
        messageData.message = message;
        messageData.messageId = messageId;
        messageData.profileId = profileId;
        messageData.putTime = safeJsonObject.dateTime("putdate");
        messageData.messageState = MessageState.Unread;
    }

    public MessageData getMessageData(){
        return messageData;
    }

    private SafeJsonObject findEditedMessageType(SafeJsonArray jsonArray){
        for(int i = 0; i < jsonArray.length(); i++){
            SafeJsonObject obj = jsonArray.getJsonObject(i);
            // The type match ignores case, and only the first matching event is used.
            if(obj.getString("type").equalsIgnoreCase("edited_message")) return obj;
        }
        return null;
    }
}
