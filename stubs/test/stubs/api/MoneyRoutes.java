/*
 * Stand-in API server (part of TaborApiStandIn): the calls of gifts, the shop, balance, refill and VIP.
 * Each account's balance starts at 0 and only a test's own call (setBalance) raises it: the
 * stand-in's card and Play payments answer unpaid, so no start, setting or route fills a balance.
 * A gift is paid from the sender's balance (refused with code 104 when it is short), is kept for
 * its recipient and shows in their gift list, and the sender's balance history records it.
 * A VIP subscription exists only once a test's own call (grantVip) has set it, as a paid one would;
 * its holder turns its auto-renewal off (DELETE) and on again (PUT), and without one there is
 * nothing to turn. A test's own call (lapseVip) leaves an account a card subscription that ended,
 * which gives no VIP. The card VIP plans' prices are the price list's "clouds_vip".
 * The refill plans are also Play in-app products (PLAY_PLANS, which PlayBillingStandIn knows):
 * GET /google_payments/payments names each one's product id with the coins it gives, bonus included.
 * Whether ads are shown (/profits): yes, through the Yandex network, for every account; the ad
 * network's stand-in (stubs/java, com.yandex.mobile.ads) then finds no ad to show.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MoneyRoutes implements TaborApiStandIn.Part {

    /** The client's code for a gift its sender can't pay (FriendsGiftViewModel). */
    static final int NOT_ENOUGH_MONEY = 104;

    /** Shop categories: id, title, whether it is a postcard category. */
    private static final Object[][] CATEGORIES = {
            {1, "Цветы", false}, {2, "Игрушки", false}, {3, "Украшения", false}, {10, "Открытки", true},
    };

    /** Shop items: id, title, price, category id, for VIP only. */
    private static final Object[][] ITEMS = {
            {1, "Роза", 10, 1, false}, {2, "Букет тюльпанов", 25, 1, false}, {3, "Плюшевый мишка", 40, 2, false},
            {4, "Открытка «С днём рождения»", 5, 10, false}, {5, "Корона", 100, 3, true},
    };

    /** Refill plans: price, coins, bonus coins, price in roubles (currency "rub"). */
    private static final double[][] PLANS = {{99, 100, 0, 99}, {449, 500, 50, 449}, {849, 1000, 150, 849}};

    /** The refill plans' Play in-app product ids, in the order of PLANS. */
    private static final String[] PLAY_PLANS = {"coins100", "coins500", "coins1000"};

    /** VIP subscriptions by product id: days, card price in roubles. */
    private static final Object[][] VIP_SUBSCRIPTIONS = {{"vip7day", 7, 149}, {"vip30day", 30, 399}, {"vip90day", 90, 899}};

    private static final Map<TaborApiStandIn, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    static final class Gift {
        long id;
        int itemId;
        long fromId;
        long toId;
        String message;
        boolean anonymous;
        boolean hidden;
        boolean visible = true;
        String putdate;
    }

    /** One operation of an account's balance history. */
    static final class Operation {
        String text;
        int cash;
        boolean minus;
        int balance;
        String putdate;
    }

    /** What the money part keeps for one stand-in. */
    static final class State {
        final Map<Long, Integer> balances = new java.util.HashMap<>();
        final Map<Long, List<Operation>> history = new java.util.HashMap<>();
        /** Bought cards (shop items kept to give later): card id -> {owner, item id}. */
        final Map<Long, long[]> cards = new java.util.LinkedHashMap<>();
        final List<Gift> gifts = new ArrayList<>();
        /** Each account's VIP subscription: product id, purchase date, expiry date, status ("active" or "cancelled"). */
        final Map<Long, String[]> vip = new java.util.HashMap<>();
        /** Saved payment cards: card id -> {owner, card type, first six, last four, expiry date}. */
        final Map<Long, String[]> savedCards = new java.util.LinkedHashMap<>();
    }

    private static State state(TaborApiStandIn api) {
        return STATES.computeIfAbsent(api, key -> new State());
    }

    /** The test's own call: sets an account's balance, as a paid refill would. */
    public static void setBalance(TaborApiStandIn api, long accountId, int coins) {
        synchronized (api) {
            State state = state(api);
            int old = state.balances.getOrDefault(accountId, 0);
            record(state, accountId, "Пополнение баланса", coins - old);
        }
    }

    /**
     * The test's own call: saves a payment card to an account, as a paid card payment that asked to
     * remember it would (no payment here is paid, so nothing else saves one); returns its id.
     */
    public static long saveCard(TaborApiStandIn api, long accountId, String type, String firstSix, String lastFour, String expDate) {
        synchronized (api) {
            long id = api.nextId();
            state(api).savedCards.put(id, new String[]{String.valueOf(accountId), type, firstSix, lastFour, expDate});
            return id;
        }
    }

    /** The ids of an account's saved cards. */
    public static List<Long> savedCards(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            List<Long> ids = new ArrayList<>();
            for (Map.Entry<Long, String[]> card : state(api).savedCards.entrySet()) {
                if (card.getValue()[0].equals(String.valueOf(accountId))) ids.add(card.getKey());
            }
            return ids;
        }
    }

    /** The test's own call: gives an account a VIP subscription to a product, renewing, as a paid one would. */
    public static void grantVip(TaborApiStandIn api, long accountId, String productId) {
        synchronized (api) {
            int days = 0;
            for (Object[] subscription : VIP_SUBSCRIPTIONS) {
                if (subscription[0].equals(productId)) days = (int) subscription[1];
            }
            java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
            state(api).vip.put(accountId, new String[]{productId, date(now), date(now.plusDays(days)), "active"});
        }
    }

    /** The test's own call: an account's card VIP subscription to a product ended days ago, its renewal off. */
    public static void lapseVip(TaborApiStandIn api, long accountId, String productId) {
        synchronized (api) {
            java.time.OffsetDateTime now = java.time.OffsetDateTime.now();
            state(api).vip.put(accountId, new String[]{productId, date(now.minusDays(40)), date(now.minusDays(10)), "cancelled"});
        }
    }

    /** The card VIP plans' prices, as the price list gives them ("clouds_vip": product id, price). */
    static JsonObject vipPrices() {
        JsonObject prices = new JsonObject();
        for (Object[] subscription : VIP_SUBSCRIPTIONS) {
            prices.addProperty((String) subscription[0], (int) subscription[2]);
        }
        return prices;
    }

    /** Whether an account's VIP subscription renews, as the stand-in holds it (null: none). */
    public static Boolean vipRenews(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            String[] subscription = state(api).vip.get(accountId);
            return subscription == null ? null : subscription[3].equals("active");
        }
    }

    /** The end of an account's VIP subscription as kept here, while it runs; null without a running one. */
    static String vipEndDate(TaborApiStandIn api, long accountId) {
        String[] vip = state(api).vip.get(accountId);
        if (vip == null || !java.time.OffsetDateTime.parse(vip[2], DATE).isAfter(java.time.OffsetDateTime.now())) return null;
        return vip[2];
    }

    /** An account's balance as the stand-in holds it. */
    public static int balance(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            return state(api).balances.getOrDefault(accountId, 0);
        }
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        boolean mine = route.startsWith("GET /shop/") || route.startsWith("POST /shop/")
                || route.matches("GET /user_gifts/[0-9]+|PUT /user_gifts/([0-9]+|update_all)") || route.equals("GET /balances")
                || route.equals("GET /payments/payments") || route.matches("(GET|POST|PUT|DELETE) /cloud_payments/.*")
                || route.matches("(GET|POST) /google_payments/.*") || route.equals("GET /profits");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        State state = state(api);
        if (route.equals("GET /shop/categories")) return categories();
        if (route.equals("GET /shop/items")) return items(state, call);
        if (route.matches("GET /shop/items/[0-9]+")) return item((int) TaborApiStandIn.idAt(call.path));
        if (route.equals("POST /shop/cards")) return buyCard(api, state, call);
        if (route.equals("GET /shop/cards")) return cards(state, call);
        if (route.equals("POST /shop/gifts")) return sendGift(api, state, call);
        if (route.matches("GET /user_gifts/[0-9]+")) return userGifts(api, state, call, TaborApiStandIn.idAt(call.path));
        if (route.matches("PUT /user_gifts/[0-9]+")) return updateGift(state, call, TaborApiStandIn.idAt(call.path));
        if (route.equals("PUT /user_gifts/update_all")) return updateGifts(state, call);
        if (route.equals("GET /balances")) return history(state, call);
        if (route.equals("GET /payments/payments")) return refillTypes();
        if (route.equals("GET /cloud_payments/payments")) return plans();
        if (route.equals("GET /cloud_payments/cards")) return savedCards(state, call);
        if (route.matches("DELETE /cloud_payments/cards/[0-9]+")) return removeCard(state, call, TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /cloud_payments/keys")) return key();
        if (route.equals("POST /cloud_payments/payments") || route.equals("POST /cloud_payments/subscriptions")) return unpaid();
        if (route.equals("GET /cloud_payments/subscriptions")) return cloudSubscriptions(api, state, call);
        if (route.equals("DELETE /cloud_payments/subscriptions")) return renewal(api, state, call, "cancelled", "deleted");
        if (route.equals("PUT /cloud_payments/subscriptions")) return renewal(api, state, call, "active", "restored");
        if (route.equals("GET /google_payments/subscriptions")) return googleSubscriptions();
        if (route.equals("GET /google_payments/payments")) return googlePlans();
        if (route.equals("GET /profits")) return profits();
        return TaborApiStandIn.error(500, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such call: " + route);
    }

    /** The profile as the core stand-in gives it, with the balance and the gifts this part keeps. */
    @Override
    public void addToProfile(TaborApiStandIn api, TaborApiStandIn.Call call, JsonObject body) {
        long id = body.getAsJsonObject("profile").get("id").getAsLong();
        State state = state(api);
        body.addProperty("balance", id == call.account.id ? state.balances.getOrDefault(id, 0) : 0);
        String[] vip = state.vip.get(id);
        if (vip != null && java.time.OffsetDateTime.parse(vip[2], DATE).isAfter(java.time.OffsetDateTime.now())) {
            body.getAsJsonObject("profile").addProperty("vip", true);
        }
        JsonArray items = new JsonArray();
        for (Gift gift : giftsTo(state, call.account, id)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gift.id);
            item.addProperty("image", "");
            items.add(item);
        }
        JsonObject gifts = new JsonObject();
        gifts.add("items", items);
        gifts.addProperty("count", items.size());
        body.add("gifts", gifts);
    }

    private static TaborApiStandIn.Reply categories() {
        JsonArray common = new JsonArray();
        JsonArray postcards = new JsonArray();
        int position = 0;
        for (Object[] category : CATEGORIES) {
            int count = 0;
            for (Object[] item : ITEMS) {
                if (item[3].equals(category[0])) count++;
            }
            JsonObject json = new JsonObject();
            json.addProperty("category_id", (int) category[0]);
            json.addProperty("title", (String) category[1]);
            json.addProperty("position", ++position);
            json.addProperty("count", count);
            json.addProperty("url", "");
            ((boolean) category[2] ? postcards : common).add(json);
        }
        JsonObject body = new JsonObject();
        body.add("common", common);
        body.add("postcards", postcards);
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject itemJson(Object[] item) {
        JsonObject json = new JsonObject();
        json.addProperty("item_id", (int) item[0]);
        json.addProperty("title", (String) item[1]);
        json.addProperty("price", (int) item[2]);
        json.addProperty("category_id", (int) item[3]);
        json.addProperty("url", "");
        json.addProperty("description", (String) item[1]);
        return json;
    }

    private static Object[] findItem(int id) {
        for (Object[] item : ITEMS) {
            if ((int) item[0] == id) return item;
        }
        return null;
    }

    private static boolean isPostcard(Object[] item) {
        for (Object[] category : CATEGORIES) {
            if (category[0].equals(item[3])) return (boolean) category[2];
        }
        return false;
    }

    /** Filters by category id, type or title; "newest" lists the latest items first, "popular" the most given. */
    private static TaborApiStandIn.Reply items(State state, TaborApiStandIn.Call call) {
        List<Object[]> found = new ArrayList<>();
        String categoryId = call.query.get("require[items][category_id]");
        String type = call.query.getOrDefault("require[items][category_type]", "");
        String query = call.query.getOrDefault("require[items][q]", "").toLowerCase();
        for (Object[] item : ITEMS) {
            if (categoryId != null && !String.valueOf(item[3]).equals(categoryId)) continue;
            if (type.equals("vip") && !(boolean) item[4]) continue;
            if (type.equals("postcards") && !isPostcard(item)) continue;
            if (!query.isEmpty() && !((String) item[1]).toLowerCase().contains(query)) continue;
            found.add(item);
        }
        if (type.equals("newest")) Collections.reverse(found);
        if (type.equals("popular") || "popularity".equals(call.query.get("require[items][order]"))) {
            found.sort((a, b) -> Integer.compare(timesGiven(state, (int) b[0]), timesGiven(state, (int) a[0])));
        }
        JsonArray items = new JsonArray();
        for (Object[] item : page(found, call)) items.add(itemJson(item));
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(found.size()));
        return TaborApiStandIn.ok(body);
    }

    private static int timesGiven(State state, int itemId) {
        int times = 0;
        for (Gift gift : state.gifts) {
            if (gift.itemId == itemId) times++;
        }
        return times;
    }

    private static TaborApiStandIn.Reply item(int id) {
        Object[] item = findItem(id);
        if (item == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such item");
        return TaborApiStandIn.ok(itemJson(item));
    }

    /** Pays an item from the balance and keeps it as a card to give later. */
    private static TaborApiStandIn.Reply buyCard(TaborApiStandIn api, State state, TaborApiStandIn.Call call) {
        Object[] item = findItem(TaborApiStandIn.integer(call.body, "id"));
        if (item == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such item");
        if (!pay(state, call.account.id, item)) return notEnoughMoney();
        state.cards.put(api.nextId(), new long[]{call.account.id, (int) item[0]});
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply cards(State state, TaborApiStandIn.Call call) {
        List<Map.Entry<Long, long[]>> own = new ArrayList<>();
        for (Map.Entry<Long, long[]> card : state.cards.entrySet()) {
            if (card.getValue()[0] == call.account.id) own.add(card);
        }
        JsonArray cards = new JsonArray();
        JsonArray items = new JsonArray();
        if ("true".equals(call.query.get("require[items]"))) {
            for (Map.Entry<Long, long[]> card : page(own, call)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", card.getKey());
                json.addProperty("item_id", card.getValue()[1]);
                cards.add(json);
                items.add(itemJson(findItem((int) card.getValue()[1])));
            }
        }
        JsonObject itemsJson = new JsonObject();
        itemsJson.add("shop_cards", cards);
        itemsJson.add("shop_items", items);
        JsonObject body = new JsonObject();
        body.add("items", itemsJson);
        body.add("counter", counter(own.size()));
        return TaborApiStandIn.ok(body);
    }

    /** Gives an item to a user, paid from the sender's balance. */
    private static TaborApiStandIn.Reply sendGift(TaborApiStandIn api, State state, TaborApiStandIn.Call call) {
        Object[] item = findItem(TaborApiStandIn.integer(call.body, "item_id"));
        if (item == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such item");
        String userId = TaborApiStandIn.string(call.body, "user_id");
        TaborApiStandIn.Account recipient = userId.isEmpty() ? null : api.account(Long.parseLong(userId));
        if (recipient == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        if (!pay(state, call.account.id, item)) return notEnoughMoney();
        Gift gift = new Gift();
        gift.id = api.nextId();
        gift.itemId = (int) item[0];
        gift.fromId = call.account.id;
        gift.toId = recipient.id;
        gift.message = TaborApiStandIn.string(call.body, "message");
        gift.anonymous = call.body.has("anonymous") && call.body.get("anonymous").getAsBoolean();
        gift.hidden = call.body.has("private") && call.body.get("private").getAsBoolean();
        gift.putdate = now();
        state.gifts.add(0, gift);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }

    /** Takes the item's price from the balance; false, and nothing taken, when the balance is short. */
    private static boolean pay(State state, long accountId, Object[] item) {
        int price = (int) item[2];
        if (state.balances.getOrDefault(accountId, 0) < price) return false;
        record(state, accountId, "Подарок «" + item[1] + "»", -price);
        return true;
    }

    private static void record(State state, long accountId, String text, int change) {
        int balance = state.balances.getOrDefault(accountId, 0) + change;
        state.balances.put(accountId, balance);
        Operation operation = new Operation();
        operation.text = text;
        operation.cash = Math.abs(change);
        operation.minus = change < 0;
        operation.balance = balance;
        operation.putdate = now();
        state.history.computeIfAbsent(accountId, key -> new ArrayList<>()).add(0, operation);
    }

    private static TaborApiStandIn.Reply notEnoughMoney() {
        return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
    }

    /** The gifts a viewer may see of a user's: private ones only to their sender and recipient. */
    private static List<Gift> giftsTo(State state, TaborApiStandIn.Account viewer, long userId) {
        List<Gift> shown = new ArrayList<>();
        for (Gift gift : state.gifts) {
            if (gift.toId != userId) continue;
            boolean own = viewer.id == gift.toId || viewer.id == gift.fromId;
            if ((gift.hidden || !gift.visible) && !own) continue;
            shown.add(gift);
        }
        return shown;
    }

    private static TaborApiStandIn.Reply userGifts(TaborApiStandIn api, State state, TaborApiStandIn.Call call, long userId) {
        List<Gift> gifts = giftsTo(state, call.account, userId);
        String giftId = call.query.get("gift_id");
        if (giftId != null) gifts.removeIf(gift -> !String.valueOf(gift.id).equals(giftId));
        List<Gift> shown = giftId != null ? gifts : page(gifts, call);
        JsonArray items = new JsonArray();
        for (Gift gift : shown) {
            Object[] shopItem = findItem(gift.itemId);
            JsonObject json = new JsonObject();
            json.addProperty("id", gift.id);
            json.addProperty("item_id", gift.itemId);
            json.addProperty("url", "");
            json.addProperty("title", (String) shopItem[1]);
            json.addProperty("description", (String) shopItem[1]);
            json.addProperty("price", (int) shopItem[2]);
            json.addProperty("anonymous", gift.anonymous);
            json.addProperty("private", gift.hidden);
            json.addProperty("message", gift.message);
            json.addProperty("visible", gift.visible);
            json.addProperty("putdate", gift.putdate);
            JsonObject item = new JsonObject();
            item.add("gift", json);
            // An anonymous sender is named only to the sender.
            TaborApiStandIn.Account sender = api.account(gift.fromId);
            if (!gift.anonymous || call.account.id == gift.fromId) {
                JsonObject user = new JsonObject();
                user.addProperty("id", gift.fromId);
                if (sender != null) user.addProperty("username", sender.username);
                else user.add("username", JsonNull.INSTANCE);
                user.addProperty("sex", sender != null ? sender.sex : "0");
                item.add("user", user);
            }
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(gifts.size()));
        return TaborApiStandIn.ok(body);
    }

    /** The recipient shows or hides one gift on their page. */
    private static TaborApiStandIn.Reply updateGift(State state, TaborApiStandIn.Call call, long giftId) {
        for (Gift gift : state.gifts) {
            if (gift.id == giftId && gift.toId == call.account.id) {
                if (call.body.has("visible")) gift.visible = call.body.get("visible").getAsBoolean();
                JsonObject body = new JsonObject();
                body.addProperty("status", "updated");
                return TaborApiStandIn.ok(body);
            }
        }
        return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such gift");
    }

    private static TaborApiStandIn.Reply updateGifts(State state, TaborApiStandIn.Call call) {
        for (Gift gift : state.gifts) {
            if (gift.toId == call.account.id && call.body.has("visible")) gift.visible = call.body.get("visible").getAsBoolean();
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply history(State state, TaborApiStandIn.Call call) {
        List<Operation> operations = state.history.getOrDefault(call.account.id, Collections.emptyList());
        JsonArray items = new JsonArray();
        if (!"false".equals(call.query.get("require[items]"))) {
            for (Operation operation : page(operations, call)) {
                JsonObject json = new JsonObject();
                json.addProperty("log_message", operation.text);
                json.addProperty("cash", operation.cash);
                json.addProperty("direct", operation.minus ? "minus" : "plus");
                json.addProperty("putdate", operation.putdate);
                json.addProperty("balance", operation.balance);
                items.add(json);
            }
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter(operations.size()));
        return TaborApiStandIn.ok(body);
    }

    /** Cards (refill plans), Play, SMS and phone refills (SmsRoutes answers the last two). */
    private static TaborApiStandIn.Reply refillTypes() {
        JsonObject body = new JsonObject();
        body.addProperty("card", true);
        body.addProperty("google", true);
        body.addProperty("sms", true);
        body.addProperty("commerce", true);
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply plans() {
        JsonArray plans = new JsonArray();
        for (double[] plan : PLANS) {
            JsonArray json = new JsonArray();
            json.add(plan[0]);
            json.add((int) plan[1]);
            json.add((int) plan[2]);
            json.add(plan[3]);
            plans.add(json);
        }
        JsonObject body = new JsonObject();
        body.addProperty("currency", "rub");
        body.add("plans", plans);
        return TaborApiStandIn.ok(body);
    }

    /** The refill plans as Play products: product id -> coins, bonus included (GetGooglePlansCommand). */
    private static TaborApiStandIn.Reply googlePlans() {
        JsonObject body = new JsonObject();
        for (int i = 0; i < PLANS.length; i++) {
            body.addProperty(PLAY_PLANS[i], (int) (PLANS[i][1] + PLANS[i][2]));
        }
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply savedCards(State state, TaborApiStandIn.Call call) {
        JsonArray cards = new JsonArray();
        for (Map.Entry<Long, String[]> card : state.savedCards.entrySet()) {
            String[] value = card.getValue();
            if (!value[0].equals(String.valueOf(call.account.id))) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", card.getKey());
            json.addProperty("card_type", value[1]);
            json.addProperty("first_six", value[2]);
            json.addProperty("last_four", value[3]);
            json.addProperty("exp_date", value[4]);
            cards.add(json);
        }
        return new TaborApiStandIn.Reply(200, cards);
    }

    /** Removes one of the caller's saved cards; another's card or one that isn't there is an error. */
    private static TaborApiStandIn.Reply removeCard(State state, TaborApiStandIn.Call call, long id) {
        String[] card = state.savedCards.get(id);
        if (card == null || !card[0].equals(String.valueOf(call.account.id))) {
            return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such card");
        }
        state.savedCards.remove(id);
        JsonObject body = new JsonObject();
        body.addProperty("status", "deleted");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply key() {
        JsonObject body = new JsonObject();
        body.addProperty("public_id", "stand-in");
        body.addProperty("public_key", "");
        body.addProperty("key_version", "1");
        return TaborApiStandIn.ok(body);
    }

    /** Ads are shown to every account, from the Yandex network (GetProfitsCommand reads both). */
    private static TaborApiStandIn.Reply profits() {
        JsonObject body = new JsonObject();
        body.addProperty("profit", true);
        body.addProperty("type", "yandex");
        return TaborApiStandIn.ok(body);
    }

    /** No payment gateway stands behind the stand-in: every card payment and subscription stays unpaid. */
    private static TaborApiStandIn.Reply unpaid() {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", "Payment declined: no payment gateway");
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject availableVip() {
        JsonObject available = new JsonObject();
        for (Object[] subscription : VIP_SUBSCRIPTIONS) {
            available.addProperty((String) subscription[0], (int) subscription[1]);
        }
        return available;
    }

    static JsonObject subscriptionJson(String[] subscription) {
        JsonObject json = new JsonObject();
        json.addProperty("active", true);
        json.addProperty("product_id", subscription[0]);
        json.addProperty("purchase_date", subscription[1]);
        json.addProperty("expires_date", subscription[2]);
        json.addProperty("status", subscription[3]);
        return json;
    }

    private static TaborApiStandIn.Reply cloudSubscriptions(TaborApiStandIn api, State state, TaborApiStandIn.Call call) {
        String[] subscription = state.vip.get(call.account.id);
        JsonObject body = new JsonObject();
        body.addProperty("may_buy", true);
        body.addProperty("may_buy_top", ProfileUpRoutes.topOffered(api, call.account.id));
        body.addProperty("any_subscriptions", subscription != null);
        String[] top = ProfileUpRoutes.topSubscription(api, call.account.id);
        body.addProperty("any_top_subscriptions", top != null);
        body.add("subscription", subscription == null ? JsonNull.INSTANCE : subscriptionJson(subscription));
        body.add("top_subscription", top == null ? JsonNull.INSTANCE : subscriptionJson(top));
        body.add("available_subscriptions", availableVip());
        body.add("available_top_subscriptions", ProfileUpRoutes.availableTop(api, call.account.id));
        return TaborApiStandIn.ok(body);
    }

    /** Turns the auto-renewal of the caller's subscription to the product sent to a status; an error when they hold none. */
    private static TaborApiStandIn.Reply renewal(TaborApiStandIn api, State state, TaborApiStandIn.Call call, String status, String done) {
        String[] subscription = state.vip.get(call.account.id);
        String[] top = ProfileUpRoutes.topSubscription(api, call.account.id);
        if (top != null && top[0].equals(call.query.get("product_id"))) subscription = top;
        if (subscription == null || !subscription[0].equals(call.query.get("product_id"))) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such subscription");
        }
        subscription[3] = status;
        JsonObject body = new JsonObject();
        body.addProperty("status", done);
        body.add("subscription", subscriptionJson(subscription));
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply googleSubscriptions() {
        JsonObject body = new JsonObject();
        body.add("available_subscriptions", availableVip());
        body.addProperty("may_buy", true);
        body.addProperty("any_subscriptions", false);
        body.addProperty("active_subscription", false);
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject counter(int count) {
        JsonObject counter = new JsonObject();
        counter.addProperty("count", count);
        counter.addProperty("page_count", (count + PER_PAGE - 1) / PER_PAGE);
        return counter;
    }

    private static final int PER_PAGE = 20;

    /** The page the call asks for (1 first), PER_PAGE items a page. */
    private static <T> List<T> page(List<T> all, TaborApiStandIn.Call call) {
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        int from = Math.min(all.size(), (page - 1) * PER_PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PER_PAGE)));
    }

    private static String now() {
        return date(java.time.OffsetDateTime.now());
    }

    private static final java.time.format.DateTimeFormatter DATE = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    static String date(java.time.OffsetDateTime time) {
        return time.format(DATE);
    }
}
