/*
 * Stand-in API server (part of TaborApiStandIn): the guests' paid services "write me"
 * (/services/communicates: messages, "total_messages_remain") and fast sympathy
 * (/services/sympathy_quicks: likes, "total_likes_remain"). GET reads the account's running
 * service ("communicate", null before one is bought, then only the recommended age group, which
 * the stand-in doesn't know); POST buys one with the count sent, its country and age code, paid from
 * the buyer's balance (MoneyRoutes: only a test's own call sets one) at the count times the unit
 * price that the price list (GET /prices, SettingsRoutes) names ("communicate", "sympathy_quick");
 * a short balance is refused with code 100 and nothing taken. The services are kept in memory.
 */
package stubs.api;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class GuestServicesRoutes implements TaborApiStandIn.Part {

    /** The price of one "write me" message. */
    static final int WRITE_ME_PRICE = 10;
    /** The price of one fast-sympathy like. */
    static final int FAST_SYMPATHY_PRICE = 5;

    /** The client's code for a service its buyer can't pay (ClientFacade). */
    private static final int NOT_ENOUGH_MONEY = 100;
    /** The client's code of the age group it doesn't know (SafeJsonObjectExtended.getAgeGroup). */
    private static final int AGE_UNKNOWN = 5;

    /** One running service: what is left of it, its country id and age code. */
    private static final class Service {
        int remain;
        int countryId;
        int age;
    }

    /** Each account's running "write me" and fast-sympathy services. */
    private final Map<Long, Service> writeMe = new HashMap<>();
    private final Map<Long, Service> fastSympathy = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("GET /services/communicates")) return state(call, writeMe, "messages_remain");
        if (route.equals("POST /services/communicates")) return buy(api, call, writeMe, "total_messages_remain", WRITE_ME_PRICE);
        if (route.equals("GET /services/sympathy_quicks")) return state(call, fastSympathy, "likes_remain");
        if (route.equals("POST /services/sympathy_quicks")) return buy(api, call, fastSympathy, "total_likes_remain", FAST_SYMPATHY_PRICE);
        return null;
    }

    /** Both services answer under "communicate", as their state commands read them. */
    private TaborApiStandIn.Reply state(TaborApiStandIn.Call call, Map<Long, Service> services, String remainName) {
        if (call.account == null) return TaborApiStandIn.signInRequired();
        Service service = services.get(call.account.id);
        JsonObject body = new JsonObject();
        if (service == null) {
            body.add("communicate", JsonNull.INSTANCE);
            body.addProperty("show_age_recommended", AGE_UNKNOWN);
        } else {
            JsonObject communicate = new JsonObject();
            communicate.addProperty(remainName, service.remain);
            communicate.addProperty("country_id", service.countryId);
            communicate.addProperty("age", service.age);
            body.add("communicate", communicate);
        }
        return TaborApiStandIn.ok(body);
    }

    /** The count sent becomes what is left of the service; it costs the count times the unit price. */
    private TaborApiStandIn.Reply buy(TaborApiStandIn api, TaborApiStandIn.Call call, Map<Long, Service> services,
                                      String countName, int unitPrice) {
        if (call.account == null) return TaborApiStandIn.signInRequired();
        int count = TaborApiStandIn.integer(call.body, countName);
        if (count <= 0) return TaborApiStandIn.titledError(countName, "Count must be positive");
        int cost = count * unitPrice;
        int balance = MoneyRoutes.balance(api, call.account.id);
        if (balance < cost) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, call.account.id, balance - cost);
        Service service = new Service();
        service.remain = count;
        service.countryId = TaborApiStandIn.integer(call.body, "country_id");
        service.age = TaborApiStandIn.integer(call.body, "age");
        services.put(call.account.id, service);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }
}
