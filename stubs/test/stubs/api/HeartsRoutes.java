/*
 * Stand-in API server (part of TaborApiStandIn): the heart offer (POST /hearts/hearts, the
 * recipient in "to_id"). An offer is paid from the sender's balance (MoneyRoutes: only a test's own
 * call sets one) at HEART_PRICE, which the price list (GET /prices, SettingsRoutes) names as
 * "heart"; a short balance is refused with code 100 and nothing taken. An offer goes to an account
 * the stand-in knows, not to the sender, and once to each recipient; the offers are kept in memory.
 * The recipient is notified (FriendRoutes' notifications) with a button linking to the offer
 * ("/hearts/?from=SENDER"). GET /hearts/hearts?to_id=USER answers the offer between the caller and
 * that user (the one the user made to the caller first, else the caller's own) with its id and
 * status (wait, confirmed, rejected); the recipient alone answers a waiting one once by
 * PUT /hearts/hearts/ID with the status confirmed or rejected. A test reads an offer's status with
 * status(api, fromId, toId). GET /hearts/lists?page=N lists the couples, the confirmed offers, newest
 * first, COUPLES_PAGE a page, with both users and the page count.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public final class HeartsRoutes implements TaborApiStandIn.Part {

    /** The price of a heart offer. */
    static final int HEART_PRICE = 30;

    /** Couples a page of GET /hearts/lists. */
    static final int COUPLES_PAGE = 20;

    /** The client's codes (GetOfferHeartPossibilityCommand). */
    private static final int NOT_ENOUGH_MONEY = 100;
    private static final int USER_NOT_FOUND = 101;
    private static final int INVALID_USER = 104;
    private static final int REQUEST_IS_WAITED = 111;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    /** One heart offer and its answer. */
    private static final class Offer {
        long id;
        long fromId;
        long toId;
        String status = "wait";
        OffsetDateTime putdate = OffsetDateTime.now();
    }

    /** Each account's offers, by recipient. */
    private final Map<Long, Map<Long, Offer>> offers = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean answer = call.method.equals("PUT") && call.path.startsWith("/hearts/hearts/");
        if (route.equals("GET /hearts/lists")) return call.account == null ? TaborApiStandIn.signInRequired() : couples(api, call);
        if (!route.equals("POST /hearts/hearts") && !route.equals("GET /hearts/hearts") && !answer) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /hearts/hearts")) return request(call);
        if (answer) return answer(call);
        return offer(api, call);
    }

    /** The status of the offer [fromId] made to [toId], null when none was made. */
    public static String status(TaborApiStandIn api, long fromId, long toId) {
        Offer offer = api.part(HeartsRoutes.class).offers.getOrDefault(fromId, new HashMap<>()).get(toId);
        return offer == null ? null : offer.status;
    }

    private TaborApiStandIn.Reply request(TaborApiStandIn.Call call) {
        long other;
        try {
            other = Long.parseLong(call.query.getOrDefault("to_id", ""));
        } catch (NumberFormatException e) {
            other = 0;
        }
        long me = call.account.id;
        Offer offer = offers.getOrDefault(other, new HashMap<>()).get(me);
        if (offer == null) offer = offers.getOrDefault(me, new HashMap<>()).get(other);
        if (offer == null) return TaborApiStandIn.error(200, USER_NOT_FOUND, "There is no heart offer");
        JsonObject request = new JsonObject();
        request.addProperty("id", offer.id);
        request.addProperty("status", offer.status);
        JsonObject heart = new JsonObject();
        heart.addProperty("putdate", offer.putdate.format(DATE));
        JsonObject body = new JsonObject();
        body.add("heart_request", request);
        body.add("heart", heart);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply couples(TaborApiStandIn api, TaborApiStandIn.Call call) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        java.util.List<Offer> confirmed = new java.util.ArrayList<>();
        for (Map<Long, Offer> own : offers.values()) {
            for (Offer offer : own.values()) if (offer.status.equals("confirmed")) confirmed.add(offer);
        }
        confirmed.sort((a, b) -> Long.compare(b.id, a.id));
        com.google.gson.JsonArray hearts = new com.google.gson.JsonArray();
        com.google.gson.JsonArray users = new com.google.gson.JsonArray();
        java.util.Set<Long> listed = new java.util.HashSet<>();
        int from = (page - 1) * COUPLES_PAGE;
        for (Offer offer : confirmed.subList(Math.min(from, confirmed.size()), Math.min(from + COUPLES_PAGE, confirmed.size()))) {
            JsonObject heart = new JsonObject();
            heart.addProperty("from_id", offer.fromId);
            heart.addProperty("to_id", offer.toId);
            heart.addProperty("putdate", offer.putdate.format(DATE));
            hearts.add(heart);
            for (long id : new long[] {offer.fromId, offer.toId}) {
                TaborApiStandIn.Account account = api.account(id);
                if (account == null || !listed.add(id)) continue;
                JsonObject user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("username", account.username);
                user.addProperty("avatar_url", "");
                user.addProperty("sex", account.sex.isEmpty() ? 0 : Integer.parseInt(account.sex));
                users.add(user);
            }
        }
        JsonObject items = new JsonObject();
        items.add("hearts", hearts);
        items.add("users", users);
        JsonObject counter = new JsonObject();
        counter.addProperty("count", confirmed.size());
        counter.addProperty("page_count", Math.max(1, (confirmed.size() + COUPLES_PAGE - 1) / COUPLES_PAGE));
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply answer(TaborApiStandIn.Call call) {
        long id;
        try {
            id = TaborApiStandIn.idAt(call.path);
        } catch (NumberFormatException e) {
            id = 0;
        }
        String status = TaborApiStandIn.string(call.body, "status");
        for (Map<Long, Offer> own : offers.values()) {
            for (Offer offer : own.values()) {
                if (offer.id != id) continue;
                if (offer.toId != call.account.id) return TaborApiStandIn.error(200, INVALID_USER, "The offer was made to another user");
                if (!offer.status.equals("wait")) return TaborApiStandIn.error(200, INVALID_USER, "The offer is already answered");
                if (!status.equals("confirmed") && !status.equals("rejected")) return TaborApiStandIn.error(200, INVALID_USER, "Unknown answer");
                offer.status = status;
                JsonObject body = new JsonObject();
                body.addProperty("status", "updated");
                return TaborApiStandIn.ok(body);
            }
        }
        return TaborApiStandIn.error(200, USER_NOT_FOUND, "There is no heart offer");
    }

    private TaborApiStandIn.Reply offer(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long toId;
        try {
            toId = Long.parseLong(TaborApiStandIn.string(call.body, "to_id"));
        } catch (NumberFormatException e) {
            toId = 0;
        }
        if (api.account(toId) == null) return TaborApiStandIn.error(200, USER_NOT_FOUND, "User not found");
        long fromId = call.account.id;
        if (toId == fromId) return TaborApiStandIn.error(200, INVALID_USER, "A heart can't be offered to oneself");
        Map<Long, Offer> own = offers.computeIfAbsent(fromId, key -> new HashMap<>());
        if (own.containsKey(toId)) return TaborApiStandIn.error(200, REQUEST_IS_WAITED, "Your offer waits for an answer");
        int balance = MoneyRoutes.balance(api, fromId);
        if (balance < HEART_PRICE) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, fromId, balance - HEART_PRICE);
        Offer offer = new Offer();
        offer.id = api.nextId();
        offer.fromId = fromId;
        offer.toId = toId;
        own.put(toId, offer);
        api.part(FriendRoutes.class).notify(api, toId, call.account.username + " offers you a heart", "Answer", "/hearts/?from=" + fromId);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }
}
