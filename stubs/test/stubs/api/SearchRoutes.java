/*
 * Stand-in API server (part of TaborApiStandIn): the calls of search, profiles and guests.
 * A search (GET /search) filters the accounts the stand-in holds by the criteria the app sends
 * (sex, age range, country, city or the searcher's own city for "near", online, with photo), 20 a
 * page. A profile fetched by another account without hidden_visit (GET /users?id=...) is a visit:
 * the visitor shows among the owner's incoming guests and the owner among the visitor's outgoing
 * ones (GET /guests), newest first, until the owner removes it (DELETE /guests/{id},
 * DELETE /guests/destroy_all).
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

final class SearchRoutes implements TaborApiStandIn.Part {

    /** Results on a page of GET /search (GetSearchCommand.ITEMS_PER_PAGE). */
    static final int SEARCH_PAGE_SIZE = 20;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    /** Visits by the visited account: visitor id to the time of the last visit, oldest first. */
    private final Map<Long, LinkedHashMap<Long, OffsetDateTime>> visits = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("GET /users")) {
            recordVisit(api, call);
            return null;
        }
        boolean mine = route.equals("GET /search") || call.path.equals("/guests") || call.path.startsWith("/guests/");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /search")) return search(api, call);
        if (route.equals("GET /guests")) return guests(api, call);
        if (route.equals("DELETE /guests/destroy_all")) return removeAllGuests(call);
        if (route.matches("DELETE /guests/[0-9]+")) return removeGuest(call, TaborApiStandIn.idAt(call.path));
        return null;
    }

    /** The app marks a visit by fetching another's profile without hidden_visit=true. */
    private void recordVisit(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String id = call.query.get("id");
        if (call.account == null || id == null || "true".equals(call.query.get("hidden_visit"))) return;
        TaborApiStandIn.Account visited = api.account(Long.parseLong(id));
        if (visited == null || visited == call.account) return;
        LinkedHashMap<Long, OffsetDateTime> guests = visits.computeIfAbsent(visited.id, key -> new LinkedHashMap<>());
        // A repeated visit moves the visitor to the newest place.
        guests.remove(call.account.id);
        guests.put(call.account.id, OffsetDateTime.now());
    }

    private TaborApiStandIn.Reply search(TaborApiStandIn api, TaborApiStandIn.Call call) {
        Map<String, String> q = call.query;
        String sex = q.getOrDefault("q[sex]", "");
        int minAge = TaborApiStandIn.integer(q, "q[min_age]");
        int maxAge = TaborApiStandIn.integer(q, "q[max_age]");
        int countryId = TaborApiStandIn.integer(q, "q[country_id]");
        String cities = q.get("q[cities]");
        int cityId = TaborApiStandIn.integer(q, "q[cities][]");
        boolean online = "true".equals(q.get("q[online]"));
        boolean withPhoto = "true".equals(q.get("q[photo]"));
        List<TaborApiStandIn.Account> found = new ArrayList<>();
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (account == call.account || !account.sex.equals(sex)) continue;
            int age = TaborApiStandIn.age(account.birthdate);
            if (minAge > 0 && age < minAge || maxAge > 0 && age > maxAge) continue;
            if (countryId != 0 && account.countryId != countryId) continue;
            if ("near".equals(cities) && account.cityId != call.account.cityId) continue;
            if (cityId != 0 && account.cityId != cityId) continue;
            if (online && account.token == null) continue;
            if (withPhoto && api.part(PhotoRoutes.class).avatar(account.id).isEmpty()) continue;
            found.add(account);
        }
        int page = Math.max(1, TaborApiStandIn.integer(q, "page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * SEARCH_PAGE_SIZE; i < Math.min(found.size(), page * SEARCH_PAGE_SIZE); i++) {
            TaborApiStandIn.Account account = found.get(i);
            JsonObject lookFor = new JsonObject();
            lookFor.add("look_for", JsonNull.INSTANCE);
            lookFor.addProperty("age_from", 0);
            lookFor.addProperty("age_to", 0);
            JsonObject item = new JsonObject();
            item.addProperty("id", account.id);
            item.add("profile", profile(account));
            item.add("profile_info", lookFor);
            items.add(item);
        }
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (found.size() + SEARCH_PAGE_SIZE - 1) / SEARCH_PAGE_SIZE);
        JsonObject body = new JsonObject();
        body.add("counter", counter);
        body.add("items", items);
        return TaborApiStandIn.ok(body);
    }

    /** Incoming guests are the account's visitors, outgoing ones the accounts it visited; newest first. */
    private TaborApiStandIn.Reply guests(TaborApiStandIn api, TaborApiStandIn.Call call) {
        boolean in = !"out".equals(call.query.get("list_type"));
        long me = call.account.id;
        List<Map.Entry<Long, OffsetDateTime>> list = new ArrayList<>();
        if (in) {
            list.addAll(visits.getOrDefault(me, new LinkedHashMap<>()).entrySet());
        } else {
            for (Map.Entry<Long, LinkedHashMap<Long, OffsetDateTime>> visited : visits.entrySet()) {
                OffsetDateTime time = visited.getValue().get(me);
                if (time != null) list.add(Map.entry(visited.getKey(), time));
            }
        }
        list.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        int limit = TaborApiStandIn.integer(call.query, "limit");
        if (limit <= 0) limit = 15;
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray users = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            TaborApiStandIn.Account account = api.account(list.get(i).getKey());
            if (account == null) continue;
            JsonObject user = profile(account);
            user.addProperty("id", account.id);
            user.addProperty("avatar_url", "");
            user.addProperty("last_visit_time", list.get(i).getValue().format(DATE));
            user.addProperty("guest_date_time", list.get(i).getValue().format(DATE));
            user.addProperty("user_status", "");
            user.addProperty("guest_invisible", false);
            users.add(user);
        }
        JsonObject body = new JsonObject();
        body.add("users", users);
        body.addProperty("page_count", (list.size() + limit - 1) / limit);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply removeGuest(TaborApiStandIn.Call call, long guestId) {
        LinkedHashMap<Long, OffsetDateTime> guests = visits.get(call.account.id);
        if (guests != null) guests.remove(guestId);
        return deleted();
    }

    private TaborApiStandIn.Reply removeAllGuests(TaborApiStandIn.Call call) {
        visits.remove(call.account.id);
        return deleted();
    }

    private static JsonObject profile(TaborApiStandIn.Account account) {
        JsonObject profile = new JsonObject();
        profile.addProperty("username", account.username);
        profile.addProperty("sex", account.sex);
        profile.addProperty("age", TaborApiStandIn.age(account.birthdate));
        profile.addProperty("birthdate", account.birthdate);
        profile.addProperty("country_id", account.countryId);
        profile.addProperty("city_id", account.cityId);
        profile.addProperty("city", TaborApiStandIn.cityName(account.cityId));
        profile.addProperty("avatar_photo", "");
        profile.addProperty("marked", "false");
        profile.addProperty("vip", "false");
        profile.addProperty("online_status", account.token != null ? "android" : "offline");
        return profile;
    }

    /** DeleteGuestCommand and DeleteAllGuestsCommand take only this status as done. */
    private static TaborApiStandIn.Reply deleted() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "deleted");
        return TaborApiStandIn.ok(body);
    }
}
