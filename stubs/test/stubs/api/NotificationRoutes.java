/*
 * Stand-in API server (part of TaborApiStandIn): the calls of the settings tabs for notifications
 * and services. Each account's e-mail notification switches (/email_notifications), its message
 * settings (/messages/settings: messages from men; /messages/blank_photo_settings: messages from
 * profiles without a photo), the unlimited sympathies of a woman's profile (/services/sympathy_unlims),
 * the invisibility service (/services/invisibles) and the sign-in sessions (/auth_activities), all
 * kept in memory. Invisibility is a paid service: it is off until it is bought (POST
 * /services/invisibles, the plan's index in "invisible_plan") or a test's own call
 * (grantInvisibility) gives it days, and it can't be switched while it has none left. Its plans
 * (INVISIBLE_PLANS: days and price) are what the price list (GET /prices, SettingsRoutes) names
 * as "invisible"; a plan is paid from the balance (MoneyRoutes: only a test's own call sets one),
 * a short balance refused with code 100 and nothing taken, and its days run on from the end of a
 * service still running. The
 * stand-in sells no profile hiding: /services/stop_searches answers it not taken until a test's own
 * call (grantProfileHiding) gives it days; then it is on, and can be switched off and on again while
 * it has days left. A session is
 * each token the stand-in saw an account use; only the account's current token is active.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class NotificationRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    /** The e-mail notification switches, as the API names them. */
    private static final String[] EMAIL_SWITCHES = {"message", "new_people", "comment", "sympathy", "stuff"};
    private static final int SESSIONS_PER_PAGE = 20;
    /** The invisibility plans: days and price; a longer plan saves against the days at the first plan's rate. */
    static final int[][] INVISIBLE_PLANS = {{1, 10}, {7, 50}, {30, 150}};
    private static final int NOT_ENOUGH_MONEY = 100;

    private static final Map<TaborApiStandIn, NotificationRoutes> ROUTES = Collections.synchronizedMap(new WeakHashMap<>());

    /** A sign-in session: the token it used and when the stand-in first saw it. */
    private static final class Session {
        long id;
        String token;
        OffsetDateTime authDate;
    }

    private final Map<Long, Map<String, Boolean>> emailSwitches = new HashMap<>();
    /** Each account's message settings, by setting path. */
    private final Map<Long, Map<String, Boolean>> messageSettings = new HashMap<>();
    private final Map<Long, Boolean> sympathyUnlims = new HashMap<>();
    /** The end of each account's invisibility service, and whether it is switched on. */
    private final Map<Long, OffsetDateTime> invisibleUntil = new HashMap<>();
    private final Map<Long, Boolean> invisible = new HashMap<>();
    private final Map<Long, List<Session>> sessions = new HashMap<>();
    /** The end of each account's profile hiding, and whether it is switched on. */
    private final Map<Long, OffsetDateTime> hiddenUntil = new HashMap<>();
    private final Map<Long, Boolean> hidden = new HashMap<>();

    /** Gives the account the invisibility service for that many days from now, as a purchase would. */
    public static void grantInvisibility(TaborApiStandIn api, long accountId, int days) {
        NotificationRoutes routes = ROUTES.get(api);
        synchronized (routes) {
            routes.invisibleUntil.put(accountId, OffsetDateTime.now().plusDays(days));
        }
    }

    /** Gives the account profile hiding for that many days from now, switched on. */
    public static void grantProfileHiding(TaborApiStandIn api, long accountId, int days) {
        NotificationRoutes routes = ROUTES.get(api);
        synchronized (routes) {
            routes.hiddenUntil.put(accountId, OffsetDateTime.now().plusDays(days));
            routes.hidden.put(accountId, true);
        }
    }

    /** Whether the account's profile is hidden now. */
    public static boolean profileHidden(TaborApiStandIn api, long accountId) {
        NotificationRoutes routes = ROUTES.get(api);
        synchronized (routes) {
            return routes.hiddenUntil.containsKey(accountId) && routes.hiddenUntil.get(accountId).isAfter(OffsetDateTime.now())
                    && routes.hidden.getOrDefault(accountId, false);
        }
    }

    /** Whether the account's unlimited sympathies are on (VipSettingsRoutes). */
    static boolean sympathyUnlim(TaborApiStandIn api, long accountId) {
        NotificationRoutes routes = api.part(NotificationRoutes.class);
        synchronized (routes) {
            return routes.sympathyUnlims.getOrDefault(accountId, false);
        }
    }

    /** Whether the account is invisible now: switched on with days of the service left (VipSettingsRoutes). */
    static boolean invisible(TaborApiStandIn api, long accountId) {
        NotificationRoutes routes = api.part(NotificationRoutes.class);
        synchronized (routes) {
            return routes.invisible.getOrDefault(accountId, false) && routes.invisibilityActive(accountId);
        }
    }

    /** The invisibility plans as the price list gives them: [days, price, saving] each. */
    static JsonArray invisiblePrices() {
        JsonArray plans = new JsonArray();
        for (int[] plan : INVISIBLE_PLANS) {
            JsonArray entry = new JsonArray();
            entry.add(plan[0]);
            entry.add(plan[1]);
            entry.add(plan[0] * INVISIBLE_PLANS[0][1] / INVISIBLE_PLANS[0][0] - plan[1]);
            plans.add(entry);
        }
        return plans;
    }

    @Override
    public synchronized TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        ROUTES.putIfAbsent(api, this);
        if (call.account != null) seen(call.account);
        String route = call.method + " " + call.path;
        boolean mine = call.path.equals("/email_notifications") || call.path.equals("/messages/settings")
                || call.path.equals("/messages/blank_photo_settings") || call.path.equals("/services/sympathy_unlims")
                || call.path.equals("/services/invisibles") || call.path.equals("/services/stop_searches")
                || call.path.equals("/auth_activities") || call.path.startsWith("/auth_activities/");
        if (!mine) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        long id = call.account.id;
        if (route.equals("GET /email_notifications")) return emailNotifications(id);
        if (route.equals("PUT /email_notifications")) return changeEmailNotifications(call);
        if (route.equals("GET /messages/settings") || route.equals("GET /messages/blank_photo_settings")) {
            JsonObject body = new JsonObject();
            body.addProperty("enable", messageSettings.getOrDefault(id, Collections.emptyMap()).getOrDefault(call.path, true));
            return TaborApiStandIn.ok(body);
        }
        if (route.equals("PUT /messages/settings") || route.equals("PUT /messages/blank_photo_settings")) {
            boolean enable = call.body.has("enable") && call.body.get("enable").getAsBoolean();
            messageSettings.computeIfAbsent(id, key -> new HashMap<>()).put(call.path, enable);
            return updated();
        }
        if (route.equals("GET /services/sympathy_unlims")) {
            JsonObject body = new JsonObject();
            body.addProperty("status", sympathyUnlims.getOrDefault(id, false));
            return TaborApiStandIn.ok(body);
        }
        if (route.equals("PUT /services/sympathy_unlims")) return changeSympathyUnlim(call);
        if (route.equals("GET /services/invisibles")) return invisibility(id);
        if (route.equals("PUT /services/invisibles")) return changeInvisibility(call);
        if (route.equals("POST /services/invisibles")) return buyInvisibility(api, call);
        if (route.equals("GET /services/stop_searches")) return profileHiding(id);
        if (route.equals("PUT /services/stop_searches")) return changeProfileHiding(call);
        if (route.equals("GET /auth_activities")) return sessionList(call);
        if (route.matches("GET /auth_activities/[0-9]+")) return session(call, TaborApiStandIn.idAt(call.path));
        if (route.matches("DELETE /auth_activities/[0-9]+")) return endSession(call, TaborApiStandIn.idAt(call.path));
        return null;
    }

    private static TaborApiStandIn.Reply updated() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** Every switch is on until the account turns it off. */
    private TaborApiStandIn.Reply emailNotifications(long id) {
        Map<String, Boolean> switches = emailSwitches.getOrDefault(id, Collections.emptyMap());
        JsonObject body = new JsonObject();
        for (String name : EMAIL_SWITCHES) body.addProperty(name, switches.getOrDefault(name, true));
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply changeEmailNotifications(TaborApiStandIn.Call call) {
        JsonObject sent = TaborApiStandIn.object(call.body, "email_notification");
        Map<String, Boolean> switches = emailSwitches.computeIfAbsent(call.account.id, key -> new HashMap<>());
        for (String name : EMAIL_SWITCHES) {
            if (sent.has(name)) switches.put(name, sent.get(name).getAsBoolean());
        }
        return updated();
    }

    /** Unlimited sympathies are a setting of women's profiles. */
    private TaborApiStandIn.Reply changeSympathyUnlim(TaborApiStandIn.Call call) {
        if (!call.account.sex.equals("2")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "Only a woman's profile has this setting");
        }
        sympathyUnlims.put(call.account.id, TaborApiStandIn.string(call.body, "sympathy_unlim").equals("on"));
        return updated();
    }

    private boolean invisibilityActive(long id) {
        OffsetDateTime until = invisibleUntil.get(id);
        return until != null && !until.isBefore(OffsetDateTime.now());
    }

    /** A service never taken has no end date; one taken tells its end and whether it is on. */
    private TaborApiStandIn.Reply invisibility(long id) {
        JsonObject body = new JsonObject();
        OffsetDateTime until = invisibleUntil.get(id);
        if (until == null) {
            body.add("end_date", JsonNull.INSTANCE);
        } else {
            body.addProperty("end_date", until.format(DATE));
        }
        body.addProperty("invisible", invisible.getOrDefault(id, false) && invisibilityActive(id) ? "yes" : "no");
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply changeInvisibility(TaborApiStandIn.Call call) {
        if (!invisibilityActive(call.account.id)) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The invisibility service is not paid");
        }
        invisible.put(call.account.id, TaborApiStandIn.string(call.body, "invisible").equals("on"));
        return updated();
    }

    /** The account's profile hiding: its end and whether it is on; no end date when it has none. */
    private TaborApiStandIn.Reply profileHiding(long id) {
        JsonObject service = new JsonObject();
        OffsetDateTime until = hiddenUntil.get(id);
        if (until == null) {
            service.add("end_date", JsonNull.INSTANCE);
        } else {
            boolean running = until.isAfter(OffsetDateTime.now());
            service.addProperty("end_date", until.format(DATE));
            service.addProperty("finished", !running);
            service.addProperty("progress", running && hidden.getOrDefault(id, false));
        }
        JsonObject body = new JsonObject();
        body.add("stop_search_service", service);
        return TaborApiStandIn.ok(body);
    }

    /** Switches the profile hiding "on" or "off"; refused when the account has no days of it left. */
    private TaborApiStandIn.Reply changeProfileHiding(TaborApiStandIn.Call call) {
        OffsetDateTime until = hiddenUntil.get(call.account.id);
        if (until == null || !until.isAfter(OffsetDateTime.now())) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "The profile hiding is not given");
        }
        hidden.put(call.account.id, TaborApiStandIn.string(call.body, "stop_search").equals("on"));
        return updated();
    }

    /** Buys the plan sent from the balance; its days run on from the end of a service still running. */
    private TaborApiStandIn.Reply buyInvisibility(TaborApiStandIn api, TaborApiStandIn.Call call) {
        int index;
        try {
            index = Integer.parseInt(TaborApiStandIn.string(call.body, "invisible_plan"));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= INVISIBLE_PLANS.length) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such plan");
        }
        long id = call.account.id;
        int price = INVISIBLE_PLANS[index][1];
        int balance = MoneyRoutes.balance(api, id);
        if (balance < price) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, id, balance - price);
        OffsetDateTime from = invisibilityActive(id) ? invisibleUntil.get(id) : OffsetDateTime.now();
        invisibleUntil.put(id, from.plusDays(INVISIBLE_PLANS[index][0]));
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }

    /** Records the token the account uses as a session, the first time it is seen. */
    private void seen(TaborApiStandIn.Account account) {
        if (account.token == null) return;
        List<Session> list = sessions.computeIfAbsent(account.id, key -> new ArrayList<>());
        for (Session session : list) {
            if (session.token.equals(account.token)) return;
        }
        Session session = new Session();
        session.id = list.size() + 1;
        session.token = account.token;
        session.authDate = OffsetDateTime.now();
        list.add(0, session);
    }

    private JsonObject sessionJson(TaborApiStandIn.Account account, Session session) {
        boolean current = session.token.equals(account.token);
        JsonObject item = new JsonObject();
        item.addProperty("id", session.id);
        item.addProperty("current", current);
        item.addProperty("active", current);
        item.addProperty("logout", !current);
        item.addProperty("auth_date", session.authDate.format(DATE));
        item.addProperty("country_id", account.countryId);
        // The stand-in listens on the loopback address only, and only the app signs in.
        item.addProperty("ip", "127.0.0.1");
        item.addProperty("project", "android");
        return item;
    }

    /** The account's sessions, newest first, a page at a time. */
    private TaborApiStandIn.Reply sessionList(TaborApiStandIn.Call call) {
        List<Session> list = sessions.getOrDefault(call.account.id, Collections.emptyList());
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * SESSIONS_PER_PAGE; i < Math.min(list.size(), page * SESSIONS_PER_PAGE); i++) {
            items.add(sessionJson(call.account, list.get(i)));
        }
        JsonObject counter = new JsonObject();
        counter.addProperty("count", list.size());
        counter.addProperty("page_count", Math.max(1, (list.size() + SESSIONS_PER_PAGE - 1) / SESSIONS_PER_PAGE));
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter);
        return TaborApiStandIn.ok(body);
    }

    private Session find(TaborApiStandIn.Call call, long id) {
        for (Session session : sessions.getOrDefault(call.account.id, Collections.emptyList())) {
            if (session.id == id) return session;
        }
        return null;
    }

    private TaborApiStandIn.Reply session(TaborApiStandIn.Call call, long id) {
        Session session = find(call, id);
        if (session == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such session");
        JsonObject body = sessionJson(call.account, session);
        body.addProperty("useragent", "");
        return TaborApiStandIn.ok(body);
    }

    /** Only an active session other than the caller's own can be ended. */
    private TaborApiStandIn.Reply endSession(TaborApiStandIn.Call call, long id) {
        Session session = find(call, id);
        if (session == null || session.token.equals(call.account.token)) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "This session can't be ended");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "deleted");
        return TaborApiStandIn.ok(body);
    }
}
