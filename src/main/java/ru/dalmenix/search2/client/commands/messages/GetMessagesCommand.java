/*
 * Turns a conversation reply, a JSON array of entries shaped {"type": ..., "data": ...}, into
 * MessageData objects, attachment records and per-profile state. The responseType given by the
 * subclass selects the entry holding either a message array or a single message. Other entry types
 * carry unread ids, a message counter, ignore, friend, block and online data. parseResponse finds
 * those entries first, then parses and optionally saves the messages and the counter, and finally
 * updates the stored profile. modifyRepositories decides whether friend, ignore and block fields
 * are rewritten, and useRepositories gates every repository load and write, so both must be set
 * before parseResponse.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.dao.data.MessageAttachmentData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import app.data.FriendsStorage;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.CounterRepository;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.FriendListType;
import ru.dalmenix.search2.data.enums.MessageState;
import ru.dalmenix.search2.data.enums.OnlineStatus;
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Results collect in public fields that are never cleared, so a second parseResponse call on the
 * same instance appends to messageDataList and messageAttachmentDatas.
 */
public abstract class GetMessagesCommand implements TaborCommand {
    //region repositories
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final FriendsStorage friendDataRepository = ServiceLocator.getService(FriendsStorage.class);
    private final MessageDao messageDataRepository = ServiceLocator.getService(MessageDao.class);
    private final CounterRepository countersRepository = ServiceLocator.getService(CounterRepository.class);
    //endregion

    protected BaseDao.SessionCallback beforeTransactionInterceptor;
    public boolean useRepositories = true;
    /**
     * Filled by parseBb from "bb" entries, separately from the per-message attachments that
     * parseTag adds to each MessageData.
     */
    public List<MessageAttachmentData> messageAttachmentDatas = new ArrayList<>();

    public List<MessageData> messageDataList = new ArrayList<>();

    /**
     * Stays null when no user_friend entry arrives; isFriend() and parseResponse both treat null
     * as false.
     */
    public Boolean isFriend;
    private final String responseType;
    /**
     * Never assigned in this class; parseResponse reads it only when modifyRepositories is true,
     * so it must be set beforehand for the ignore-list update to happen.
     */
    public Boolean isIgnored;
    public ProfileData profileData;

    public DateTime newLastVisitTime;
    public Boolean newIsBlocked;
    public OnlineStatus newOnlineStatus;
    /**
     * Stays null unless the reply contains a messages_counter entry.
     */
    public Integer messagesCount;
    private final long profileId;
    /**
     * Chooses the final branch of parseResponse: true rewrites friend, ignore and block state plus
     * the friend list type; false refreshes only online status and last visit time.
     */
    private boolean modifyRepositories;

    /**
     * Written only by parseUserIgnored; both stay false when no user_ignored entry is present.
     */
    private boolean isUserIgnoreOwner, isOwnerIgnoreUser;


    public GetMessagesCommand(String responseType, long profileId, boolean modifyRepositories) {
        this.responseType = responseType;
        this.profileId = profileId;
        this.modifyRepositories = modifyRepositories;
    }

