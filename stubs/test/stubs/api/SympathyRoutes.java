/*
 * Stand-in API server (part of TaborApiStandIn): the calls of sympathy voting (/fenbefen). Each
 * account votes on the others (POST /fenbefen/votes, "like", "super_like" or "nolike"); the ones it
 * has not voted on yet are the profiles it is offered (GET /fenbefen/votes), within the age range of
 * its settings (/fenbefen/setting) once it has set one. A like both ways is a mutual sympathy
 * (GET /fenbefen/mutuals); a like not answered yet is in the liker's "you like" list
 * (GET /fenbefen/you_like) and in the liked account's "you liked" list (GET /fenbefen/you_liked)
 * until it votes back. Removing a mutual or a "you like" entry (DELETE) turns the caller's vote
 * into a "nolike". All of it is kept in memory.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SympathyRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    static final class Vote {
        String type;
        long order;
    }

    /** Each account's votes, by the account voted on. */
    private final Map<Long, Map<Long, Vote>> votes = new HashMap<>();
    /** Each account's age range of the profiles it is offered: from, to. */
    private final Map<Long, int[]> settings = new HashMap<>();
    private long lastOrder;

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!call.path.startsWith("/fenbefen/")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /fenbefen/votes")) return offered(api, call);
        if (route.equals("POST /fenbefen/votes")) return vote(api, call);
        if (route.equals("GET /fenbefen/you_liked")) return youLiked(api, call);
        if (route.equals("GET /fenbefen/mutuals")) return list(api, call, mutuals(api, call.account.id));
        if (route.equals("GET /fenbefen/you_like")) return list(api, call, youLike(api, call.account.id));
        if (route.matches("DELETE /fenbefen/(mutuals|you_like)/[0-9]+")) return remove(call, TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /fenbefen/rating")) return rating(api, call);
        if (route.equals("GET /fenbefen/experiments")) return experiments();
        if (route.equals("GET /fenbefen/setting")) return setting(call);
        if (route.equals("POST /fenbefen/setting")) return changeSetting(call);
        return TaborApiStandIn.error(500, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call: " + route);
    }

    private Map<Long, Vote> votesOf(long id) {
        return votes.computeIfAbsent(id, key -> new LinkedHashMap<>());
    }

    private boolean likes(long from, long to) {
        Vote vote = votesOf(from).get(to);
        return vote != null && !vote.type.equals("nolike");
    }

    /** Accounts that like the given one and that it has not voted on yet, the latest like first. */
    private List<TaborApiStandIn.Account> likedBy(TaborApiStandIn api, long me) {
        List<TaborApiStandIn.Account> list = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (likes(account.id, me) && !votesOf(me).containsKey(account.id)) list.add(account);
        }
        list.sort((a, b) -> Long.compare(votesOf(b.id).get(me).order, votesOf(a.id).get(me).order));
        return list;
    }

    /** Both like each other; the latest vote of the two first. */
    private List<TaborApiStandIn.Account> mutuals(TaborApiStandIn api, long me) {
        List<TaborApiStandIn.Account> list = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (likes(me, account.id) && likes(account.id, me)) list.add(account);
        }
        list.sort((a, b) -> Long.compare(Math.max(votesOf(me).get(b.id).order, votesOf(b.id).get(me).order),
                Math.max(votesOf(me).get(a.id).order, votesOf(a.id).get(me).order)));
        return list;
    }

    /** Liked by the given account and not (yet) liked back; the latest like first. */
    private List<TaborApiStandIn.Account> youLike(TaborApiStandIn api, long me) {
        List<TaborApiStandIn.Account> list = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (likes(me, account.id) && !likes(account.id, me)) list.add(account);
        }
        list.sort((a, b) -> Long.compare(votesOf(me).get(b.id).order, votesOf(me).get(a.id).order));
        return list;
    }

    /** The accounts the caller has not voted on, within its age range when it has set one. */
    private List<TaborApiStandIn.Account> unvoted(TaborApiStandIn api, long me) {
        int[] range = settings.get(me);
        List<TaborApiStandIn.Account> list = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (account.id == me || votesOf(me).containsKey(account.id)) continue;
            int age = TaborApiStandIn.age(account.birthdate);
            if (range != null && (age < range[0] || age > range[1])) continue;
            list.add(account);
        }
        return list;
    }

    /** The likes (and super likes) the account has received: its sympathy score. */
    private int score(TaborApiStandIn api, long id) {
        int score = 0;
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (likes(account.id, id)) score++;
        }
        return score;
    }

    /**
     * The sympathy rating of one group ("women" or "men", "young" under 30 or "old"): the liked
     * accounts by their score, a page (from 1) of limit at a time; with require[indicators] the
     * caller's own score and place in that group (0 when it has no like). Every vote counts for a
     * day as for a week.
     */
    private TaborApiStandIn.Reply rating(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String sex = "women".equals(call.query.get("sex")) ? "2" : "1";
        boolean young = "young".equals(call.query.get("age"));
        List<TaborApiStandIn.Account> list = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (!account.sex.equals(sex) || TaborApiStandIn.age(account.birthdate) < 30 != young) continue;
            if (score(api, account.id) > 0) list.add(account);
        }
        list.sort((a, b) -> score(api, b.id) != score(api, a.id) ? Integer.compare(score(api, b.id), score(api, a.id)) : Long.compare(a.id, b.id));
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            JsonObject item = new JsonObject();
            item.add("user", user(list.get(i)));
            item.addProperty("position", i + 1);
            item.addProperty("score", score(api, list.get(i).id));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        if ("true".equals(call.query.get("require[indicators]"))) {
            JsonObject indicators = new JsonObject();
            indicators.addProperty("score", score(api, call.account.id));
            indicators.addProperty("position", list.indexOf(call.account) + 1);
            body.add("indicators", indicators);
        }
        return TaborApiStandIn.ok(body);
    }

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
        user.addProperty("last_visit_time", OffsetDateTime.now().format(DATE));
        user.addProperty("ad_user", false);
        user.addProperty("super_vote_in", false);
        user.addProperty("super_vote_out", false);
        return user;
    }

    /** One profile to vote on, as GET /fenbefen/votes gives it. */
    private static JsonObject offer(TaborApiStandIn.Account account) {
        JsonObject user = user(account);
        user.addProperty("zodiac", 0);
        user.addProperty("about", "");
        JsonObject profileInfo = new JsonObject();
        for (String name : new String[]{"goals", "partner_pri", "life", "character_info", "interests"}) {
            profileInfo.add(name, new JsonArray());
        }
        JsonObject photos = new JsonObject();
        photos.add("photos", new JsonArray());
        JsonObject item = new JsonObject();
        item.add("user", user);
        item.add("profile_info", profileInfo);
        item.add("photos", photos);
        item.addProperty("ad_user", false);
        item.addProperty("super_vote_in", false);
        item.addProperty("super_vote_out", false);
        return item;
    }

    /** With user_id, that account alone (when the caller may still vote on it); else the first unvoted ones up to limit. */
    private TaborApiStandIn.Reply offered(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long me = call.account.id;
        List<TaborApiStandIn.Account> list = unvoted(api, me);
        String userId = call.query.get("user_id");
        if (userId != null) list.removeIf(account -> account.id != Long.parseLong(userId));
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(limit, list.size()); i++) items.add(offer(list.get(i)));
        return new TaborApiStandIn.Reply(200, items);
    }

    private TaborApiStandIn.Reply vote(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long me = call.account.id;
        long userId;
        try {
            userId = Long.parseLong(TaborApiStandIn.string(call.body, "user_id"));
        } catch (NumberFormatException e) {
            userId = 0;
        }
        String type = TaborApiStandIn.string(TaborApiStandIn.object(call.body, "vote"), "type");
        if (userId == me || api.account(userId) == null) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        if (!type.equals("like") && !type.equals("super_like") && !type.equals("nolike")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Unknown vote");
        }
        Vote vote = new Vote();
        vote.type = type;
        vote.order = ++lastOrder;
        votesOf(me).put(userId, vote);
        boolean fromYouLiked = TaborApiStandIn.string(call.body, "from_you_liked").equals("true");
        List<TaborApiStandIn.Account> next = fromYouLiked ? likedBy(api, me) : unvoted(api, me);
        JsonObject body = new JsonObject();
        body.add("user", next.isEmpty() ? JsonNull.INSTANCE : user(next.get(0)));
        body.addProperty("count", likedBy(api, me).size());
        body.addProperty("ad_user", false);
        body.addProperty("super_vote_in", false);
        body.addProperty("super_vote_out", false);
        return TaborApiStandIn.ok(body);
    }

    private JsonObject otherCounters(TaborApiStandIn api, long me) {
        JsonObject counters = new JsonObject();
        counters.addProperty("mutual", mutuals(api, me).size());
        counters.addProperty("you_like", youLike(api, me).size());
        counters.addProperty("you_liked", likedBy(api, me).size());
        return counters;
    }

    private TaborApiStandIn.Reply youLiked(TaborApiStandIn api, TaborApiStandIn.Call call) {
        List<TaborApiStandIn.Account> list = likedBy(api, call.account.id);
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonArray users = new JsonArray();
        for (int i = 0; i < Math.min(limit, list.size()); i++) users.add(user(list.get(i)));
        JsonObject body = new JsonObject();
        body.addProperty("count", list.size());
        body.add("users", users);
        body.add("other_counters", otherCounters(api, call.account.id));
        return TaborApiStandIn.ok(body);
    }

    /** One page (from 1) of a list, with its page count and the three totals. */
    private TaborApiStandIn.Reply list(TaborApiStandIn api, TaborApiStandIn.Call call, List<TaborApiStandIn.Account> list) {
        int limit = TaborApiStandIn.integer(call.query, "limit");
        if (limit <= 0) limit = 10;
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray users = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) users.add(user(list.get(i)));
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (list.size() + limit - 1) / limit);
        JsonObject body = new JsonObject();
        body.add("users", users);
        body.add("counter", counter);
        body.add("other_counters", otherCounters(api, call.account.id));
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply remove(TaborApiStandIn.Call call, long userId) {
        Vote vote = votesOf(call.account.id).get(userId);
        if (vote == null || vote.type.equals("nolike")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such sympathy");
        }
        vote.type = "nolike";
        JsonObject body = new JsonObject();
        body.addProperty("status", "deleted");
        return TaborApiStandIn.ok(body);
    }

    /** The stand-in offers every account the "you liked" list. */
    private TaborApiStandIn.Reply experiments() {
        JsonObject body = new JsonObject();
        body.addProperty("available_you_liked", true);
        return TaborApiStandIn.ok(body);
    }

    /** An account that has set no range gets 0 and 0. */
    private TaborApiStandIn.Reply setting(TaborApiStandIn.Call call) {
        int[] range = settings.getOrDefault(call.account.id, new int[2]);
        JsonObject body = new JsonObject();
        body.addProperty("from_age", range[0]);
        body.addProperty("to_age", range[1]);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply changeSetting(TaborApiStandIn.Call call) {
        int from = TaborApiStandIn.integer(call.body, "from_age");
        int to = TaborApiStandIn.integer(call.body, "to_age");
        if (from <= 0 || to < from) return TaborApiStandIn.titledError("from_age", "Wrong age range");
        settings.put(call.account.id, new int[]{from, to});
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return TaborApiStandIn.ok(body);
    }
}
