/*
 * Stand-in API server (part of TaborApiStandIn): raising a profile in search, the profile-up
 * service. POST /services/goups raises the caller's profile and POST /services/marked raises it
 * with the star mark, paid from the caller's balance (MoneyRoutes: only a test's own call sets one)
 * at GOUP_PRICE or STAR_PRICE, which the price list (GET /prices, SettingsRoutes) names as "goup"
 * and "star"; a short balance is refused with code 100 and nothing taken. The search rating that
 * GET /users answers when asked for it (require[search_rating]) is the profile's place among the
 * profiles of its city and sex: raised ones first, the latest raise first, then the others in the
 * order the search lists them (SearchRoutes: as they registered). The top subscriptions by card
 * (the top half of GET /cloud_payments/subscriptions, MoneyRoutes) are offered to an account only
 * after a test's own call (offerTopSubscriptions), as the server offers them where it takes card
 * subscriptions; a card payment stays unpaid, so one is active only after a test's own call
 * (grantTop) has set it, as a paid one would; its holder turns its auto-renewal off (DELETE) and
 * on again (PUT, MoneyRoutes). Their prices are the price list's "clouds_top" (product id: price).
 * PUT /services/goups keeps a VIP's go-up switch ("goup": "on" or "off", the VIP settings' raise
 * switch, which GET /services/vips reads back, VipSettingsRoutes); it takes no money, and an account
 * without a running VIP (MoneyRoutes) is refused. Kept in memory.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ProfileUpRoutes implements TaborApiStandIn.Part {

    /** The price of raising a profile. */
    static final int GOUP_PRICE = 40;
    /** The price of raising a profile with the star mark. */
    static final int STAR_PRICE = 70;

    /** The client's code for a service its buyer can't pay (ClientFacade). */
    private static final int NOT_ENOUGH_MONEY = 100;

    /** Raised accounts: the order of their last raise (a later raise, a higher number). */
    private final Map<Long, Long> raised = new HashMap<>();
    /** VIP accounts whose go-up switch is on. */
    private final Set<Long> goUp = new HashSet<>();
    /** Accounts that bought the star mark. */
    private final Set<Long> marked = new HashSet<>();
    /** Accounts that are offered the top subscriptions. */
    private final Set<Long> topOffered = new HashSet<>();
    /** The top subscriptions offered: product id, days, days between two raises, price in roubles. */
    private static final Object[][] TOP_SUBSCRIPTIONS = {{"top7x7", 7, 1, 199}, {"top30x15", 30, 2, 590}};
    /** Active top subscriptions by account: product id, purchase date, expiry date, status. */
    private final Map<Long, String[]> top = new HashMap<>();

    /** The test's own call: gives an account a top subscription to a product, renewing, as a paid one would. */
    public static void grantTop(TaborApiStandIn api, long accountId, String productId) {
        synchronized (api) {
            int days = 0;
            for (Object[] subscription : TOP_SUBSCRIPTIONS) {
                if (subscription[0].equals(productId)) days = (int) subscription[1];
            }
            java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
            api.part(ProfileUpRoutes.class).topOffered.add(accountId);
            api.part(ProfileUpRoutes.class).top.put(accountId,
                    new String[]{productId, MoneyRoutes.date(now), MoneyRoutes.date(now.plusDays(days)), "active"});
        }
    }

    /** Whether an account's top subscription renews, as the stand-in holds it (null: none). */
    public static Boolean topRenews(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            String[] subscription = topSubscription(api, accountId);
            return subscription == null ? null : subscription[3].equals("active");
        }
    }

    /** An account's active top subscription (MoneyRoutes' top_subscription), or null. */
    static String[] topSubscription(TaborApiStandIn api, long accountId) {
        return api.part(ProfileUpRoutes.class).top.get(accountId);
    }

    /** The top subscriptions offered to an account (MoneyRoutes' available_top_subscriptions). */
    static JsonObject availableTop(TaborApiStandIn api, long accountId) {
        JsonObject available = new JsonObject();
        if (!topOffered(api, accountId)) return available;
        for (Object[] subscription : TOP_SUBSCRIPTIONS) {
            JsonObject periods = new JsonObject();
            periods.addProperty("subscription_period", (int) subscription[1]);
            periods.addProperty("top_period", (int) subscription[2]);
            available.add((String) subscription[0], periods);
        }
        return available;
    }

    /** The top subscriptions' prices by product id, as the price list (SettingsRoutes) names them. */
    static JsonObject topPrices() {
        JsonObject prices = new JsonObject();
        for (Object[] subscription : TOP_SUBSCRIPTIONS) {
            prices.addProperty((String) subscription[0], (int) subscription[3]);
        }
        return prices;
    }

    /** The test's own call: the top subscriptions are offered to an account. */
    public static void offerTopSubscriptions(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            api.part(ProfileUpRoutes.class).topOffered.add(accountId);
        }
    }

    /** Whether the top subscriptions are offered to an account (MoneyRoutes' may_buy_top). */
    static boolean topOffered(TaborApiStandIn api, long accountId) {
        return api.part(ProfileUpRoutes.class).topOffered.contains(accountId);
    }

    /** Whether an account's profile is raised, as the stand-in holds it. */
    public static boolean raised(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            return api.part(ProfileUpRoutes.class).raised.containsKey(accountId);
        }
    }

    /** Whether an account's go-up switch is on (VipSettingsRoutes). */
    static boolean goUp(TaborApiStandIn api, long accountId) {
        return api.part(ProfileUpRoutes.class).goUp.contains(accountId);
    }

    /** Whether an account bought the star mark, as the stand-in holds it. */
    public static boolean marked(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            return api.part(ProfileUpRoutes.class).marked.contains(accountId);
        }
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean mine = route.equals("POST /services/goups") || route.equals("POST /services/marked")
                || route.equals("PUT /services/goups");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("PUT /services/goups")) return switchGoUp(api, call);
        if (route.equals("POST /services/goups")) return buy(api, call, GOUP_PRICE, false);
        return buy(api, call, STAR_PRICE, true);
    }

    /** Turns the caller's go-up switch "on" or "off"; refused without a running VIP. */
    private TaborApiStandIn.Reply switchGoUp(TaborApiStandIn api, TaborApiStandIn.Call call) {
        if (MoneyRoutes.vipEndDate(api, call.account.id) == null) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "VIP is not active");
        }
        String value = TaborApiStandIn.string(call.body, "goup");
        if (!value.equals("on") && !value.equals("off")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "goup is on or off");
        }
        if (value.equals("on")) {
            goUp.add(call.account.id);
        } else {
            goUp.remove(call.account.id);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** Raises the caller's profile, with the star mark when star is set, paid from the balance. */
    private TaborApiStandIn.Reply buy(TaborApiStandIn api, TaborApiStandIn.Call call, int price, boolean star) {
        int balance = MoneyRoutes.balance(api, call.account.id);
        if (balance < price) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, call.account.id, balance - price);
        raised.put(call.account.id, api.nextId());
        if (star) marked.add(call.account.id);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }

    /** The search rating, when the call asks for it, with the id it is of. */
    @Override
    public void addToProfile(TaborApiStandIn api, TaborApiStandIn.Call call, JsonObject body) {
        if (!"true".equals(call.query.get("require[search_rating]"))) return;
        long id = body.getAsJsonObject("profile").get("id").getAsLong();
        JsonObject rating = new JsonObject();
        rating.addProperty("position", position(api, api.account(id)));
        rating.addProperty("ladder", "city");
        body.addProperty("id", id);
        body.add("search_rating", rating);
    }

    /** 1 and up: one more for each profile of the same city and sex listed before this one. */
    private int position(TaborApiStandIn api, TaborApiStandIn.Account account) {
        Long mine = raised.get(account.id);
        int position = 1;
        for (TaborApiStandIn.Account other : api.accounts()) {
            if (other == account || other.cityId != account.cityId || !other.sex.equals(account.sex)) continue;
            Long theirs = raised.get(other.id);
            boolean before = mine == null ? theirs != null || other.id < account.id : theirs != null && theirs > mine;
            if (before) position++;
        }
        return position;
    }
}
