/*
 * Stand-in API server (part of TaborApiStandIn): the calls of friends and events.
 * Friends: an account asks another to be friends (POST /friends method_type=new_request); the other
 * sees the request among its incoming ones and the asker among its outgoing ones (GET /friends
 * list_type=in_requests / out_requests) until it is accepted (both then list each other in
 * all_friends), declined or withdrawn. A request to an account that has already asked back makes
 * the two friends at once. Ignore lists are kept per account. A profile says whether its owner is
 * the caller's friend (is_friend) and who of the two ignores the other (is_ignored,
 * is_partial_ignored, is_opposite_ignored).
 * Events: each request and each acceptance is a notification for the other account (GET
 * /notifications), newest first; the events list (GET /events) holds, newest first, a birthday
 * event for each friend whose birthday is today and a gift event for each gift the account was
 * given (as the money part keeps them). Removed events (DELETE /events/{id},
 * DELETE /events/destroy_all) stay gone.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FriendRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    /** One notification: its text and the button that opens what it tells of. */
    private static final class Notification {
        long id;
        String text;
        String buttonText;
        String href;
        OffsetDateTime putdate;
    }

    /** Friends of each account. */
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    /** Requests by the asked account: asker id to the time of the request, oldest first. */
    private final Map<Long, LinkedHashMap<Long, OffsetDateTime>> requests = new HashMap<>();
    /** Ignored accounts of each account, oldest first. */
    private final Map<Long, LinkedHashSet<Long>> ignores = new HashMap<>();
    /** Notifications of each account, oldest first. */
    private final Map<Long, List<Notification>> notifications = new HashMap<>();
    /** Birthday events, by "owner/friend/date", with their ids; the ones removed by their owner. */
    private final Map<String, Long> eventIds = new HashMap<>();
    private final Set<Long> removedEvents = new HashSet<>();
    private final Map<Long, OffsetDateTime> removedAllAt = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean mine = call.path.equals("/friends") || call.path.startsWith("/friends/") || call.path.equals("/events")
                || call.path.startsWith("/events/") || route.equals("GET /notifications");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /friends")) return list(api, call);
        if (route.matches("GET /friends/[0-9]+")) return isFriend(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("POST /friends")) return change(api, call);
        if (route.equals("GET /events")) return events(api, call);
        if (route.equals("DELETE /events/destroy_all")) return removeAllEvents(call);
        if (route.matches("DELETE /events/[0-9]+")) return removeEvent(api, call, TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /notifications")) return notifications(call);
        return TaborApiStandIn.error(500, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call: " + route);
    }

    private Set<Long> friendsOf(long id) {
        return friends.computeIfAbsent(id, key -> new LinkedHashSet<>());
    }

    /**
     * Whether the profile's owner is the caller's friend (is_friend), whether the caller ignores
     * the owner (is_ignored, is_partial_ignored: an ignore the caller may take back) and whether
     * the owner ignores the caller (is_opposite_ignored).
     */
    @Override
    public void addToProfile(TaborApiStandIn api, TaborApiStandIn.Call call, JsonObject body) {
        long ownerId = body.getAsJsonObject("profile").get("id").getAsLong();
        body.addProperty("is_friend", areFriends(call.account.id, ownerId));
        body.addProperty("is_ignored", ignoresOf(call.account.id).contains(ownerId));
        body.addProperty("is_partial_ignored", ignoresOf(call.account.id).contains(ownerId));
        body.addProperty("is_opposite_ignored", ignoresOf(ownerId).contains(call.account.id));
    }

    /** Whether the two accounts are friends (the calls part reads it). */
    boolean areFriends(long id, long otherId) {
        return friendsOf(id).contains(otherId);
    }

    private LinkedHashMap<Long, OffsetDateTime> requestsTo(long id) {
        return requests.computeIfAbsent(id, key -> new LinkedHashMap<>());
    }

    private LinkedHashSet<Long> ignoresOf(long id) {
        return ignores.computeIfAbsent(id, key -> new LinkedHashSet<>());
    }

    /** One page of a list: all_friends, in_requests, out_requests, ignore_list, or another's all_friends / mutual_friends. */
    private TaborApiStandIn.Reply list(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long me = call.account.id;
        String userId = call.query.get("user_id");
        String type = call.query.getOrDefault("list_type", "all_friends");
        List<Long> ids = new ArrayList<>();
        if (userId != null && !userId.isEmpty() && Long.parseLong(userId) != me) {
            long other = Long.parseLong(userId);
            if (api.account(other) == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
            for (long id : friendsOf(other)) {
                if (type.equals("all_friends") || friendsOf(me).contains(id)) ids.add(id);
            }
        } else if (type.equals("all_friends")) {
            ids.addAll(friendsOf(me));
        } else if (type.equals("in_requests")) {
            // Newest first.
            ids.addAll(requestsTo(me).keySet());
            java.util.Collections.reverse(ids);
        } else if (type.equals("out_requests")) {
            for (Map.Entry<Long, LinkedHashMap<Long, OffsetDateTime>> asked : requests.entrySet()) {
                if (asked.getValue().containsKey(me)) ids.add(asked.getKey());
            }
        } else if (type.equals("ignore_list")) {
            ids.addAll(ignoresOf(me));
        } else {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Invalid list_type");
        }
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray users = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(ids.size(), page * limit); i++) {
            TaborApiStandIn.Account account = api.account(ids.get(i));
            if (account != null) users.add(user(account));
        }
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (ids.size() + limit - 1) / limit);
        counter.addProperty("count", ids.size());
        JsonObject body = new JsonObject();
        body.add("users", users);
        body.add("counter", counter);
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject user(TaborApiStandIn.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("username", account.username);
        user.addProperty("sex", account.sex);
        user.addProperty("age", TaborApiStandIn.age(account.birthdate));
        user.addProperty("birthday", account.birthdate);
        user.addProperty("country_id", account.countryId);
        user.addProperty("city", TaborApiStandIn.cityName(account.cityId));
        user.addProperty("avatar_url", "");
        user.addProperty("online_status", account.token != null ? "android" : "offline");
        user.addProperty("last_visit_time", OffsetDateTime.now().format(DATE));
        return user;
    }

    private TaborApiStandIn.Reply isFriend(TaborApiStandIn.Call call, long id) {
        JsonObject body = new JsonObject();
        body.addProperty("status", friendsOf(call.account.id).contains(id));
        return TaborApiStandIn.ok(body);
    }

    /** The POST /friends actions, by method_type; those with a user_id need an account other than the caller's. */
    private TaborApiStandIn.Reply change(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account me = call.account;
        String method = call.query.getOrDefault("method_type", "");
        TaborApiStandIn.Account other = null;
        if (call.query.containsKey("user_id")) {
            other = api.account(Long.parseLong(call.query.get("user_id")));
            if (other == null || other == me) {
                return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
            }
        }
        String data;
        switch (method) {
            case "new_request":
                if (other == null) return missingUser();
                if (ignoresOf(other.id).contains(me.id)) {
                    return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The user has put you in the ignore list");
                }
                if (friendsOf(me.id).contains(other.id) || requestsTo(me.id).containsKey(other.id)) {
                    // The other asked first: the two become friends.
                    if (requestsTo(me.id).containsKey(other.id)) accept(api, me, other);
                    data = "meeting_request_present";
                } else {
                    if (!requestsTo(other.id).containsKey(me.id)) {
                        requestsTo(other.id).put(me.id, OffsetDateTime.now());
                        notify(api, other.id, me.username + " wants to be your friend", "Friend requests", "/friends/new_requests");
                    }
                    data = "applied";
                }
                break;
            case "accept_request":
                if (other == null) return missingUser();
                if (!requestsTo(me.id).containsKey(other.id)) return noRequest();
                accept(api, me, other);
                data = "accepted";
                break;
            case "accept_all_requests":
                for (Long from : new ArrayList<>(requestsTo(me.id).keySet())) accept(api, me, api.account(from));
                data = "accepted";
                break;
            case "decline_request":
                if (other == null) return missingUser();
                if (requestsTo(me.id).remove(other.id) == null) return noRequest();
                data = "declined";
                break;
            case "decline_all_requests":
                requestsTo(me.id).clear();
                data = "declined";
                break;
            case "delete_request":
                if (other == null) return missingUser();
                if (requestsTo(other.id).remove(me.id) == null) return noRequest();
                data = "deleted";
                break;
            case "delete_all_requests":
                for (LinkedHashMap<Long, OffsetDateTime> asked : requests.values()) asked.remove(me.id);
                data = "deleted";
                break;
            case "delete_friend_request":
                if (other == null) return missingUser();
                if (!friendsOf(me.id).remove(other.id)) {
                    return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The user is not your friend");
                }
                friendsOf(other.id).remove(me.id);
                data = "deleted";
                break;
            case "create_ignore_request":
                if (other == null) return missingUser();
                ignoresOf(me.id).add(other.id);
                // An ignored account's request to the ignoring one goes.
                requestsTo(me.id).remove(other.id);
                data = "applied";
                break;
            case "delete_ignore_request":
                if (other == null) return missingUser();
                ignoresOf(me.id).remove(other.id);
                data = "deleted";
                break;
            case "delete_all_ignore_requests":
                ignoresOf(me.id).clear();
                data = "deleted";
                break;
            default:
                return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Invalid method_type");
        }
        JsonObject body = new JsonObject();
        body.addProperty("data", data);
        return TaborApiStandIn.ok(body);
    }

    /** [me] accepts [from]'s request: both list each other, and [from] is told. */
    private void accept(TaborApiStandIn api, TaborApiStandIn.Account me, TaborApiStandIn.Account from) {
        requestsTo(me.id).remove(from.id);
        requestsTo(from.id).remove(me.id);
        friendsOf(me.id).add(from.id);
        friendsOf(from.id).add(me.id);
        notify(api, from.id, me.username + " accepted your friend request", "Friends", "/friends");
    }

    private static TaborApiStandIn.Reply missingUser() {
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "user_id is missing");
    }

    private static TaborApiStandIn.Reply noRequest() {
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "There is no such friend request");
    }

    void notify(TaborApiStandIn api, long to, String text, String buttonText, String href) {
        Notification notification = new Notification();
        notification.id = api.nextId();
        notification.text = text;
        notification.buttonText = buttonText;
        notification.href = href;
        notification.putdate = OffsetDateTime.now();
        notifications.computeIfAbsent(to, key -> new ArrayList<>()).add(notification);
    }

    /** The account's notifications, newest first; "text" holds the notification as a JSON document. */
    private TaborApiStandIn.Reply notifications(TaborApiStandIn.Call call) {
        List<Notification> list = new ArrayList<>(notifications.getOrDefault(call.account.id, new ArrayList<>()));
        java.util.Collections.reverse(list);
        JsonArray items = new JsonArray();
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            Notification notification = list.get(i);
            JsonObject button = new JsonObject();
            button.addProperty("text", notification.buttonText);
            button.addProperty("href", notification.href);
            JsonObject text = new JsonObject();
            text.addProperty("text", notification.text);
            text.addProperty("img", "");
            text.add("button", button);
            JsonObject item = new JsonObject();
            item.addProperty("id", notification.id);
            item.addProperty("text", text.toString());
            item.addProperty("putdate", notification.putdate.format(DATE));
            items.add(item);
        }
        return TaborApiStandIn.ok(page(items, list.size(), limit));
    }

    private static JsonObject page(JsonArray items, int count, int limit) {
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (count + limit - 1) / limit);
        counter.addProperty("count", count);
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter);
        return body;
    }

    /**
     * The account's events, newest first, less the removed ones: a birthday event for each friend
     * whose birthday is today, and a gift event for each gift it was given (the gifts the money
     * part keeps, as its GET /user_gifts gives them).
     */
    private TaborApiStandIn.Reply events(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long me = call.account.id;
        LocalDate today = LocalDate.now();
        List<JsonObject> all = new ArrayList<>();
        for (long friendId : friendsOf(me)) {
            TaborApiStandIn.Account friend = api.account(friendId);
            if (friend == null || friend.birthdate.isEmpty()) continue;
            LocalDate birthdate = LocalDate.parse(friend.birthdate);
            if (birthdate.getMonth() != today.getMonth() || birthdate.getDayOfMonth() != today.getDayOfMonth()) continue;
            long id = eventIds.computeIfAbsent(me + "/" + friendId + "/" + today, key -> api.nextId());
            OffsetDateTime putdate = today.atStartOfDay().atOffset(OffsetDateTime.now().getOffset());
            all.add(event(id, "birthday", friendId, 0, "", false, me, putdate, user(friend)));
        }
        for (int page = 1; ; page++) {
            TaborApiStandIn.Call giftsCall = new TaborApiStandIn.Call();
            giftsCall.method = "GET";
            giftsCall.path = "/user_gifts/" + me;
            giftsCall.account = call.account;
            giftsCall.query.put("page", String.valueOf(page));
            JsonArray gifts = new MoneyRoutes().route(api, giftsCall).body.getAsJsonObject().getAsJsonArray("items");
            if (gifts == null || gifts.size() == 0) break;
            for (int i = 0; i < gifts.size(); i++) {
                JsonObject given = gifts.get(i).getAsJsonObject();
                JsonObject gift = given.getAsJsonObject("gift");
                long giftId = gift.get("id").getAsLong();
                eventIds.putIfAbsent(me + "/gift/" + giftId, giftId);
                // An anonymous giver is not named to the recipient.
                TaborApiStandIn.Account from = given.has("user") ? api.account(given.getAsJsonObject("user").get("id").getAsLong()) : null;
                JsonObject user = from != null ? user(from) : new JsonObject();
                if (from == null) user.addProperty("id", 0);
                all.add(event(giftId, "new_gift", gift.get("item_id").getAsLong(), giftId, gift.get("message").getAsString(),
                        gift.get("anonymous").getAsBoolean(), me, OffsetDateTime.parse(gift.get("putdate").getAsString(), DATE), user));
            }
        }
        all.removeIf(item -> {
            JsonObject event = item.getAsJsonObject("event");
            OffsetDateTime putdate = OffsetDateTime.parse(event.get("putdate").getAsString(), DATE);
            return removedEvents.contains(event.get("id").getAsLong())
                    || (removedAllAt.containsKey(me) && !putdate.isAfter(removedAllAt.get(me)));
        });
        all.sort((a, b) -> b.getAsJsonObject("event").get("putdate").getAsString()
                .compareTo(a.getAsJsonObject("event").get("putdate").getAsString()));
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) items.add(all.get(i));
        return TaborApiStandIn.ok(page(items, all.size(), limit));
    }

    private static JsonObject event(long id, String type, long sourceId, long giftId, String message, boolean anonymous,
                                    long to, OffsetDateTime putdate, JsonObject user) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("event_type", type);
        event.addProperty("source_id", sourceId);
        event.addProperty("photo_url", "");
        event.addProperty("message", message);
        event.addProperty("album_id", 0);
        event.addProperty("user_id", to);
        event.addProperty("putdate", putdate.format(DATE));
        event.addProperty("photo_user_id", 0);
        event.addProperty("anonymous", anonymous);
        event.addProperty("gift_id", giftId);
        event.add("friend_photos", new JsonArray());
        JsonObject item = new JsonObject();
        item.add("event", event);
        item.add("user", user);
        return item;
    }

    private TaborApiStandIn.Reply removeEvent(TaborApiStandIn api, TaborApiStandIn.Call call, long id) {
        String owner = call.account.id + "/";
        boolean own = false;
        for (Map.Entry<String, Long> event : eventIds.entrySet()) {
            if (event.getValue() == id && event.getKey().startsWith(owner)) own = true;
        }
        if (!own || !removedEvents.add(id)) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such event");
        }
        return deleted();
    }

    private TaborApiStandIn.Reply removeAllEvents(TaborApiStandIn.Call call) {
        removedAllAt.put(call.account.id, OffsetDateTime.now());
        return deleted();
    }

    private static TaborApiStandIn.Reply deleted() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "deleted");
        return TaborApiStandIn.ok(body);
    }
}
