/*
 * Turns the JSON array returned by a messages request into MessageData objects and profile state
 * for one conversation partner, profileId. parseResponse scans the array by each entry's "type".
 * It stores the message counter, collects unread ids so each parsed message can be marked Read or
 * Unread, reads the ignore and friend flags, and gathers image attachments from "bb" entries.
 * Message text is turned from links into HTML and then has its bracket tags stripped, which fills
 * the attachment, voice, feed and call fields. Messages are saved through MessageDataRepository,
 * and the partner's ProfileData is rewritten either fully or only for its online fields, depending
 * on modifyRepositories; makeRequest is left to subclasses.
 */
package ru.dalmenix.client.commands.messages;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.FriendDataRepository;
import ru.dalmenix.repositories.MessageDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.repositories.data.MessageAttachmentData;
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.MessageData;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.CounterType;
import ru.dalmenix.structures.enums.FriendListType;
import ru.dalmenix.structures.enums.MessageState;
import ru.dalmenix.structures.enums.OnlineStatus;

/**
 * Базовый класс, предоставляющий методы для получения сообщений
 */
public abstract class GetMessagesCommand implements TaborCommand {

    /**
     * Set only from a "user_ignored" entry in parseUserIgnored. They stay false when the response
     * has none, and a later parseResponse call without that entry keeps the earlier values.
     */
    private boolean isUserIgnoreOwner;
    private boolean isOwnerIgnoreUser;
    /**
     * Set by parseUserFriend; it is true only if the last "user_friend" entry says friend and
     * names this profileId.
     */
    private boolean isFriend;
    /**
     * Boxed so that null can mean the response carried no "message_stopped" status.
     */
    private Boolean messagesStopped;
    
