/*
 * Stand-in API server (part of TaborApiStandIn): sticker groups (GET /stickers, each with its
 * sticker ids and whether it is free and the account's own) and a group bought (POST /stickers,
 * the group in "id"). A group is paid from the buyer's balance (MoneyRoutes: only a test's own call
 * sets one) at STICKER_PRICE, the sticker price the client fixes in its price list; a short
 * balance is refused with code 100 and nothing taken, and a group is bought once. Free groups are
 * every account's own; the groups bought are kept in memory.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class StickerRoutes implements TaborApiStandIn.Part {

    /** The price of a sticker group. */
    static final int STICKER_PRICE = 35;

    private static final int NOT_ENOUGH_MONEY = 100;

    /** The groups: id, description, free, first sticker id, sticker count. */
    private static final Object[][] GROUPS = {
            {1L, "Smiles", true, 1L, 6},
            {2L, "Cats", false, 101L, 6},
            {3L, "Hearts", false, 201L, 6},
    };

    /** Each account's groups bought. */
    private final Map<Long, Set<Long>> bought = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        if (!call.path.equals("/stickers")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (call.method.equals("GET")) return groups(call);
        if (call.method.equals("POST")) return buy(api, call);
        return null;
    }

    private TaborApiStandIn.Reply groups(TaborApiStandIn.Call call) {
        Set<Long> own = bought.getOrDefault(call.account.id, new HashSet<>());
        JsonArray body = new JsonArray();
        for (Object[] group : GROUPS) {
            JsonObject json = new JsonObject();
            json.addProperty("id", (Long) group[0]);
            json.addProperty("desc", (String) group[1]);
            json.addProperty("free", (Boolean) group[2]);
            json.addProperty("own", (Boolean) group[2] || own.contains((Long) group[0]));
            JsonArray ids = new JsonArray();
            for (int i = 0; i < (Integer) group[4]; i++) ids.add((Long) group[3] + i);
            json.add("ids", ids);
            body.add(json);
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    private TaborApiStandIn.Reply buy(TaborApiStandIn api, TaborApiStandIn.Call call) {
        long id = call.body.has("id") ? call.body.get("id").getAsLong() : 0;
        Object[] group = null;
        for (Object[] candidate : GROUPS) {
            if ((Long) candidate[0] == id) group = candidate;
        }
        if (group == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such sticker group");
        Set<Long> own = bought.computeIfAbsent(call.account.id, key -> new HashSet<>());
        if ((Boolean) group[2] || own.contains(id)) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The sticker group is already yours");
        }
        int balance = MoneyRoutes.balance(api, call.account.id);
        if (balance < STICKER_PRICE) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, call.account.id, balance - STICKER_PRICE);
        own.add(id);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }
}
