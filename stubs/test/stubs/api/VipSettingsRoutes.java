/*
 * Stand-in API server (part of TaborApiStandIn): the VIP settings (/services/vips). Each account's
 * messages filter, kept in memory as PUT sent it last: the switch ("messages_filter": "on" or
 * "off") and its fields under "vip_messages_filter" (sex as the app numbers it, country_id, photos
 * "yes" or "no", from_age and to_age as sent); an account that never sent one has it off, with
 * 0 for every field. GET answers that filter with the switches the other parts keep: go-up
 * (ProfileUpRoutes), unlimited sympathies, invisibility and profile hiding (NotificationRoutes),
 * and the end of the VIP subscription as MoneyRoutes keeps it. Both are for a running VIP only (a
 * test's own call gives one, MoneyRoutes.grantVip); an account without it is refused.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class VipSettingsRoutes implements TaborApiStandIn.Part {

    /** Each account's messages filter as GET answers it: messages_filter and vip_messages_filter. */
    private final Map<Long, JsonObject> filters = new HashMap<>();

    /** An account's messages filter as the stand-in keeps it (JSON, as GET answers it), or null if it sent none. */
    public static String messagesFilter(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            JsonObject filter = api.part(VipSettingsRoutes.class).filters.get(accountId);
            return filter == null ? null : filter.toString();
        }
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!route.equals("GET /services/vips") && !route.equals("PUT /services/vips")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        String endDate = MoneyRoutes.vipEndDate(api, call.account.id);
        if (endDate == null) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "VIP is not active");
        if (route.equals("PUT /services/vips")) return change(call);
        long id = call.account.id;
        JsonObject body = filters.getOrDefault(id, filter("off", 0, 0, 0, "no", 0)).deepCopy();
        body.addProperty("end_date", endDate);
        body.addProperty("goup", onOff(ProfileUpRoutes.goUp(api, id)));
        body.addProperty("sympathy_unlim", onOff(NotificationRoutes.sympathyUnlim(api, id)));
        body.addProperty("invisible", onOff(NotificationRoutes.invisible(api, id)));
        body.addProperty("stop_search", onOff(NotificationRoutes.profileHidden(api, id)));
        return TaborApiStandIn.ok(body);
    }

    /** Keeps the filter sent; a switch other than on or off is refused. */
    private TaborApiStandIn.Reply change(TaborApiStandIn.Call call) {
        String messagesFilter = TaborApiStandIn.string(call.body, "messages_filter");
        if (!messagesFilter.equals("on") && !messagesFilter.equals("off")) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "messages_filter is on or off");
        }
        JsonObject sent = TaborApiStandIn.object(call.body, "vip_messages_filter");
        filters.put(call.account.id, filter(messagesFilter, TaborApiStandIn.integer(sent, "sex"),
                TaborApiStandIn.integer(sent, "from_age"), TaborApiStandIn.integer(sent, "to_age"),
                TaborApiStandIn.string(sent, "photos").equals("yes") ? "yes" : "no", TaborApiStandIn.integer(sent, "country_id")));
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    private static JsonObject filter(String messagesFilter, int sex, int fromAge, int toAge, String photos, int countryId) {
        JsonObject fields = new JsonObject();
        fields.addProperty("sex", String.valueOf(sex));
        fields.addProperty("country_id", countryId);
        fields.addProperty("photos", photos);
        fields.addProperty("from_age", fromAge);
        fields.addProperty("to_age", toAge);
        JsonObject filter = new JsonObject();
        filter.addProperty("messages_filter", messagesFilter);
        filter.add("vip_messages_filter", fields);
        return filter;
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }
}
