/*
 * Stand-in API server (part of TaborApiStandIn): the SMS refill's price list (GET /payments/smses)
 * and the complaint about an SMS payment (POST /payments/abuse_smses, the form in "abuse_sms").
 * The stand-in has one price list, short numbers by operator (SMS_PRICES), and the SMS text that
 * credits the asking account. A complaint is kept with its sender once every field is filled, its
 * send date is a date and its send time a time of day; a blank field is refused in the API's titled
 * form under the field's name, a send date or time under "sms_commerce" ("putdate", "sendtime"),
 * and nothing is kept. The complaints are kept in memory.
 * Also the refill by mobile phone (GET and POST /payments/commerces): the rate in roubles a coin and
 * the account's last phone payment; a payment asked from a Russian number (7 and ten digits) for a
 * positive sum is taken as created and stays pending, as no operator confirms it here (nothing is
 * paid); and the complaint about a phone payment (POST /payments/abuse_commerces, the form in
 * "abuse_commerce"), checked and kept as the SMS one, its date and time errors under "abuse_commerce".
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SmsRoutes implements TaborApiStandIn.Part {

    /** The SMS prices: operator, short number, coins the SMS buys, price in roubles. */
    private static final Object[][] SMS_PRICES = {
            {"by_alpha", 3116, 10, 35.0}, {"by_alpha", 7122, 50, 149.0}, {"by_beta", 3116, 10, 39.0},
    };

    /** The fields a complaint needs filled, in the order the form asks for them. */
    private static final String[] REQUIRED = {"phone", "answer", "short_number", "operator", "smstext", "country", "comments"};

    private static final Map<TaborApiStandIn, List<JsonObject>> COMPLAINTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Roubles a coin bought by a phone payment. */
    private static final int PHONE_RATE = 3;

    /** The fields a phone payment complaint needs filled. */
    private static final String[] PHONE_REQUIRED = {"phone", "answer", "comments"};

    private static final Map<TaborApiStandIn, List<JsonObject>> PHONE_COMPLAINTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** Each account's last phone payment: phone, price, status. */
    private static final Map<TaborApiStandIn, Map<Long, JsonObject>> PHONE_PAYMENTS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The phone payment complaints an account has sent that the stand-in kept. */
    public static List<JsonObject> phoneComplaints(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject complaint : PHONE_COMPLAINTS.computeIfAbsent(api, key -> new ArrayList<>())) {
                if (complaint.get("user_id").getAsLong() == accountId) own.add(complaint);
            }
            return own;
        }
    }

    /** The complaints an account has sent that the stand-in kept, each as the form sent it. */
    public static List<JsonObject> complaints(TaborApiStandIn api, long accountId) {
        synchronized (api) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject complaint : COMPLAINTS.computeIfAbsent(api, key -> new ArrayList<>())) {
                if (complaint.get("user_id").getAsLong() == accountId) own.add(complaint);
            }
            return own;
        }
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("GET /payments/commerces") || route.equals("POST /payments/commerces")
                || route.equals("POST /payments/abuse_commerces")) {
            if (call.account == null) return TaborApiStandIn.signInRequired();
            if (route.equals("GET /payments/commerces")) return phonePayment(api, call);
            if (route.equals("POST /payments/commerces")) return payByPhone(api, call);
            return complainAboutPhone(api, call);
        }
        if (!route.equals("GET /payments/smses") && !route.equals("POST /payments/abuse_smses")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (call.method.equals("GET")) return prices(call);
        return complain(api, call);
    }

    private static TaborApiStandIn.Reply phonePayment(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject last = PHONE_PAYMENTS.computeIfAbsent(api, key -> new java.util.HashMap<>()).get(call.account.id);
        JsonObject body = new JsonObject();
        if (last != null) body.addProperty("status", TaborApiStandIn.string(last, "status"));
        body.addProperty("last_phone", last == null ? "" : TaborApiStandIn.string(last, "phone"));
        body.addProperty("rate", PHONE_RATE);
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply payByPhone(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String phone = TaborApiStandIn.string(call.body, "phone");
        if (!phone.matches("7[0-9]{10}")) return TaborApiStandIn.titledError("phone", "phone is not a number");
        if (TaborApiStandIn.integer(call.body, "price") <= 0) return TaborApiStandIn.titledError("price", "price must be positive");
        JsonObject payment = new JsonObject();
        payment.addProperty("phone", phone);
        payment.addProperty("price", TaborApiStandIn.integer(call.body, "price"));
        payment.addProperty("status", "pending");
        PHONE_PAYMENTS.computeIfAbsent(api, key -> new java.util.HashMap<>()).put(call.account.id, payment);
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply complainAboutPhone(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject form = TaborApiStandIn.object(call.body, "abuse_commerce");
        for (String field : PHONE_REQUIRED) {
            if (TaborApiStandIn.string(form, field).trim().isEmpty()) return TaborApiStandIn.titledError(field, field + " can't be blank");
        }
        String cash = TaborApiStandIn.string(form, "cash");
        if (!cash.equals("yes") && !cash.equals("no")) return TaborApiStandIn.titledError("cash", "cash must be yes or no");
        TaborApiStandIn.Reply refused = dateTimeError(form, "abuse_commerce");
        if (refused != null) return refused;
        JsonObject complaint = form.deepCopy();
        complaint.addProperty("user_id", call.account.id);
        PHONE_COMPLAINTS.computeIfAbsent(api, key -> new ArrayList<>()).add(complaint);
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }

    /** The send date and time's error under [title], or null when the date is a date and the time a time of day. */
    private static TaborApiStandIn.Reply dateTimeError(JsonObject form, String title) {
        try {
            java.time.LocalDate.of(TaborApiStandIn.integer(form, "senddate(1i)"), TaborApiStandIn.integer(form, "senddate(2i)"),
                    TaborApiStandIn.integer(form, "senddate(3i)"));
        } catch (java.time.DateTimeException e) {
            return commerceError(title, "putdate", "The send date is not a date");
        }
        int hour = TaborApiStandIn.integer(form, "sendtime(4i)");
        int minute = TaborApiStandIn.integer(form, "sendtime(5i)");
        if (!form.has("sendtime(4i)") || !form.has("sendtime(5i)") || hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return commerceError(title, "sendtime", "The send time is not a time of day");
        }
        return null;
    }

    private static TaborApiStandIn.Reply prices(TaborApiStandIn.Call call) {
        JsonArray billings = new JsonArray();
        for (Object[] price : SMS_PRICES) {
            JsonObject billing = new JsonObject();
            billing.addProperty("operator", (String) price[0]);
            billing.addProperty("number", (int) price[1]);
            billing.addProperty("nominal", (int) price[2]);
            billing.addProperty("price", (double) price[3]);
            billing.addProperty("currency", "RUB");
            billings.add(billing);
        }
        JsonObject body = new JsonObject();
        body.addProperty("smt_text", "DLX " + call.account.id);
        body.add("sms_billings", billings);
        body.addProperty("operators", "The price includes the operator's tax");
        return TaborApiStandIn.ok(body);
    }

    private static TaborApiStandIn.Reply complain(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject form = TaborApiStandIn.object(call.body, "abuse_sms");
        for (String field : REQUIRED) {
            if (TaborApiStandIn.string(form, field).trim().isEmpty()) return TaborApiStandIn.titledError(field, field + " can't be blank");
        }
        String cash = TaborApiStandIn.string(form, "cash");
        if (!cash.equals("yes") && !cash.equals("no")) return TaborApiStandIn.titledError("cash", "cash must be yes or no");
        TaborApiStandIn.Reply refused = dateTimeError(form, "sms_commerce");
        if (refused != null) return refused;
        JsonObject complaint = form.deepCopy();
        complaint.addProperty("user_id", call.account.id);
        COMPLAINTS.computeIfAbsent(api, key -> new ArrayList<>()).add(complaint);
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }

    /** The form's error as the complaint command reads it: {"errors":[{title:{field:[text]}}]}. */
    private static TaborApiStandIn.Reply commerceError(String title, String field, String text) {
        JsonArray texts = new JsonArray();
        texts.add(text);
        JsonObject fields = new JsonObject();
        fields.add(field, texts);
        JsonObject titled = new JsonObject();
        titled.add(title, fields);
        JsonArray errors = new JsonArray();
        errors.add(titled);
        JsonArray codes = new JsonArray();
        codes.add(TaborApiStandIn.COMMAND_LOGIC_ERROR);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        body.add("code_errors", codes);
        return new TaborApiStandIn.Reply(200, body);
    }
}
