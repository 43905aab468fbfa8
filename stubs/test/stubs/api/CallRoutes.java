/*
 * Stand-in API server (part of TaborApiStandIn): the calls of voice calls, their history and call
 * permissions (/calls, /call_histories, /call_permissions). Keeps in memory each call started
 * (caller, callee, its last step and when it started and ended) and each permission an account
 * gave another to call it (allow or forbid) or asked of another (wait); a request stands in the
 * two accounts' dialog as a call-permission message, which the answer makes the answerer's
 * (ChatRoutes). A call starts only when
 * the callee allowed the caller; its history entry stands in both accounts' histories, outgoing
 * for the caller and incoming for the callee. A call not allowed is refused with the API's code:
 * 105 to a caller the callee forbade, 102 to a caller who is no friend of the callee, 103 or 104 to
 * a friend who has not asked or is waiting for the answer. Calls need no VIP here (require_vip is false). Two
 * entries never share a second: the API's history and permission ids are their put dates.
 * Each later step of a call (offer, answer, answered, candidate, info, leave, left, busy, error,
 * restart) becomes a "call" signal for the other side of the call, held for that account as the
 * long poll would hand it on (signals(api, accountId) takes them). The TURN servers (/coturns)
 * are none: the media path is a stand-in as well.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CallRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    /** Entries on one page when no limit is sent. */
    private static final int PER_PAGE = 25;
    /** The API's codes of a refused call. */
    private static final int NOT_FRIEND = 102;
    private static final int NOT_CREATED_PERMISSION = 103;
    private static final int WAIT_PERMISSION = 104;
    private static final int FORBID_PERMISSION = 105;

    private static final class CallRecord {
        String statusData;
        long callerId;
        long calleeId;
        OffsetDateTime putdate;
        OffsetDateTime endedAt;
        /** The last step of the call as the history names it: start, offer, answer, leave, busy or error. */
        String statusType = "start";
    }

    private static final class Permission {
        /** allow, forbid or wait (asked, not answered yet). */
        String status;
        OffsetDateTime putdate;
    }

    /** Newest last. */
    private final List<CallRecord> calls = new ArrayList<>();
    /** By "owner:other": what the owner lets the other do (call the owner). */
    private final Map<String, Permission> permissions = new LinkedHashMap<>();
    private OffsetDateTime lastDate = OffsetDateTime.now(ZoneOffset.UTC).minusDays(1);
    /** By account: the call signals sent to it and not taken yet, oldest first. */
    private final Map<Long, JsonArray> signals = new LinkedHashMap<>();

    /** The call signals that [accountId]'s long poll would receive now, as its JSON array; taken. */
    public static String signals(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            JsonArray taken = api.part(CallRoutes.class).signals.remove(accountId);
            return (taken == null ? new JsonArray() : taken).toString();
        }
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String path = call.path;
        boolean own = path.equals("/coturns") || path.equals("/calls") || path.startsWith("/calls/") || path.equals("/call_histories")
                || path.equals("/call_permissions") || path.startsWith("/call_permissions/");
        if (!own) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        String route = call.method + " " + path;
        if (route.equals("GET /coturns")) return coturns();
        if (route.equals("GET /calls")) return availability(api, call);
        if (route.equals("POST /calls")) return step(api, call);
        if (route.matches("GET /calls/[^/]+")) return status(path.substring(path.lastIndexOf('/') + 1));
        if (route.equals("GET /call_histories")) return history(api, call);
        if (route.equals("GET /call_permissions")) return permissionList(api, call);
        if (route.equals("POST /call_permissions")) return ask(api, call);
        if (route.matches("GET /call_permissions/[0-9]+")) return permissionStatus(call, TaborApiStandIn.idAt(path));
        if (route.matches("PUT /call_permissions/[0-9]+")) return answer(api, call, TaborApiStandIn.idAt(path));
        if (route.matches("DELETE /call_permissions/[0-9]+")) return cancel(call, TaborApiStandIn.idAt(path));
        return TaborApiStandIn.error(500, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call: " + route);
    }

    /** Without a user: whether the account can call at all; with one: whether it may call that user. */
    private TaborApiStandIn.Reply availability(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject body = new JsonObject();
        if (!call.query.containsKey("user_id")) {
            body.addProperty("can_start", true);
            body.addProperty("can_offer", true);
        } else {
            long userId = Long.parseLong(call.query.get("user_id"));
            Permission permission = permissions.get(key(userId, call.account.id));
            boolean other = api.account(userId) != null && userId != call.account.id;
            body.addProperty("can_start", other && permission != null && permission.status.equals("allow"));
            body.addProperty("can_offer", other && (permission == null || !permission.status.equals("forbid")));
        }
        body.addProperty("require_vip", false);
        return TaborApiStandIn.ok(body);
    }

    /** A step of a call (PostCallCommand): start opens a call the callee allowed, the others name its call_status_data. */
    private TaborApiStandIn.Reply step(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String type = TaborApiStandIn.string(call.body, "type");
        CallRecord record;
        if (type.equals("start")) {
            long calleeId = call.body.has("user_id") ? call.body.get("user_id").getAsLong() : 0;
            Permission permission = permissions.get(key(calleeId, call.account.id));
            if (api.account(calleeId) == null || calleeId == call.account.id) {
                return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user to call");
            }
            // The errors the app shows a dialog for: a caller the callee forbade (its blacklist), a
            // caller who is no friend of a callee that has not allowed it, and a friend not
            // allowed yet, asked or not.
            if (permission != null && permission.status.equals("forbid")) {
                return TaborApiStandIn.error(200, FORBID_PERMISSION, "CALL_ERROR_USER_FORBID_PERMISSION");
            }
            if (permission == null || !permission.status.equals("allow")) {
                if (!api.part(FriendRoutes.class).areFriends(calleeId, call.account.id)) {
                    return TaborApiStandIn.error(200, NOT_FRIEND, "CALL_ERROR_USER_NOT_FRIEND");
                }
                if (permission == null) {
                    return TaborApiStandIn.error(200, NOT_CREATED_PERMISSION, "CALL_ERROR_USER_NOT_CREATED_PERMISSION");
                }
                return TaborApiStandIn.error(200, WAIT_PERMISSION, "CALL_ERROR_USER_WAIT_PERMISSION");
            }
            record = new CallRecord();
            record.statusData = UUID.randomUUID().toString();
            record.callerId = call.account.id;
            record.calleeId = calleeId;
            record.putdate = nextDate();
            calls.add(record);
        } else {
            record = find(TaborApiStandIn.string(call.body, "call_status_data"));
            if (record == null || (record.callerId != call.account.id && record.calleeId != call.account.id)) {
                return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call");
            }
            if (record.endedAt == null) {
                switch (type) {
                    case "offer": record.statusType = "offer"; break;
                    case "answer": case "answered": record.statusType = "answer"; break;
                    case "busy": case "error": record.statusType = type; record.endedAt = OffsetDateTime.now(ZoneOffset.UTC); break;
                    case "leave": case "left": record.statusType = "leave"; record.endedAt = OffsetDateTime.now(ZoneOffset.UTC); break;
                    default: break;
                }
            }
            signal(record, call.account.id, type, TaborApiStandIn.string(call.body, "data").isEmpty() ? "{}" : TaborApiStandIn.string(call.body, "data"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "send");
        body.addProperty("call_status_data", record.statusData);
        return TaborApiStandIn.ok(body);
    }

    /** No STUN or TURN servers, and no need to ask again. */
    private static TaborApiStandIn.Reply coturns() {
        JsonObject body = new JsonObject();
        body.add("list", new JsonArray());
        body.addProperty("retry", false);
        return TaborApiStandIn.ok(body);
    }

    /** Holds the step [type] that [fromId] sent in the call for the call's other side. */
    private void signal(CallRecord record, long fromId, String type, String data) {
        long toId = fromId == record.callerId ? record.calleeId : record.callerId;
        JsonObject signalData = new JsonObject();
        signalData.addProperty("from_id", fromId);
        signalData.addProperty("call_status_data", record.statusData);
        signalData.addProperty("type", type);
        signalData.addProperty("data", data);
        JsonObject signal = new JsonObject();
        signal.addProperty("type", "call");
        signal.add("data", signalData);
        signals.computeIfAbsent(toId, id -> new JsonArray()).add(signal);
    }

    private TaborApiStandIn.Reply status(String statusData) {
        CallRecord record = find(statusData);
        if (record == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call");
        JsonObject body = new JsonObject();
        body.addProperty("status_type", record.statusType);
        return TaborApiStandIn.ok(body);
    }

    /** The account's calls, newest first: histories and their users, paired by index. */
    private TaborApiStandIn.Reply history(TaborApiStandIn api, TaborApiStandIn.Call call) {
        List<CallRecord> own = new ArrayList<>();
        for (int i = calls.size() - 1; i >= 0; i--) {
            CallRecord record = calls.get(i);
            if (record.callerId == call.account.id || record.calleeId == call.account.id) own.add(record);
        }
        JsonArray histories = new JsonArray();
        JsonArray users = new JsonArray();
        for (CallRecord record : page(own, call)) {
            boolean out = record.callerId == call.account.id;
            long otherId = out ? record.calleeId : record.callerId;
            JsonObject history = new JsonObject();
            history.addProperty("putdate", record.putdate.format(DATE));
            history.addProperty("user_id", otherId);
            history.addProperty("time", record.endedAt == null ? 0 : Duration.between(record.putdate, record.endedAt).getSeconds());
            history.addProperty("status_type", record.statusType);
            history.addProperty("direct", out ? "out" : "in");
            histories.add(history);
            users.add(user(api, otherId));
        }
        JsonObject body = new JsonObject();
        body.add("histories", histories);
        body.add("users", users);
        return TaborApiStandIn.ok(body);
    }

    /** Allowed or forbidden users, newest first: "in" those the account answered, "out" those who answered the account. */
    private TaborApiStandIn.Reply permissionList(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String status = call.query.getOrDefault("status_type", "allow");
        boolean in = !"out".equals(call.query.get("list_type"));
        List<Map.Entry<String, Permission>> found = new ArrayList<>();
        for (Map.Entry<String, Permission> entry : permissions.entrySet()) {
            long[] ids = ids(entry.getKey());
            if (entry.getValue().status.equals(status) && ids[in ? 0 : 1] == call.account.id) found.add(entry);
        }
        found.sort((a, b) -> b.getValue().putdate.compareTo(a.getValue().putdate));
        JsonArray items = new JsonArray();
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Permission> entry : page(found, call)) {
            long otherId = ids(entry.getKey())[in ? 1 : 0];
            JsonObject item = new JsonObject();
            item.addProperty("putdate", entry.getValue().putdate.format(DATE));
            item.addProperty("user_id", otherId);
            items.add(item);
            users.add(user(api, otherId));
        }
        JsonObject body = new JsonObject();
        body.add("permissions", items);
        body.add("users", users);
        return TaborApiStandIn.ok(body);
    }

    /** The account asks [user_id] to let it call: what that user answered before, or a new request. */
    private TaborApiStandIn.Reply ask(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long userId = call.body.has("user_id") ? call.body.get("user_id").getAsLong() : 0;
        if (api.account(userId) == null || userId == call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        Permission permission = permissions.get(key(userId, call.account.id));
        String status;
        if (permission == null) {
            permission = new Permission();
            permission.status = "wait";
            permission.putdate = nextDate();
            permissions.put(key(userId, call.account.id), permission);
            ChatRoutes.postCallPermission(api, call.account.id, userId);
            status = "created";
        } else {
            status = permission.status;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        return TaborApiStandIn.ok(body);
    }

    /** Whether [fromId] may call user_id: what user_id answered, or nil. */
    private TaborApiStandIn.Reply permissionStatus(TaborApiStandIn.Call call, long fromId) {
        String to = call.query.getOrDefault("user_id", "0");
        Permission permission = permissions.get(key(Long.parseLong(to), fromId));
        JsonObject body = new JsonObject();
        body.addProperty("status", permission == null ? "nil" : permission.status);
        return TaborApiStandIn.ok(body);
    }

    /** The account allows or forbids [userId] to call it. */
    private TaborApiStandIn.Reply answer(TaborApiStandIn api, TaborApiStandIn.Call call, long userId) {
        String status = TaborApiStandIn.string(call.body, "status_type");
        if (api.account(userId) == null || userId == call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        if (!status.equals("allow") && !status.equals("forbid")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Unknown status_type");
        }
        Permission permission = new Permission();
        permission.status = status;
        permission.putdate = nextDate();
        permissions.put(key(call.account.id, userId), permission);
        ChatRoutes.answerCallPermission(api, call.account.id, userId, status);
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** The account withdraws its unanswered request to call [userId]. */
    private TaborApiStandIn.Reply cancel(TaborApiStandIn.Call call, long userId) {
        Permission permission = permissions.get(key(userId, call.account.id));
        boolean waiting = permission != null && permission.status.equals("wait");
        if (waiting) permissions.remove(key(userId, call.account.id));
        JsonObject body = new JsonObject();
        body.addProperty("status", waiting ? "canceled" : "nil");
        return TaborApiStandIn.ok(body);
    }

    private CallRecord find(String statusData) {
        for (CallRecord record : calls) {
            if (record.statusData.equals(statusData)) return record;
        }
        return null;
    }

    /** The page the query asks (page from 1, limit). */
    private static <T> List<T> page(List<T> items, TaborApiStandIn.Call call) {
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        int limit = Math.max(1, Integer.parseInt(call.query.getOrDefault("limit", String.valueOf(PER_PAGE))));
        int from = Math.min(items.size(), (page - 1) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    /** Now, or a second after the last date given when that is later. */
    private OffsetDateTime nextDate() {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        lastDate = now.isAfter(lastDate) ? now : lastDate.plusSeconds(1);
        return lastDate;
    }

    private static String key(long ownerId, long otherId) {
        return ownerId + ":" + otherId;
    }

    private static long[] ids(String key) {
        String[] parts = key.split(":");
        return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])};
    }

    private static JsonObject user(TaborApiStandIn api, long id) {
        TaborApiStandIn.Account account = api.account(id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", account == null ? "" : account.username);
        user.addProperty("sex", account == null ? "0" : account.sex);
        user.addProperty("age", account == null ? 0 : TaborApiStandIn.age(account.birthdate));
        user.addProperty("country_id", account == null ? 0 : account.countryId);
        user.addProperty("city", account == null ? "" : TaborApiStandIn.cityName(account.cityId));
        user.addProperty("avatar_url", "");
        user.addProperty("online_status", account != null && account.token != null ? "android" : "offline");
        user.addProperty("last_visit_time", OffsetDateTime.now(ZoneOffset.UTC).format(DATE));
        return user;
    }
}
