/* Stand-in API server (part of TaborApiStandIn): the long poll's server list and its polls. */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the signals for each account, numbered in the order they came (their ts). GET
 * /polling_servers gives the caller a poll address with a key of its own and the ts of its latest
 * signal; a poll at that address answers the signals after the ts it names, with the latest ts,
 * and waits up to HOLD_MILLIS for one when there is none yet.
 */
final class PollingRoutes implements TaborApiStandIn.Part {

    /** How long a poll with nothing to answer is held open before it is answered empty. */
    static final long HOLD_MILLIS = 20_000;

    /** Each account's signals, oldest first; a signal's ts is its place in the list, counted from 1. */
    private final Map<Long, List<JsonObject>> signals = new HashMap<>();
    /** The account of each poll key handed out. */
    private final Map<String, Long> keys = new HashMap<>();

    /** Adds a signal of [type] with [data] for the account and wakes its waiting poll. */
    static void signal(TaborApiStandIn api, long accountId, String type, JsonObject data) {
        JsonObject signal = new JsonObject();
        signal.addProperty("type", type);
        signal.add("data", data);
        api.part(PollingRoutes.class).signals.computeIfAbsent(accountId, id -> new ArrayList<>()).add(signal);
        api.notifyAll();
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.matches("GET /lp/[^/]+")) return poll(api, call, call.path.substring("/lp/".length()));
        if (!route.equals("GET /polling_servers")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        String key = UUID.randomUUID().toString();
        keys.put(key, call.account.id);
        JsonObject body = new JsonObject();
        body.addProperty("url", api.baseUrl() + "lp/" + key);
        body.addProperty("ts", signals.getOrDefault(call.account.id, new ArrayList<>()).size());
        return TaborApiStandIn.ok(body);
    }

    /** The signals after ts (all of them without one), held until one comes or the hold ends. */
    private TaborApiStandIn.Reply poll(TaborApiStandIn api, TaborApiStandIn.Call call, String key) {
        Long accountId = keys.get(key);
        if (accountId == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such poll key");
        int ts = Math.max(0, TaborApiStandIn.integer(call.query, "ts"));
        long end = System.currentTimeMillis() + HOLD_MILLIS;
        List<JsonObject> list = signals.computeIfAbsent(accountId, id -> new ArrayList<>());
        // The stand-in's lock is let go while waiting, so other calls (the one that signals) go on.
        while (list.size() <= ts) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) break;
            try {
                api.wait(left);
            } catch (InterruptedException e) {
                break;
            }
        }
        JsonArray array = new JsonArray();
        for (int i = ts; i < list.size(); i++) array.add(list.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("ts", Math.max(ts, list.size()));
        body.add("signals", array);
        return TaborApiStandIn.ok(body);
    }
}
