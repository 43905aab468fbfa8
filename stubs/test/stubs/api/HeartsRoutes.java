/*
 * Stand-in API server (part of TaborApiStandIn): the heart offer (POST /hearts/hearts, the
 * recipient in "to_id"). An offer is paid from the sender's balance (MoneyRoutes: only a test's own
 * call sets one) at HEART_PRICE, which the price list (GET /prices, SettingsRoutes) names as
 * "heart"; a short balance is refused with code 100 and nothing taken. An offer goes to an account
 * the stand-in knows, not to the sender, and once to each recipient; the offers are kept in memory.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class HeartsRoutes implements TaborApiStandIn.Part {

    /** The price of a heart offer. */
    static final int HEART_PRICE = 30;

    /** The client's codes (GetOfferHeartPossibilityCommand). */
    private static final int NOT_ENOUGH_MONEY = 100;
    private static final int USER_NOT_FOUND = 101;
    private static final int INVALID_USER = 104;
    private static final int REQUEST_IS_WAITED = 111;

    /** Each account's offers, by recipient. */
    private final Map<Long, Set<Long>> offers = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!route.equals("POST /hearts/hearts")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        return offer(api, call);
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
        Set<Long> own = offers.computeIfAbsent(fromId, key -> new HashSet<>());
        if (own.contains(toId)) return TaborApiStandIn.error(200, REQUEST_IS_WAITED, "Your offer waits for an answer");
        int balance = MoneyRoutes.balance(api, fromId);
        if (balance < HEART_PRICE) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, fromId, balance - HEART_PRICE);
        own.add(toId);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }
}