    /**
     * Returns the data object of the first entry whose type matches responseType, ignoring case,
     * or null; entries without a "type" key are skipped. findMessages below searches the same way
     * but reads the data as an array.
     */
    private SafeJsonObject findMessage(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.hasName("type") && responseType.equalsIgnoreCase(object.getString("type")))
                return object.getJsonObject("data");
        }
        return null;
    }

    private SafeJsonArray findMessages(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.hasName("type") && responseType.equalsIgnoreCase(object.getString("type")))
                return object.getJsonArray("data");
        }
        return null;
    }

    /**
     * Unlike the responseType lookups, this and the next two searches compare the type
     * case-sensitively.
     */
    private SafeJsonObject findMessagesCounter(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.hasName("type") && object.getString("type").equals("messages_counter"))
                return object.getJsonObject("data");
        }
        return null;
    }

    /**
     * Returns the unread_ids array nested inside the entry's data object, not the data object
     * itself.
     */
    private SafeJsonArray findUnreadIds(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.hasName("type") && object.getString("type").equals("unread_ids"))
                return object.getJsonObject("data").getJsonArray("unread_ids");
        }
        return null;
    }

    private SafeJsonObject findUserIgnores(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.hasName("type") && object.getString("type").equals("user_ignored"))
                return object.getJsonObject("data");
        }
        return null;
    }

    public List<MessageAttachmentData> getMessageAttachments() {
        return messageAttachmentDatas;
    }

    public List<MessageData> getMessageDataList() {
        return messageDataList;
    }

    /**
     * Loads the stored profile on every call rather than returning the profileData field set by
     * parseResponse; with repositories off it returns a new ProfileData that holds only the id.
     */
    public ProfileData getProfileData() {
        if (useRepositories)
            return profilesDao.loadProfile(profileId);
        else
            return new ProfileData(profileId);
    }

    public boolean isFriend() {
        return isFriend != null && isFriend;
    }

    /**
     * Expects data.bb shaped like "[k1][k2]": it drops the outer brackets and splits on "][". For
     * example, "[img a][img b]" becomes "img a][img b", giving the keys "img a" and "img b". Each
     * key is read as an ImgTag, whose photo id, message-format thumb and tag text become one
     * attachment.
     */
    private void parseBb(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("bb")) {
                String bb = object.getJsonObject("data").getString("bb");
                // Guards substring(1, length - 1); a value shorter than two characters adds no
                // attachments.
                if (bb.length() >= 2) {
                    bb = bb.substring(1, bb.length() - 1);
                    String[] keys = bb.split("\\]\\[");
                    for (String key : keys) {
                        ImgTag imgTag = new ImgTag(key);
                        MessageAttachmentData messageAttachment = new MessageAttachmentData();
                        messageAttachment.photoId = imgTag.pid;
                        messageAttachment.thumb = imgTag.toPhoto().toMessageFormat();
                        messageAttachment.tag = imgTag.toTag();
                        messageAttachmentDatas.add(messageAttachment);
                    }
                }
            }
        }
    }

    /**
     * Rewrites link markup into HTML anchors one at a time, rescanning the whole message after
     * each replacement until nothing more matches. The [url=link]text[/url] form is tried first;
     * if it is absent or incomplete, [url]link[/url] is tried, with the content used as both href
     * and text.
     */
    private void parseLinks(MessageData messageData) {
        String startUrlTag = "[url=";
        String endUrlTag = "[/url]";
        while (true) {
            // Reset on every pass because the second half of the loop reassigns startUrlTag to
            // "[url]".
            startUrlTag = "[url=";
            int startIndex = messageData.message.indexOf(startUrlTag);
            if (startIndex != -1) {
                int findIndex = messageData.message.indexOf("]", startIndex + startUrlTag.length());
                if (findIndex != -1) {
                    String link = messageData.message.substring(startIndex + startUrlTag.length(), findIndex);
                    // Example: in "[url=x]y[/url]", link is "x" and content is "y", so the whole
                    // span becomes "<a href='x'>y</a>".
                    int endIndex = messageData.message.indexOf(endUrlTag, findIndex + 1);
                    if (endIndex != -1) {
                        String content = messageData.message.substring(findIndex + 1, endIndex);
                        replaceLinks(messageData, startIndex, endIndex + endUrlTag.length(), link, content);
                        continue;
                    }
                }
            }

            startUrlTag = "[url]";
            endUrlTag = "[/url]";
            startIndex = messageData.message.indexOf(startUrlTag);
            if (startIndex != -1) {
                int findIndex = messageData.message.indexOf(endUrlTag, startIndex + startUrlTag.length());
                if (findIndex != -1) {
                    String content = messageData.message.substring(startIndex + startUrlTag.length(), findIndex);

                    replaceLinks(messageData, startIndex, findIndex + endUrlTag.length(), content, content);
                    continue;
                }
            }

            // Reached when neither form has a complete opening and closing pair; unclosed markup
            // is left in the text.
            break;
        }
    }

    //бан
    public static void beforeParseTags(MessageData messageData) {
        // An exact "[спам]" message is replaced with a fixed notice before tag scanning, so that
        // bracket pair never reaches parseTag.
        if (messageData.message.equals("[спам]"))
            messageData.message = "Сообщение заблокировано за спам.";
    }

    /**
     * Dispatches on the tag's prefix. img adds a photo attachment, voice sets the URL and
     * duration, feed sets the post id, and call sets direction, type, duration and status. Other
     * prefixes are ignored. The call switches have no default case, so an unknown direction, type
     * or status leaves that field unchanged.
     */
    public static void parseTag(String tag, MessageData messageData) {
        if (tag.startsWith("img")) {
            ImgTag imgTag = new ImgTag(tag);
            Avatar photo = imgTag.toPhoto();

            MessageData.Attachment attachment = new MessageData.Attachment(imgTag.pid, photo);
            messageData.attachments.add(attachment);
        } else if (tag.startsWith("voice")) {
            VoiceTag voiceTag = new VoiceTag(tag);
            messageData.voiceUrl = voiceTag.toUrl();
            messageData.voiceDuration = voiceTag.duration;
        } else if (tag.startsWith("feed")) {
            FeedTag feedTag = new FeedTag(tag);
            messageData.postId = feedTag.post_id;
        } else if (tag.startsWith("call")) {
            CallTag callTag = new CallTag(tag);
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
                case "leave":
                    messageData.callType = MessageData.CallType.Leave;
                    break;
                case "permission":
                    messageData.callType = MessageData.CallType.Permission;
                    break;
                case "answer":
                    messageData.callType = MessageData.CallType.Answer;
                    break;
                case "start":
                    messageData.callType = MessageData.CallType.Start;
                    break;
            }
            messageData.callDuration = callTag.duration;
            switch (callTag.status) {
                case "forbid":
                    messageData.callStatus = MessageData.CallStatus.Forbid;
                    break;
                case "wait":
                    messageData.callStatus = MessageData.CallStatus.Wait;
                    break;
                case "allow":
                    messageData.callStatus = MessageData.CallStatus.Allow;
                    break;
            }
        }
    }

    /**
     * Tracks bracket depth while scanning: characters after a '[' are buffered, and when a ']'
     * brings the depth back to zero the buffer goes to parseTag. For example, "hi [img x]" calls
     * parseTag("img x"). The buffer is reset on every ']', and messageData.message itself is left
     * unchanged.
     */
    public static void parseTags(MessageData messageData) {
        beforeParseTags(messageData);

        String message = messageData.message;
        StringBuilder sb = new StringBuilder();
        int tcount = 0;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);

            // Checked before appending, so the ']' that closes a tag is not stored in the buffer.
            if (tcount > 0 && c == ']') {
                tcount--;
                if (tcount == 0)
                    parseTag(sb.toString(), messageData);
                sb = new StringBuilder();
            }
            if (tcount > 0) {
                sb.append(c);
            }
            // Checked after appending, so the '[' that opens a top-level tag is not stored, while
            // a '[' inside a tag is.
            if (c == '[')
                tcount++;
        }
    }

    /**
     * parseMessage uses these ids to mark a message Unread when its id appears here and Read
     * otherwise.
     */
    private List<Long> parseUnreadIds(SafeJsonArray body) {
        ArrayList<Long> unreadIds = new ArrayList<>();
        for (int i = 0; i < body.length(); i++) {
            long lastId = body.getLong(i);
            unreadIds.add(lastId);
        }
        return unreadIds;
    }

    /**
     * Every user_friend entry overwrites isFriend, so the last one decides; it is true only when
     * data.friend is true and data.user_id equals this profile id.
     */
    private void parseUserFriend(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("user_friend")) {
                isFriend = object.getJsonObject("data").getBoolean("friend") && object.getJsonObject("data").getLong("user_id") == profileId;
            }
        }
    }

    /**
     * data.status lists user ids. With profileId 7: [7] or [3,7] sets isUserIgnoreOwner true and
     * isOwnerIgnoreUser false; [3] sets them false and true; [] sets them false and true.
     */
    private void parseUserIgnored(SafeJsonObject body) {
        List<Long> status = new ArrayList<>();
        SafeJsonArray array = body.getJsonArray("status");
        for (int i = 0; i < array.length(); i++) {
            long lastId = array.getLong(i);
            status.add(lastId);
        }
        isOwnerIgnoreUser = !status.contains(profileId);
        isUserIgnoreOwner = status.size() == 2 || (status.size() == 1 && status.contains(profileId));
    }

    /**
     * Builds one message. The text has emoji shortcodes replaced, is unescaped, then has links
     * converted and tags parsed. profileId comes from this command, not from the JSON.
     */
    public MessageData parseMessage(SafeJsonObject object, List<Long> unreadMessages) {
        SafeJsonObjectExtended extendedObject = new SafeJsonObjectExtended(object);
        MessageData messageData = new MessageData();
        messageData.messageId = object.getLong("message_id");
        messageData.message = EmojiShortcodeReplacer.replaceShortcodes(object.getString("message"));
        messageData.message = MessageUtils.unescapeMessage(messageData.message);
        messageData.profileId = profileId;
        messageData.fromId = object.getLong("from_id");
        messageData.putTime = extendedObject.dateTime("putdate");
        messageData.isEdited = object.getBoolean("edited");
        messageData.messageState = unreadMessages.contains(messageData.messageId) ? MessageState.Unread : MessageState.Read;
        // Must precede parseTags: once [url] pairs have become HTML anchors, their brackets are no
        // longer handed to parseTag as tags.
        parseLinks(messageData);
        parseTags(messageData);
        return messageData;
    }

    /**
     * Appends every parsed message; with repositories on, messageDataList is then replaced by
     * whatever saveMessages returns, and beforeTransactionInterceptor is passed along, null unless
     * assigned elsewhere.
     */
    private void parseMessages(SafeJsonArray body, List<Long> unreadIds) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            MessageData messageData = parseMessage(object, unreadIds);
            messageDataList.add(messageData);
        }
        if (useRepositories)
            messageDataList = messageDataRepository.saveMessages(messageDataList, beforeTransactionInterceptor);
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The reply body must be a JSON array of typed entries.
        SafeJsonArray body = new SafeJsonArray(response.getBody());
        SafeJsonArray messages = findMessages(body);
        SafeJsonObject newMessage = findMessage(body);
        SafeJsonArray unreadIds = findUnreadIds(body);
        SafeJsonObject userIgnored = findUserIgnores(body);
        SafeJsonObject newMessagesCounter = findMessagesCounter(body);

        // Each scan walks the whole array on its own, so entry order matters only for which match
        // wins.
        parseUserFriend(body);
        parseBb(body);

        // Stays empty when no unread_ids entry arrives, which marks every parsed message Read.
        List<Long> unreadIdsList = new ArrayList<>();
        if (newMessagesCounter != null) {
            messagesCount = newMessagesCounter.getInteger("message_count");
            if (useRepositories)
                countersRepository.setCounter(CounterType.MessagesCount, messagesCount);
        }
        if (unreadIds != null)
            unreadIdsList = parseUnreadIds(unreadIds);
        if (userIgnored != null)
            parseUserIgnored(userIgnored);

        // A non-empty array under responseType takes priority; otherwise a single object under
        // that type is parsed only if it has message_id, and it is saved the same way as an array.
        if (messages != null && messages.length() > 0)
            parseMessages(messages, unreadIdsList);
        else if (newMessage != null && newMessage.hasName("message_id")) {
            MessageData message = parseMessage(newMessage, unreadIdsList);
            messageDataList.add(message);
            if (useRepositories)
                messageDataList = messageDataRepository.saveMessages(messageDataList, beforeTransactionInterceptor);
        }
        // Each of these returns null when its entry is absent and is computed even when no
        // messages arrived.
        newOnlineStatus = updateOnlineStatus(body);
        newLastVisitTime = updateLastVisitTime(body);
        newIsBlocked = updateBlockedStatus(body);
        updateMessagesStopped(body);

        if (modifyRepositories) {
            // An ignored profile is moved to the ignore list, and the friend check below is
            // skipped, so ignoring overrides friendship.
            if (isIgnored != null && isIgnored) {
                if (useRepositories)
                    friendDataRepository.setListType(profileId, FriendListType.IgnoreList);
            }
            if (isIgnored == null || !isIgnored)
            {
                if (isFriend != null && isFriend) {
                    if (useRepositories)
                        friendDataRepository.setListType(profileId, FriendListType.AllFriends);
                }
            }
            ProfileData dbProfileData;
            if (useRepositories)
                dbProfileData = profilesDao.loadProfile(profileId);
            else
                dbProfileData = new ProfileData(profileId);
            // Missing flags are written as false here, so a reply without user_friend or
            // user_blocked clears the stored friend and block state; online status and last visit
            // time are overwritten only when present.
            dbProfileData.profileInfo.ignored = isUserIgnoreOwner;
            dbProfileData.profileInfo.isFriend = isFriend == null ? false : isFriend;
            dbProfileData.profileInfo.isBlocked = newIsBlocked == null ? false : newIsBlocked;
            if (newOnlineStatus != null)
                dbProfileData.profileInfo.onlineStatus = newOnlineStatus;
            if (newLastVisitTime != null)
                dbProfileData.profileInfo.lastVisitTime = newLastVisitTime;
            // profileData holds the updated record whether or not it was saved.
            profileData = dbProfileData;
            if (useRepositories)
                profilesDao.saveProfile(dbProfileData);
        } else {
            // Without modifyRepositories, only online status and last visit time are refreshed on
            // the stored profile.
            ProfileData dbProfileData;
            if (useRepositories)
                dbProfileData = profilesDao.loadProfile(profileId);
            else
                dbProfileData = new ProfileData(profileId);
            if (newOnlineStatus != null)
                dbProfileData.profileInfo.onlineStatus = newOnlineStatus;
            if (newLastVisitTime != null)
                dbProfileData.profileInfo.lastVisitTime = newLastVisitTime;
            profileData = dbProfileData;
            if (useRepositories)
                profilesDao.saveProfile(dbProfileData);
        }
    }

    /**
     * Replaces message[startIndex, endIndex) with an anchor, inserting link and text verbatim. For
     * "a [url]x[/url] b", start 2 and end 8+6=14 give "a <a href='x'>x</a> b".
     */
    private void replaceLinks(MessageData messageData, int startIndex, int endIndex, String link, String linkText) {
        StringBuilder content = new StringBuilder(messageData.message.substring(0, startIndex));
        content.append("<a href='").append(link).append("'>").append(linkText).append("</a>");
        content.append(messageData.message.substring(endIndex));
        messageData.message = content.toString();
    }

    /**
     * Returns true only when a user_blocked entry names this profile, otherwise null rather than
     * false; parseResponse maps null to false.
     */
    private Boolean updateBlockedStatus(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("user_blocked")) {
                if (object.getJsonObject("data").getLong("user_id") == profileId) {
                    return true;
                }
            }
        }
        return null;
    }

    /**
     * Returns last_visit_time from the first object, across all online entries, that has both id
     * and last_visit_time; the id value is not compared with profileId.
     */
    private DateTime updateLastVisitTime(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("online")) {
                SafeJsonArray data = object.getJsonArray("data");
                for (int j = 0; j < data.length(); j++) {
                    SafeJsonObject jsonObject = data.getJsonObject(j);
                    if (jsonObject.hasName("id") && jsonObject.hasName("last_visit_time")) {
                        SafeJsonObjectExtended extendedObject = new SafeJsonObjectExtended(jsonObject);
                        return extendedObject.dateTime("last_visit_time");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the boolean status of the first message_stopped entry that carries one, or null.
     */
    private Boolean updateMessagesStopped(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("message_stopped")) {
                SafeJsonObject jsonObject = object.getJsonObject("data");
                if (jsonObject.hasName("status")) {
                    return jsonObject.getBoolean("status");
                }
            }
        }
        return null;
    }

    /**
     * Same search as updateLastVisitTime, but reads online_status and converts it with
     * SafeJsonObjectExtended.onlineStatus.
     */
    private OnlineStatus updateOnlineStatus(SafeJsonArray body) {
        for (int i = 0; i < body.length(); i++) {
            SafeJsonObject object = body.getJsonObject(i);
            if (object.getString("type").equalsIgnoreCase("online")) {
                SafeJsonArray data = object.getJsonArray("data");
                for (int j = 0; j < data.length(); j++) {
                    SafeJsonObject jsonObject = data.getJsonObject(j);
                    if (jsonObject.hasName("id") && jsonObject.hasName("online_status")) {
                        SafeJsonObjectExtended extendedObject = new SafeJsonObjectExtended(jsonObject);
                        return extendedObject.onlineStatus("online_status");
                    }
                }
            }
        }
        return null;
    }
}