    /**
     * These services are fetched from ServiceLocator by field initializers, so the lookup happens
     * when the command is constructed, before the constructor body runs.
     */
    private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final FriendDataRepository friendDataRepository = ServiceLocator.getService(FriendDataRepository.class);
    private final MessageDataRepository messageDataRepository = ServiceLocator.getService(MessageDataRepository.class);
    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);

    /**
     * Filled by parseBb. Entries are appended on each parseResponse call, and nothing in this
     * class clears the list.
     */
    private List<MessageAttachmentData> messageAttachmentDatas = new ArrayList<MessageAttachmentData>();

    /**
     * Type name, matched without regard to case, of the response entry whose "data" holds either
     * the message list or a single message.
     */
    private final String responseType;
    private final long profileId;

    private List<MessageData> messageDataList = new ArrayList<MessageData>();

    /**
     * When true, parseResponse also writes the ignore, friend and blocked state into the
     * repositories. When false, only the online status and last visit time are updated.
     */
    private boolean modifyRepositories;
    
    public GetMessagesCommand(final String responseType, final long profileId, final boolean modifyRepositories) {
        this.responseType = responseType;
        this.profileId = profileId;
        this.modifyRepositories = modifyRepositories;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        // The body is read as a JSON array of objects, each with a "type" string and a "data"
        // payload. Every helper below scans the whole array for its own type.
        SafeJsonArray array = new SafeJsonArray(response.getBody());
        
        SafeJsonArray messagesArray = findMessages(array);
        // The same typed entry is read both as an array and as an object. The object form is used
        // only when the array form is missing or empty.
        SafeJsonObject message = findMessage(array);
        SafeJsonArray unreadArray = findUnreadIds(array);
        SafeJsonObject userIgnores = findUserIgnores(array);
        SafeJsonObject messagesCounter = findMessagesCounter(array);
        parseUserFriend(array);
        parseBb(array);
        
        List<Long> unreadIds = new ArrayList<Long>();
        
        if (messagesCounter != null) {
            countersRepository.insertCounter(CounterType.MessagesCount, messagesCounter.getInteger("message_count"));
        }
        
        // Unread ids must be known before any message is parsed, because parseMessage sets each
        // message's state by membership in this list. With no "unread_ids" entry, every message is
        // marked Read.
        if (unreadArray != null) {
            unreadIds = parseUnreadIds(unreadArray);
        }
        
        if (userIgnores != null) {
            parseUserIgnored(userIgnores);
        }
        
        if (messagesArray != null && messagesArray.length() > 0) {
            parseMessages(messagesArray, unreadIds);
        } else {            
            // A single message without "message_id" is skipped, so the list stays as it was.
            if (message != null && message.hasName("message_id")) {
                MessageData messageData = parseMessage(message, unreadIds);
                messageDataList.add(messageData);
                // The list returned by the repository replaces the local one, so
                // getMessageDataList gives what saveMessages returned.
                messageDataList = messageDataRepository.saveMessages(messageDataList);
            }
        }

        OnlineStatus onlineStatus = updateOnlineStatus(array);
        DateTime lastVisitTime = updateLastVisitTime(array);
        Boolean isBlocked = updateBlockedStatus(array);
        messagesStopped = updateMessagesStopped(array);
        
        if (modifyRepositories) {
            // Ignore takes priority: a partner the owner ignores goes on the ignore list and is
            // never added to friends, even when isFriend is true.
            if (isOwnerIgnoreUser) {
                friendDataRepository.addTo(profileId, FriendListType.IgnoreList);
            }
    
            if (!isOwnerIgnoreUser && isFriend) {
                friendDataRepository.addTo(profileId, FriendListType.AllFriends);
            }
    
            ProfileData profileData = profileDataRepository.queryProfileData(profileId);
            profileData.profileInfo.ignored = isUserIgnoreOwner;
            profileData.profileInfo.isFriend = isFriend;
            // updateBlockedStatus returns only true or null, so a response with no matching
            // "user_blocked" entry sets the stored blocked flag to false.
            profileData.profileInfo.isBlocked = isBlocked == null ? false : isBlocked;
            // Online status and last visit time are overwritten only when the response carries
            // them; otherwise the stored values stay.
            if (onlineStatus != null) {
                profileData.profileInfo.onlineStatus = onlineStatus;
            }
            if (lastVisitTime != null) {
                profileData.profileInfo.lastVisitTime = lastVisitTime;
            }
            profileDataRepository.insertProfileData(profileData);
        } else {
            // Without modifyRepositories the friend lists and flags are left alone, but the
            // profile is still saved again with any fresh online data.
            ProfileData profileData = profileDataRepository.queryProfileData(profileId);
            if (onlineStatus != null) {
                profileData.profileInfo.onlineStatus = onlineStatus;
            }
            if (lastVisitTime != null) {
                profileData.profileInfo.lastVisitTime = lastVisitTime;
            }
            profileDataRepository.insertProfileData(profileData);
        }
    }

    /**
     * Splits the bracketed list in each "bb" entry into single tag bodies. The first and last
     * characters are cut off and the rest is split on "][", so "[a][b]" becomes "a" and "b". Each
     * body is read as an ImgTag and stored with its photo id, a message-format thumb and its
     * rebuilt tag. Strings shorter than two characters are skipped.
     */
    private void parseBb(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject object = array.getJsonObject(i);
            String type = object.getString("type");
            if (type.equalsIgnoreCase("bb")) {
                SafeJsonObject data = object.getJsonObject("data");
                String bbList = data.getString("bb");
                if (bbList.length() >= 2) {
                    String[] bbs = bbList.substring(1, bbList.length() - 1).split("\\]\\[");
                    for (String bb : bbs) {
                        ImgTag imgTag = new ImgTag(bb);
                        MessageAttachmentData attachmentData = new MessageAttachmentData();
                        attachmentData.photoId = imgTag.pid;
                        attachmentData.thumb = imgTag.toPhoto().toMessageFormat();
                        attachmentData.tag = imgTag.toTag();
                        messageAttachmentDatas.add(attachmentData);
                    }
                }
            }
        }
    }
    
    /**
     * Holds the messages exactly as saveMessages returned them; it stays empty until a message
     * entry is parsed.
     */
    public List<MessageData> getMessageDataList() {
        return messageDataList;
    }

    public List<MessageAttachmentData> getMessageAttachments() {
        return messageAttachmentDatas;
    }

    public boolean isUserIgnoreOwner() {
        return isUserIgnoreOwner;
    }

    public boolean isOwnerIgnoreUser() {
        return isOwnerIgnoreUser;
    }

    public boolean isFriend() {
        return isFriend;
    }

    /**
     * Returns null when the response had no "message_stopped" entry with a "status".
     */
    public Boolean getMessagesStopped() {
        return messagesStopped;
    }

    /**
     * Queries the repository on every call, so the result reflects what parseResponse last stored.
     */
    public ProfileData getProfileData() {
        return profileDataRepository.queryProfileData(profileId);
    }

    /**
     * Parses every element in order, then saves the whole batch with a single saveMessages call
     * whose result replaces messageDataList.
     */
    private void parseMessages(final SafeJsonArray messagesArray, final List<Long> unreadIds) {
        for (int i = 0; i < messagesArray.length(); i++) {
            SafeJsonObject messageJsonObject = messagesArray.getJsonObject(i);
            MessageData messageData = parseMessage(messageJsonObject, unreadIds);
            messageDataList.add(messageData);
        }
        messageDataList = messageDataRepository.saveMessages(messageDataList);
    }

    /**
     * Builds one MessageData for this conversation. Smile short names in the text are converted to
     * Unicode first, then links become HTML, then bracket tags are stripped into structured
     * fields. The state is Unread only when the message id appears in unreadIds.
     */
    protected MessageData parseMessage(final SafeJsonObject jsonObject, final List<Long> unreadIds) {
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);

        MessageData messageData = new MessageData();
        messageData.messageId = jsonObject.getLong("message_id");
        messageData.message = jsonObject.getString("message");
        messageData.message = SmileAssetDictionary.shortNameToUnicode(messageData.message, false);
        messageData.profileId = profileId;
        messageData.fromId = jsonObject.getLong("from_id");
        messageData.putTime = jsonObjectExtended.dateTime("putdate");
        messageData.isEdited = jsonObject.getBoolean("edited");
        messageData.messageState = unreadIds.contains(messageData.messageId) ? MessageState.Unread : MessageState.Read;

        // Links must be converted before parseTags, which removes every [..] block from the text.
        // Without this step, a link's [url] and [/url] tags would vanish and leave only the bare
        // address or text.
        parseLinks(messageData);

        parseTags(messageData);
        
        return messageData;
    }
    
    /**
     * Rewrites [url=address]text[/url] and [url]address[/url] one at a time until no complete form
     * of either is left. The offsets are tag lengths: 5 for "[url=" or "[url]" and 6 for "[/url]".
     * Example: "go [url=x]here[/url]" has tagIndex 3, its "]" at 9, address "x", text "here" and
     * the close at 14, and becomes "go <a href='x'>here</a>".
     */
    private void parseLinks(final MessageData messageData) {
        while (true) {
            int tagIndex = messageData.message.indexOf("[url=");
            if (tagIndex != -1) {
                int tagEndIndex = messageData.message.indexOf("]", tagIndex + 5);
                if (tagEndIndex != -1) {
                    String linkUrl = messageData.message.substring(tagIndex + 5, tagEndIndex);
                    int closeTagIndex = messageData.message.indexOf("[/url]", tagEndIndex + 1);
                    if (closeTagIndex != -1) {
                        String linkText = messageData.message.substring(tagEndIndex + 1, closeTagIndex);
                        replaceLinks(messageData, tagIndex, closeTagIndex + 6, linkUrl, linkText);
                        // Restarts the scan on the rewritten text, because every index after the
                        // replacement has shifted.
                        continue;
                    }
                }
            }
            // an incomplete [url=...] tag falls back to the plain [url] form
            tagIndex = messageData.message.indexOf("[url]");
            if (tagIndex == -1) {
                return;
            }
            int closeTagIndex = messageData.message.indexOf("[/url]", tagIndex + 5);
            if (closeTagIndex == -1) {
                return;
            }
            String linkUrlText = messageData.message.substring(tagIndex + 5, closeTagIndex);
            // The plain form uses the enclosed address as both the href and the visible text.
            replaceLinks(messageData, tagIndex, closeTagIndex + 6, linkUrlText, linkUrlText);
        }
    }

    /**
     * endIndex is exclusive and points just past "[/url]", so the whole tag pair is replaced; url
     * and text are inserted exactly as given.
     */
    private void replaceLinks(final MessageData messageData, final int startIndex, final int endIndex, final String url, final String text) {
        String linkHtml = "<a href='" + url + "'>" + text + "</a>";
        String result = messageData.message.substring(0, startIndex) + linkHtml + messageData.message.substring(endIndex);
        messageData.message = result;
    }
    
    /**
     * This runs before tag stripping because a message made only of this tag would otherwise be
     * stripped to empty text.
     */
    public static void beforeParseTags(MessageData messageData) {
        if (messageData.message.equals("[спам]")) {
            messageData.message = "Сообщение заблокировано за спам.";
        }
    }
    
    /**
     * Makes one pass with two states. State 0 copies characters to the result; state 1 collects a
     * tag body after "[" up to "]" and hands it to parseTag, so every complete [..] block leaves
     * the text whatever it holds. A "[" inside a tag stays part of the body. Example: "hi [voice
     * x] ok" gives "hi  ok" and sets the voice fields.
     */
    public static void parseTags(MessageData messageData) {
        beforeParseTags(messageData);
        String message = messageData.message;
        String resultMessage = "";
        String messageBuffer = "";
        int state = 0;
        for (int i = 0; i < message.length(); i++) {
            char ch = message.charAt(i);
            if (state == 1) {
                if (ch == ']') {
                    parseTag(messageBuffer, messageData);
                    state = 0;
                } else {
                    messageBuffer += ch;
                }                
            } else {
                if (ch == '[') {
                    messageBuffer = "";
                    state = 1;
                } else {
                    resultMessage += ch;
                }
            }          
        }
        // An unclosed tag at the end is put back as text, so "a[b" stays "a[b".
        if (state == 1) {
            resultMessage += "[" + messageBuffer;
        }
        // Only the ends are trimmed; doubled spaces left where an inner tag was removed remain.
        resultMessage = resultMessage.trim();
        messageData.message = resultMessage;
    }
    
    /**
     * Chooses the tag kind by prefix, and the first match wins; a body with none of these prefixes
     * adds nothing. In call tags, a direction, type or status string not listed leaves the
     * matching field as it was.
     */
    public static void parseTag(String messageBuffer, MessageData messageData) {
        if (messageBuffer.startsWith("img")) {
            final ImgTag imgTag = new ImgTag(messageBuffer);
            Avatar avatar = imgTag.toPhoto();
            MessageData.Attachment attachment = new MessageData.Attachment(imgTag.pid, avatar);
            messageData.attachments.add(attachment);
        } else if (messageBuffer.startsWith("voice")) {
            VoiceTag voiceTag = new VoiceTag(messageBuffer);
            messageData.voiceUrl = voiceTag.toUrl();
            messageData.voiceDuration = voiceTag.duration;
        } else if (messageBuffer.startsWith("feed")) {
            FeedTag feedTag = new FeedTag(messageBuffer);
            messageData.postId = feedTag.post_id;
        } else if (messageBuffer.startsWith("call")) {
            CallTag callTag = new CallTag(messageBuffer);
            switch (callTag.direction) {
                case "in":
                    messageData.callDirection = MessageData.CallDirection.In;
                    break;
                case "out":
                    messageData.callDirection = MessageData.CallDirection.Out;
                    break;
            }
            switch (callTag.type) {
                case "busy":
                    messageData.callType = MessageData.CallType.Busy;
                    break;
                case "permission":
                    messageData.callType = MessageData.CallType.Permission;
                    break;
                case "answer":
                    messageData.callType = MessageData.CallType.Answer;
                    break;
                case "leave":
                    messageData.callType = MessageData.CallType.Leave;
                    break;
                case "start":
                    messageData.callType = MessageData.CallType.Start;
                    break;
            }
            
            messageData.callDuration = callTag.duration;
            
            switch (callTag.status) {
                case "wait":
                    messageData.callStatus = MessageData.CallStatus.Wait;
                    break;
                case "allow":
                    messageData.callStatus = MessageData.CallStatus.Allow;
                    break;
                case "forbid":
                    messageData.callStatus = MessageData.CallStatus.Forbid;
                    break;
            }
        }
    }

    /**
     * Copies the ids in order; parseMessage uses them only through contains.
     */
    private List<Long> parseUnreadIds(SafeJsonArray unreadArray) {
        List<Long> unreadIds = new ArrayList<Long>();
        for (int i = 0; i < unreadArray.length(); i++) {
            unreadIds.add(unreadArray.getLong(i));
        }
        return unreadIds;
    }

    /**
     * Checks every "user_friend" entry without stopping, so the last one decides isFriend. A
     * response with none leaves the field unchanged.
     */
    private void parseUserFriend(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.getString("type").equalsIgnoreCase("user_friend")) {
                isFriend = jsonObject.getJsonObject("data").getBoolean("friend") && jsonObject.getJsonObject("data").getLong("user_id") == profileId;
            }
        }
    }

    /**
     * Returns the status from the first element, across all "online" entries, that has both "id"
     * and "online_status"; the id value is not compared with profileId. Returning null tells the
     * caller to keep the stored status.
     */
    private OnlineStatus updateOnlineStatus(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.getString("type").equalsIgnoreCase("online")) {
                SafeJsonArray data = jsonObject.getJsonArray("data");
                for (int j = 0; j < data.length(); j++) {
                    SafeJsonObject obj = data.getJsonObject(j);
                    if (obj.hasName("id") && obj.hasName("online_status")) {
                        return new SafeJsonObjectExtended(obj).onlineStatus("online_status");
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Uses the same search as updateOnlineStatus but for "last_visit_time", so the two values may
     * come from different elements.
     */
    private DateTime updateLastVisitTime(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.getString("type").equalsIgnoreCase("online")) {
                SafeJsonArray data = jsonObject.getJsonArray("data");
                for (int j = 0; j < data.length(); j++) {
                    SafeJsonObject obj = data.getJsonObject(j);
                    if (obj.hasName("id") && obj.hasName("last_visit_time")) {
                        return new SafeJsonObjectExtended(obj).dateTime("last_visit_time");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true for the first "user_blocked" entry that names profileId, and null otherwise; it
     * never returns false.
     */
    private Boolean updateBlockedStatus(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.getString("type").equalsIgnoreCase("user_blocked")
                    && jsonObject.getJsonObject("data").getLong("user_id") == profileId) {
                return true;
            }
        }
        return null;
    }

    /**
     * Returns the "status" of the first "message_stopped" entry that has one, or null if none
     * does.
     */
    private Boolean updateMessagesStopped(final SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.getString("type").equalsIgnoreCase("message_stopped")) {
                SafeJsonObject data = jsonObject.getJsonObject("data");
                if (data.hasName("status")) {
                    return data.getBoolean("status");
                }
            }
        }
        return null;
    }

    /**
     * Reads the ids in "status" and derives both directions; && binds before ||. Two ids mean both
     * sides ignore each other. One id equal to profileId means the partner ignores the owner, and
     * one other id means the owner ignores the partner. Zero ids, or more than two, clear both
     * flags. Example: a status of [profileId] gives isUserIgnoreOwner true and isOwnerIgnoreUser
     * false.
     */
    private void parseUserIgnored(final SafeJsonObject userIgnoredObject) {
        List<Long> statuses = new ArrayList<Long>();
        SafeJsonArray statusArray = userIgnoredObject.getJsonArray("status");
        for (int i = 0; i < statusArray.length(); i++) {
            statuses.add(statusArray.getLong(i));
        }

        isOwnerIgnoreUser = statuses.size() == 2 || statuses.size() == 1 && !statuses.contains(profileId);
        isUserIgnoreOwner = statuses.size() == 2 || statuses.size() == 1 && statuses.contains(profileId);
    }
    
    /**
     * Returns the first entry whose type equals responseType, ignoring case; entries without
     * "type" are skipped.
     */
    private SafeJsonArray findMessages(SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.hasName("type") && responseType.equalsIgnoreCase(jsonObject.getString("type"))) {
                return jsonObject.getJsonArray("data");
            }
        }
        return null;
    }

    private SafeJsonObject findMessage(SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.hasName("type") && responseType.equalsIgnoreCase(jsonObject.getString("type"))) {
                return jsonObject.getJsonObject("data");
            }
        }
        return null;
    }

    /**
     * The type name here is compared with equals, so its case must match exactly.
     */
    private SafeJsonArray findUnreadIds(SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.hasName("type") && jsonObject.getString("type").equals("unread_ids")) {
                return jsonObject.getJsonObject("data").getJsonArray("unread_ids");
            }
        }
        return null;
    }

    private SafeJsonObject findUserIgnores(SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.hasName("type") && jsonObject.getString("type").equals("user_ignored")) {
                return jsonObject.getJsonObject("data");
            }
        }
        return null;
    }

    private SafeJsonObject findMessagesCounter(SafeJsonArray array) {
        for (int i = 0; i < array.length(); i++) {
            SafeJsonObject jsonObject = array.getJsonObject(i);
            if (jsonObject.hasName("type") && jsonObject.getString("type").equals("messages_counter")) {
                return jsonObject.getJsonObject("data");
            }
        }
        return null;
    }
}
