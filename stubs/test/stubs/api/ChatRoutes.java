/* Stand-in API server (part of TaborApiStandIn): the calls of dialogs, chat messages and the photos uploaded for them. */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the messages sent between accounts; dialogs, unread counts and the messages of a dialog
 * are computed from them.
 */
final class ChatRoutes implements TaborApiStandIn.Part {

    /** Dialogs on one page of GET /messages/users. */
    static final int DIALOGS_PER_PAGE = 20;
    /** Messages in one reply of a dialog's messages. */
    static final int MESSAGES_PER_PAGE = 25;
    /** Photos an account may upload for its messages a day. */
    static final int MESSAGE_PHOTOS_PER_DAY = 10;

    static final class Message {
        long id;
        long fromId;
        long toId;
        String text;
        String putdate;
        boolean read;
        boolean edited;
        /** The accounts that removed it for themselves only. */
        final List<Long> removedFor = new ArrayList<>();
        /** Its reactions as the message's tags ([reaction#USER#EMOJI]), in the order given. */
        final List<String> reactions = new ArrayList<>();
    }

    /** A photo uploaded for a message (/messages/uploader), kept until its owner deletes it. */
    static final class Upload {
        long id;
        long ownerId;
        byte[] picture;
        String putdate;
    }

    /** All messages, oldest first. */
    private final List<Message> messages = new ArrayList<>();
    /** The photos uploaded for messages, by id. */
    private final Map<Long, Upload> uploads = new LinkedHashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        // An uploaded photo's address is fetched without a token, as an image loader does.
        if (route.matches("GET /files/messages/[0-9]+\\.jpg")) {
            Upload upload = uploads.get(Long.parseLong(call.path.replaceAll("[^0-9]", "")));
            return upload == null ? TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such picture") : new TaborApiStandIn.Reply(upload.picture);
        }
        if (call.path.startsWith("/messages/uploader")) return call.account == null ? TaborApiStandIn.signInRequired() : uploader(api, call, route);
        if (route.equals("GET /messages/photos")) return call.account == null ? TaborApiStandIn.signInRequired() : photos(api, call);
        if (route.equals("POST /messages/voice_messages")) return call.account == null ? TaborApiStandIn.signInRequired() : sendVoice(api, call);
        if (route.equals("POST /messages/reactions") || route.equals("DELETE /messages/reactions")) {
            return call.account == null ? TaborApiStandIn.signInRequired() : reaction(call, call.method.equals("POST"));
        }
        if (!route.equals("GET /messages/users") && !route.equals("POST /messages/messages")
                && !route.equals("GET /messages/messages") && !route.equals("POST /messages/dialogs")
                && !route.equals("PUT /messages/messages") && !route.equals("DELETE /messages/messages")) {
            return null;
        }
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /messages/users")) return call.query.containsKey("user_id") ? dialog(api, call) : dialogs(api, call);
        if (route.equals("POST /messages/messages")) return send(api, call);
        if (route.equals("PUT /messages/messages")) return edit(call);
        if (route.equals("DELETE /messages/messages")) return remove(call);
        if (route.equals("POST /messages/dialogs")) return dialogMessages(call, Long.MAX_VALUE, "messages");
        if (call.query.containsKey("message_id")) return oneMessage(call);
        return dialogMessages(call, Long.parseLong(call.query.getOrDefault("offset_id", String.valueOf(Long.MAX_VALUE))), "old_messages");
    }

    /** The messages the caller and that user sent each other, oldest first. */
    private List<Message> between(long ownId, long userId) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.removedFor.contains(ownId)) continue;
            if ((message.fromId == ownId && message.toId == userId) || (message.fromId == userId && message.toId == ownId)) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * Posts a message to user_id; one that answers (message_id) starts with the answered message's
     * reply tag, [replay#ID#FROM#->>TEXT<<-]. The reply holds it as "sent_message".
     */
    private TaborApiStandIn.Reply send(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long userId = call.body.has("user_id") ? call.body.get("user_id").getAsLong() : 0;
        String text = TaborApiStandIn.string(call.body, "message");
        if (api.account(userId) == null || userId == call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        if (text.isEmpty()) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The message is empty");
        }
        if (call.body.has("message_id")) {
            long answered = call.body.get("message_id").getAsLong();
            for (Message quoted : between(call.account.id, userId)) {
                if (quoted.id == answered) text = "[replay#" + quoted.id + "#" + quoted.fromId + "#->>" + quoted.text + "<<-]" + text;
            }
        }
        Message message = new Message();
        message.id = api.nextId();
        message.fromId = call.account.id;
        message.toId = userId;
        message.text = text;
        message.putdate = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
        messages.add(message);
        // The other user's app learns of it from the long poll's message counter.
        JsonObject counter = new JsonObject();
        counter.addProperty("event", "message");
        counter.addProperty("from_id", message.fromId);
        PollingRoutes.signal(api, userId, "counters", counter);
        JsonArray body = new JsonArray();
        body.add(event("sent_message", json(message)));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * A call-permission request from fromId to toId as a message of their dialog, its tag
     * [call#permission#out#wait]; the other user's app learns of it as of any message.
     */
    static void postCallPermission(TaborApiStandIn api, long fromId, long toId) {
        ChatRoutes chat = api.part(ChatRoutes.class);
        Message message = new Message();
        message.id = api.nextId();
        message.fromId = fromId;
        message.toId = toId;
        message.text = "[call#permission#out#wait]";
        message.putdate = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
        chat.messages.add(message);
        JsonObject counter = new JsonObject();
        counter.addProperty("event", "message");
        counter.addProperty("from_id", fromId);
        PollingRoutes.signal(api, toId, "counters", counter);
    }

    /**
     * The answer (allow or forbid) to askerId's latest waiting call-permission request: the
     * message becomes the answerer's, its tag [call#permission#out#STATUS].
     */
    static void answerCallPermission(TaborApiStandIn api, long answererId, long askerId, String status) {
        List<Message> messages = api.part(ChatRoutes.class).messages;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.fromId != askerId || message.toId != answererId || !message.text.equals("[call#permission#out#wait]")) continue;
            message.fromId = answererId;
            message.toId = askerId;
            message.text = "[call#permission#out#" + status + "]";
            return;
        }
    }

    /**
     * Posts a voice message to user_id: the uploaded Ogg Opus file (a multipart form's "file") as a
     * voice tag, [voice#date#from#shard#voice#sid#seconds], whose seconds are the stream's length
     * (its last page's granule position at 48 kHz); the reply holds it as "sent_message".
     */
    private TaborApiStandIn.Reply sendVoice(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Map<String, String> fields = PhotoRoutes.multipart(call, new LinkedHashMap<>());
        long userId = fields.containsKey("user_id") ? Long.parseLong(fields.get("user_id").trim()) : 0;
        byte[] file = fields.getOrDefault("file", "").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (api.account(userId) == null || userId == call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        int last = new String(file, java.nio.charset.StandardCharsets.ISO_8859_1).lastIndexOf("OggS");
        if (last < 0 || last + 14 > file.length) {
            JsonObject invalid = new JsonObject();
            invalid.addProperty("voice_extension", true);
            JsonArray body = new JsonArray();
            body.add(event("invalid_message", invalid));
            return new TaborApiStandIn.Reply(200, body);
        }
        long granule = java.nio.ByteBuffer.wrap(file, last + 6, 8).order(java.nio.ByteOrder.LITTLE_ENDIAN).getLong();
        Message message = new Message();
        message.id = api.nextId();
        message.fromId = call.account.id;
        message.toId = userId;
        message.putdate = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
        message.text = "[voice#" + message.putdate.substring(0, 10).replace("-", "") + "#" + message.fromId + "#1#" + message.id
                + "#0#" + granule / 48000 + "]";
        messages.add(message);
        JsonArray body = new JsonArray();
        body.add(event("sent_message", json(message)));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * The photos of messages: the caller's daily limit and how much of it is used (GET), one picture
     * uploaded (POST: a multipart form's files[], local_photo_ids[] and to_id; a file that is no
     * picture, or one past the limit, gets an error), or the caller's own upload deleted
     * (DELETE /messages/uploader/{id}). A message carries an upload as its image tag,
     * [img#date#owner#shard#photo#seed].
     */
    private TaborApiStandIn.Reply uploader(TaborApiStandIn api, TaborApiStandIn.Call call, String route) {
        String today = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        int usedToday = 0;
        for (Upload upload : uploads.values()) {
            if (upload.ownerId == call.account.id && upload.putdate.equals(today)) usedToday++;
        }
        if (route.equals("GET /messages/uploader")) {
            JsonObject body = new JsonObject();
            body.addProperty("max_message_photo_limit", MESSAGE_PHOTOS_PER_DAY);
            body.addProperty("current_message_photo_limit", usedToday);
            return TaborApiStandIn.ok(body);
        }
        if (route.matches("DELETE /messages/uploader/[0-9]+")) {
            Upload upload = uploads.get(TaborApiStandIn.idAt(call.path));
            if (upload == null || upload.ownerId != call.account.id) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such photo");
            uploads.remove(upload.id);
            return TaborApiStandIn.ok(new JsonObject());
        }
        if (!route.equals("POST /messages/uploader")) return null;
        Map<String, String> fields = PhotoRoutes.multipart(call, new LinkedHashMap<>());
        byte[] bytes = fields.getOrDefault("files[]", "").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        boolean picture = bytes.length > 4 && ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G'
                || (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        JsonObject file = new JsonObject();
        file.addProperty("local_photo_id", fields.getOrDefault("local_photo_ids[]", "0"));
        if (!picture) {
            file.addProperty("error", "The file is not a picture");
        } else if (usedToday >= MESSAGE_PHOTOS_PER_DAY) {
            file.addProperty("error", "The photo limit of the day is reached");
        } else {
            Upload upload = new Upload();
            upload.id = api.nextId();
            upload.ownerId = call.account.id;
            upload.picture = bytes;
            upload.putdate = today;
            uploads.put(upload.id, upload);
            file.addProperty("photo_id", upload.id);
            file.addProperty("thumbnail_url", api.baseUrl() + "files/messages/" + upload.id + ".jpg");
            file.addProperty("putdate", upload.putdate);
            file.addProperty("user_id", upload.ownerId);
            file.addProperty("shard", 1);
            file.addProperty("sid", upload.id % 1000);
        }
        JsonArray files = new JsonArray();
        files.add(file);
        JsonObject body = new JsonObject();
        body.add("files", files);
        return TaborApiStandIn.ok(body);
    }

    /** The message message_id of the caller's dialog with user_id, or null. */
    private Message find(TaborApiStandIn.Call call, long userId, long messageId) {
        for (Message message : between(call.account.id, userId)) {
            if (message.id == messageId) return message;
        }
        return null;
    }

    /** Changes the text of the caller's own message; the reply holds it as "edited_message". */
    private TaborApiStandIn.Reply edit(TaborApiStandIn.Call call) {
        long userId = call.body.has("user_id") ? call.body.get("user_id").getAsLong() : 0;
        long messageId = call.body.has("message_id") ? call.body.get("message_id").getAsLong() : 0;
        String text = TaborApiStandIn.string(call.body, "message");
        Message message = find(call, userId, messageId);
        if (message == null || message.fromId != call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such message");
        }
        if (text.isEmpty()) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The message is empty");
        }
        message.text = text;
        message.edited = true;
        JsonArray body = new JsonArray();
        body.add(event("edited_message", json(message)));
        return new TaborApiStandIn.Reply(200, body);
    }

    /** Removes a message of the caller's dialog: for the caller only, or with mutual for both users. */
    private TaborApiStandIn.Reply remove(TaborApiStandIn.Call call) {
        long userId = Long.parseLong(call.query.getOrDefault("user_id", "0"));
        // Without a message_id the caller's whole dialog with user_id is cleared, for the caller only.
        if (!call.query.containsKey("message_id")) {
            for (Message message : between(call.account.id, userId)) message.removedFor.add(call.account.id);
            return TaborApiStandIn.ok(new JsonObject());
        }
        Message message = find(call, userId, Long.parseLong(call.query.getOrDefault("message_id", "0")));
        if (message == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such message");
        if ("true".equals(call.query.get("mutual"))) {
            messages.remove(message);
        } else {
            message.removedFor.add(call.account.id);
        }
        return TaborApiStandIn.ok(new JsonObject());
    }

    /**
     * Puts the caller's reaction (POST: user_id, message_id and the emoji as message; the reply holds
     * the message as "sent_message") on a message of the caller's dialog, or takes it off (DELETE:
     * user_id, message_id and reaction). A user puts each emoji on a message once.
     */
    private TaborApiStandIn.Reply reaction(TaborApiStandIn.Call call, boolean put) {
        long userId = put ? (call.body.has("user_id") ? call.body.get("user_id").getAsLong() : 0) : Long.parseLong(call.query.getOrDefault("user_id", "0"));
        long messageId = put ? (call.body.has("message_id") ? call.body.get("message_id").getAsLong() : 0) : Long.parseLong(call.query.getOrDefault("message_id", "0"));
        String emoji = put ? TaborApiStandIn.string(call.body, "message") : call.query.getOrDefault("reaction", "");
        Message message = find(call, userId, messageId);
        if (message == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such message");
        if (emoji.isEmpty() || emoji.contains("#") || emoji.contains("]")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such reaction");
        }
        String tag = "[reaction#" + call.account.id + "#" + emoji + "]";
        if (!put) {
            if (!message.reactions.remove(tag)) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such reaction");
            return TaborApiStandIn.ok(new JsonObject());
        }
        if (!message.reactions.contains(tag)) message.reactions.add(tag);
        JsonArray body = new JsonArray();
        body.add(event("sent_message", json(message)));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * One page of the caller's dialog with user_id: the newest messages before offset_id, newest
     * first, with the ids of those the caller has not read.
     */
    private TaborApiStandIn.Reply dialogMessages(TaborApiStandIn.Call call, long beforeId, String type) {
        long userId = Long.parseLong(call.query.getOrDefault("user_id", "0"));
        List<Message> dialog = between(call.account.id, userId);
        JsonArray list = new JsonArray();
        JsonArray unread = new JsonArray();
        for (int i = dialog.size() - 1; i >= 0 && list.size() < MESSAGES_PER_PAGE; i--) {
            Message message = dialog.get(i);
            if (message.id >= beforeId) continue;
            list.add(json(message));
            if (message.toId == call.account.id && !message.read) unread.add(message.id);
        }
        JsonObject unreadIds = new JsonObject();
        unreadIds.add("unread_ids", unread);
        JsonArray body = new JsonArray();
        body.add(event(type, list));
        body.add(event("unread_ids", unreadIds));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * One message of the caller's dialog with user_id by its id (message_id), as "old_message", with
     * the ids of those the caller has not read; one sent to the caller is read once it is given.
     */
    private TaborApiStandIn.Reply oneMessage(TaborApiStandIn.Call call) {
        long userId = Long.parseLong(call.query.getOrDefault("user_id", "0"));
        long messageId = Long.parseLong(call.query.get("message_id"));
        JsonArray body = new JsonArray();
        JsonArray unread = new JsonArray();
        for (Message message : between(call.account.id, userId)) {
            if (message.id == messageId) {
                if (message.toId == call.account.id) message.read = true;
                body.add(event("old_message", json(message)));
            }
            if (message.toId == call.account.id && !message.read) unread.add(message.id);
        }
        if (body.size() == 0) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such message");
        JsonObject unreadIds = new JsonObject();
        unreadIds.add("unread_ids", unread);
        body.add(event("unread_ids", unreadIds));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * The caller's dialogs, the latest message first: "all" gives every dialog, "readed" those
     * with no message unread by the caller. Pages are numbered from 1.
     */
    private TaborApiStandIn.Reply dialogs(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long ownId = call.account.id;
        boolean readOnly = "readed".equals(call.query.get("list_type"));
        // The partner of each dialog with its unread message ids, in the order of the latest message.
        Map<Long, List<Long>> unreadByUser = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.fromId != ownId && message.toId != ownId) continue;
            long partner = message.fromId == ownId ? message.toId : message.fromId;
            List<Long> unread = unreadByUser.computeIfAbsent(partner, id -> new ArrayList<>());
            if (message.toId == ownId && !message.read) unread.add(message.id);
        }
        List<Long> partners = new ArrayList<>();
        for (Map.Entry<Long, List<Long>> entry : unreadByUser.entrySet()) {
            if (!readOnly || entry.getValue().isEmpty()) partners.add(entry.getKey());
        }
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        JsonArray users = new JsonArray();
        JsonObject unreadJson = new JsonObject();
        for (int i = (page - 1) * DIALOGS_PER_PAGE; i < Math.min(partners.size(), page * DIALOGS_PER_PAGE); i++) {
            TaborApiStandIn.Account account = api.account(partners.get(i));
            users.add(user(account));
            JsonArray unread = new JsonArray();
            for (Long id : unreadByUser.get(account.id)) unread.add(id);
            unreadJson.add(String.valueOf(account.id), unread);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.addProperty("page_count", (partners.size() + DIALOGS_PER_PAGE - 1) / DIALOGS_PER_PAGE);
        JsonArray body = new JsonArray();
        body.add(event("users", data));
        body.add(event("unread_by_user", unreadJson));
        return new TaborApiStandIn.Reply(200, body);
    }

    /** The caller's dialog with user_id (GET /messages/users?user_id=): that user and the ids of their messages the caller has not read. */
    private TaborApiStandIn.Reply dialog(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = api.account(Long.parseLong(call.query.get("user_id")));
        if (account == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        JsonArray unread = new JsonArray();
        for (Message message : between(call.account.id, account.id)) {
            if (message.toId == call.account.id && !message.read) unread.add(message.id);
        }
        JsonObject unreadJson = new JsonObject();
        unreadJson.add(String.valueOf(account.id), unread);
        JsonArray body = new JsonArray();
        body.add(event("user_info", user(account)));
        body.add(event("unread_by_user", unreadJson));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * A photo of a dialog with the photos around it (/messages/photos): the photos that the
     * messages between the caller and the photo's sender carry as image tags
     * ([img#date#user#shard#photo#seed]), oldest first, counted in a loop, so that the last is
     * followed by the first; index counts from 1. Each is answered at the address where the stand-in
     * keeps a picture (PhotoRoutes).
     */
    private TaborApiStandIn.Reply photos(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long photoId = Long.parseLong(call.query.getOrDefault("photo_id", "0"));
        for (Message message : messages) {
            if (message.removedFor.contains(call.account.id) || !photoIds(message).contains(photoId)) continue;
            if (message.fromId != call.account.id && message.toId != call.account.id) continue;
            long userId = message.fromId == call.account.id ? message.toId : message.fromId;
            List<Long> dialog = new ArrayList<>();
            for (Message m : between(call.account.id, userId)) dialog.addAll(photoIds(m));
            int index = dialog.indexOf(photoId);
            JsonArray next = new JsonArray();
            for (int i = 1; i <= TaborApiStandIn.integer(call.query, "next_limit"); i++) {
                next.add(photo(api, dialog.get((index + i) % dialog.size())));
            }
            JsonArray previous = new JsonArray();
            for (int i = 1; i <= TaborApiStandIn.integer(call.query, "previous_limit"); i++) {
                previous.add(photo(api, dialog.get(((index - i) % dialog.size() + dialog.size()) % dialog.size())));
            }
            JsonObject body = new JsonObject();
            body.add("photo", photo(api, photoId));
            body.add("next_photos", next);
            body.add("previous_photos", previous);
            body.addProperty("index", index + 1);
            body.addProperty("count", dialog.size());
            return TaborApiStandIn.ok(body);
        }
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such photo");
    }

    /** The photo ids of a message's image tags, in the order they stand. */
    private static List<Long> photoIds(Message message) {
        List<Long> ids = new ArrayList<>();
        java.util.regex.Matcher tag = java.util.regex.Pattern.compile("\\[img#[^#\\]]*#[0-9]+#[0-9]+#([0-9]+)[^\\]]*\\]").matcher(message.text);
        while (tag.find()) ids.add(Long.parseLong(tag.group(1)));
        return ids;
    }

    private static JsonObject photo(TaborApiStandIn api, long photoId) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", photoId);
        photo.addProperty("url", api.baseUrl() + "files/photos/" + photoId + "_800x600.jpg");
        return photo;
    }

    /** A dialog's partner as the dialog list and a dialog's info show them. */
    private static JsonObject user(TaborApiStandIn.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("username", account.username);
        user.addProperty("sex", account.sex);
        user.addProperty("age", TaborApiStandIn.age(account.birthdate));
        user.addProperty("country_id", account.countryId);
        user.addProperty("city", TaborApiStandIn.cityName(account.cityId));
        user.addProperty("avatar_url", "");
        user.addProperty("online_status", account.token != null ? "android" : "offline");
        return user;
    }

    private static JsonObject json(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("message_id", message.id);
        json.addProperty("message", String.join("", message.reactions) + message.text);
        json.addProperty("from_id", message.fromId);
        json.addProperty("putdate", message.putdate);
        json.addProperty("edited", message.edited);
        return json;
    }

    private static JsonObject event(String type, com.google.gson.JsonElement data) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.add("data", data);
        return event;
    }
}
