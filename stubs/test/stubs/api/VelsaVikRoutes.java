/*
 * Stand-in API server (part of TaborApiStandIn): the profile-of-the-day services, by country
 * (/services/days) and by cities (/services/extended_days). GET answers the account's running
 * purchase ("day_anket", null before one) and the recommended targeting; POST buys one, paid from
 * the buyer's balance (MoneyRoutes: only a test's own call sets one) at DAY_PRICE or
 * EXTENDED_DAY_PRICE per thousand shows, which the price list (GET /prices, SettingsRoutes) names as
 * "day_anketa" and "day_anketa_extended"; a short balance is refused with code 100 and nothing
 * taken. PUT pauses ("stop") or resumes ("progress") a purchase, and without one there is nothing
 * to change. The purchases are kept in memory.
 * The sample of the day (/services/divided_day_sample) that other accounts are shown: GET answers
 * another account whose purchase is running (not paused), in registration order, by country before
 * by cities, with its greeting, or {} when none runs; PUT /services/divided_day_sample/{id} stores
 * the show settings it is sent for that sample (replacing those sent before) and answers "updated".
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VelsaVikRoutes implements TaborApiStandIn.Part {

    /** The prices of a thousand shows, by country and by cities. */
    static final int DAY_PRICE = 10;
    static final int EXTENDED_DAY_PRICE = 15;

    /** The client's code for a purchase its buyer can't pay. */
    private static final int NOT_ENOUGH_MONEY = 100;

    /** The client's code of the age group it doesn't know (SafeJsonObjectExtended.getAgeGroup). */
    private static final int AGE_UNKNOWN = 5;

    /** One purchase: its status word, shows made and left, greeting, age code, country or cities. */
    private static final class Day {
        String status = "progress";
        int shown;
        int remain;
        String greeting;
        int age;
        int countryId;
        final List<Integer> cityIds = new ArrayList<>();
    }

    /** Each account's purchase by country and by cities. */
    private final Map<Long, Day> byCountry = new HashMap<>();
    private final Map<Long, Day> byCities = new HashMap<>();

    /** The show settings last sent for each sample of the day, by the sample's account id. */
    private final Map<Long, JsonObject> sampleShows = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("GET /services/divided_day_sample") || route.matches("PUT /services/divided_day_sample/[0-9]+")) {
            if (call.account == null) return TaborApiStandIn.signInRequired();
            if (call.method.equals("GET")) return sample(api, call);
            return updateSample(call, TaborApiStandIn.idAt(call.path));
        }
        boolean cities = call.path.equals("/services/extended_days");
        if (!cities && !call.path.equals("/services/days")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        Map<Long, Day> days = cities ? byCities : byCountry;
        if (call.method.equals("GET")) return day(days.get(call.account.id), cities);
        if (call.method.equals("POST")) return buy(api, call, days, cities);
        if (call.method.equals("PUT")) return update(call, days.get(call.account.id));
        return null;
    }

    private TaborApiStandIn.Reply day(Day day, boolean cities) {
        JsonObject body = new JsonObject();
        if (day == null) {
            body.add("day_anket", JsonNull.INSTANCE);
        } else {
            JsonObject anket = new JsonObject();
            anket.addProperty("status", day.status);
            anket.addProperty("current_display", day.shown);
            anket.addProperty("current_shows_remain", day.remain);
            anket.addProperty("greeting", day.greeting);
            anket.addProperty("show_age", day.age);
            if (cities) {
                anket.add("show_cities", cityList(day.cityIds));
            } else {
                anket.addProperty("show_country_id", day.countryId);
            }
            body.add("day_anket", anket);
        }
        body.addProperty("show_age_recommended", AGE_UNKNOWN);
        if (cities) body.add("show_city_recommended", new JsonArray());
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply buy(TaborApiStandIn api, TaborApiStandIn.Call call, Map<Long, Day> days, boolean cities) {
        int count = TaborApiStandIn.integer(call.body, "total_show_remain");
        if (count <= 0) return TaborApiStandIn.titledError("total_show_remain", "The number of shows is missing");
        Day day = new Day();
        if (cities) {
            JsonElement ids = call.body.get("show_city_ids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) day.cityIds.add(id.getAsInt());
            }
            if (day.cityIds.isEmpty()) return TaborApiStandIn.titledError("show_city_ids", "No city is chosen");
        } else {
            day.countryId = TaborApiStandIn.integer(call.body, "show_country_id");
        }
        int cost = count * (cities ? EXTENDED_DAY_PRICE : DAY_PRICE) / 1000;
        long buyerId = call.account.id;
        int balance = MoneyRoutes.balance(api, buyerId);
        if (balance < cost) return TaborApiStandIn.error(200, NOT_ENOUGH_MONEY, "Not enough money on the balance");
        MoneyRoutes.setBalance(api, buyerId, balance - cost);
        day.remain = count;
        day.greeting = TaborApiStandIn.string(call.body, "greeting");
        String age = TaborApiStandIn.string(call.body, "show_age");
        day.age = age.isEmpty() || age.equals("-1") ? AGE_UNKNOWN : TaborApiStandIn.integer(call.body, "show_age");
        days.put(buyerId, day);
        JsonObject body = new JsonObject();
        body.addProperty("status", "bought");
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply update(TaborApiStandIn.Call call, Day day) {
        if (day == null) return TaborApiStandIn.titledError("status", "There is no purchase to change");
        String status = TaborApiStandIn.string(call.body, "status");
        if (status.equals("progress")) {
            day.status = "progress";
        } else if (status.equals("stop")) {
            day.status = "paused";
        } else {
            return TaborApiStandIn.titledError("status", "Unknown status");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** The running purchase of an account, by country first, or null when it has none running. */
    private Day running(long accountId) {
        for (Day day : new Day[]{byCountry.get(accountId), byCities.get(accountId)}) {
            if (day != null && day.status.equals("progress")) return day;
        }
        return null;
    }

    /** Another account whose profile of the day runs, as VelsaVikCommand reads it; {} when none does. */
    private TaborApiStandIn.Reply sample(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject body = new JsonObject();
        for (TaborApiStandIn.Account account : api.accounts()) {
            Day day = running(account.id);
            if (account == call.account || day == null) continue;
            JsonObject profile = new JsonObject();
            profile.addProperty("username", account.username);
            profile.addProperty("age", TaborApiStandIn.age(account.birthdate));
            profile.addProperty("country_id", account.countryId);
            profile.addProperty("city", TaborApiStandIn.cityName(account.cityId));
            profile.addProperty("sex", account.sex);
            profile.addProperty("avatar_photo", api.part(PhotoRoutes.class).avatar(account.id));
            profile.addProperty("greeting", day.greeting);
            JsonObject user = new JsonObject();
            user.addProperty("id", account.id);
            user.add("profile", profile);
            body.add("user", user);
            break;
        }
        return TaborApiStandIn.ok(body);
    }

    /** Stores the show settings sent for a running sample; a sample not running has none to change. */
    private TaborApiStandIn.Reply updateSample(TaborApiStandIn.Call call, long sampleId) {
        if (running(sampleId) == null) return TaborApiStandIn.titledError("id", "There is no such profile of the day");
        if (!call.body.has("show")) return TaborApiStandIn.titledError("show", "The show settings are missing");
        sampleShows.put(sampleId, call.body);
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    private static JsonArray cityList(List<Integer> cityIds) {
        JsonArray list = new JsonArray();
        for (int cityId : cityIds) {
            JsonObject city = new JsonObject();
            city.addProperty("city_id", cityId);
            city.addProperty("city", TaborApiStandIn.cityName(cityId));
            list.add(city);
        }
        return list;
    }
}
