/* Stand-in API server (part of TaborApiStandIn): the calls of sign-in, registration and password restore beyond the start. */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account's email (bound with a code sent by "mail") and the password restore by email: the
 * restore letter carries a code, and the code with a new password sets it (the page the letter's
 * link leads to sends the same PUT as the app's command). Letters go by "mail": the stand-in
 * prints each code and keeps it (codeMailedTo), in place of a mail server. The restore by phone:
 * an account found by its bound phone and birth year, its bound email if any, a code sent by
 * "sms" (printed, and read by a test's own codeSentTo) that alone is checked or sets the password;
 * an account's security question (user_securities) asked first, its answer checked. A phone that a
 * test's own call (offerIncomingCall) lets restore by an incoming call gets a number to call in
 * place of a code: the restore waits (113) until that phone calls it (the test's own callFrom).
 * The push token that the app sends (fcm_servers) is kept per account (pushTokenOf).
 */
public final class AuthRoutes implements TaborApiStandIn.Part {

    /** The last code mailed to each address, by any stand-in of this process (as a mailbox would keep it). */
    private static final Map<String, String> MAILED = new ConcurrentHashMap<>();

    private final Map<Long, String> emails = new HashMap<>();
    private final Map<Long, String> pendingEmails = new HashMap<>();
    private final Map<Long, String> pendingEmailCodes = new HashMap<>();
    /** Restore codes sent by "sms" for the password restore by phone, by the account's phone. */
    private final Map<String, String> phoneRestoreCodes = new HashMap<>();
    /** The security questions an account may pick, by id. */
    private static final String[] QUESTIONS = {"", "Your mother's maiden name?", "Your first pet's name?", "Your favourite book?"};
    /** The question each account picked and its answer, kept only while restore by answer is on. */
    private final Map<Long, Integer> questionIds = new HashMap<>();
    private final Map<Long, String> answers = new HashMap<>();
    /** Restore codes by the account's email. */
    private final Map<String, String> restoreCodes = new HashMap<>();
    /** The refusal text a restore by an email gets instead of its letter; only a test's own call adds one. */
    private final Map<String, String> restoreRefusals = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    /** Phones offered the restore by an incoming call; only a test's own call adds one. */
    private final java.util.Set<String> incomingCallPhones = new java.util.HashSet<>();
    /** The incoming-call restore's request id by phone, and the phones whose call came. */
    private final Map<String, String> callRequests = new HashMap<>();
    private final java.util.Set<String> callsReceived = new java.util.HashSet<>();
    /** The number a user calls to confirm a restore by an incoming call. */
    private static final String RESTORE_CALL_NUMBER = "78005550100";
    /** Each account's push token (POST /fcm_servers), as its app sent it last. */
    private final Map<Long, String> pushTokens = new HashMap<>();

    /** The test's own call: the account with this phone is offered the restore by an incoming call. */
    public static void offerIncomingCall(TaborApiStandIn api, String phone) {
        synchronized (api) {
            api.part(AuthRoutes.class).incomingCallPhones.add(phone);
        }
    }

    /** The test's own call: a restore by this email is refused with this text (as the server refuses one it sends to support). */
    public static void refuseRestore(TaborApiStandIn api, String email, String text) {
        synchronized (api) {
            api.part(AuthRoutes.class).restoreRefusals.put(email, text);
        }
    }

    /** The test's own call: this phone calls the restore number, as its owner does to confirm the restore. */
    public static void callFrom(TaborApiStandIn api, String phone) {
        synchronized (api) {
            AuthRoutes routes = api.part(AuthRoutes.class);
            if (routes.callRequests.containsKey(phone)) routes.callsReceived.add(phone);
        }
    }

    /** The push token that the user's app sent last, or null if it sent none. */
    public static String pushTokenOf(TaborApiStandIn api, long userId) {
        synchronized (api) {
            return api.part(AuthRoutes.class).pushTokens.get(userId);
        }
    }

    /** The last code mailed to an address, as its owner would read it; null if none was mailed. */
    public static String codeMailedTo(String email) {
        return MAILED.get(email.trim().toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("POST /restore_by_emails")) return requestRestore(api, call);
        if (route.equals("PUT /restore_by_emails")) return restore(api, call);
        if (route.equals("GET /restore_by_emails")) return restoreEmail(api, call);
        if (route.equals("POST /restore_by_answers")) return restoreQuestion(api, call);
        if (route.equals("GET /restore_by_phones")) return restoreMethods(api, call);
        if (route.equals("POST /restore_by_phones")) return requestPhoneRestore(api, call);
        if (route.equals("PUT /restore_by_phones")) return restoreByPhone(api, call);
        if (route.equals("POST /fcm_servers")) {
            if (call.account == null) return TaborApiStandIn.signInRequired();
            String token = TaborApiStandIn.string(call.body, "fcm_token");
            if (token.isEmpty()) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No token");
            pushTokens.put(call.account.id, token);
            JsonObject body = new JsonObject();
            body.addProperty("status", "created");
            return TaborApiStandIn.ok(body);
        }
        if (call.path.equals("/user_securities")) {
            if (call.account == null) return TaborApiStandIn.signInRequired();
            return call.method.equals("PUT") ? setSecurity(call) : security(call);
        }
        if (!call.path.equals("/user_emails")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (call.method.equals("GET")) return email(call);
        if (call.method.equals("POST")) return changeEmail(call);
        if (call.method.equals("PUT")) return confirmEmail(call);
        return null;
    }

    private String mail(String email) {
        return mail(email, 6);
    }

    /** A restore letter's code has the four signs of the app's code step. */
    private String mail(String email, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        MAILED.put(email, code);
        System.out.println("mail to " + email + ": code " + code);
        return code;
    }

    private static String address(JsonObject body, String name) {
        return TaborApiStandIn.string(body, name).trim().toLowerCase(java.util.Locale.ROOT);
    }

    private TaborApiStandIn.Reply email(TaborApiStandIn.Call call) {
        JsonObject body = new JsonObject();
        String email = emails.get(call.account.id);
        if (email == null) {
            body.add("email", com.google.gson.JsonNull.INSTANCE);
        } else {
            body.addProperty("email", email);
        }
        return TaborApiStandIn.ok(body);
    }

    /** A new address gets a code by mail; a bound one is replaced only when the current one is given. */
    private TaborApiStandIn.Reply changeEmail(TaborApiStandIn.Call call) {
        String email = address(call.body, "email_new");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return TaborApiStandIn.titledError("email_new", "Email is not valid");
        String current = emails.get(call.account.id);
        if (current != null && !current.equals(address(call.body, "email_cur"))) {
            return TaborApiStandIn.titledError("email_cur", "Current email is wrong");
        }
        for (Map.Entry<Long, String> other : emails.entrySet()) {
            if (other.getKey() != call.account.id && other.getValue().equals(email)) {
                return TaborApiStandIn.titledError("email_new", "Email is taken");
            }
        }
        pendingEmails.put(call.account.id, email);
        pendingEmailCodes.put(call.account.id, mail(email));
        JsonObject body = new JsonObject();
        body.addProperty("created", true);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply confirmEmail(TaborApiStandIn.Call call) {
        String code = pendingEmailCodes.get(call.account.id);
        if (code == null || !code.equals(TaborApiStandIn.string(call.body, "code"))) {
            return TaborApiStandIn.titledError("code", "Wrong code");
        }
        emails.put(call.account.id, pendingEmails.remove(call.account.id));
        pendingEmailCodes.remove(call.account.id);
        JsonObject body = new JsonObject();
        body.addProperty("updated", true);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Account accountOf(TaborApiStandIn api, String email) {
        for (Map.Entry<Long, String> entry : emails.entrySet()) {
            if (entry.getValue().equals(email)) return api.account(entry.getKey());
        }
        return null;
    }

    /** The account whose bound phone and birth year a restore by phone names (query or body); null if none. */
    private TaborApiStandIn.Account accountOf(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String phone = call.query.containsKey("phone") ? call.query.get("phone") : TaborApiStandIn.string(call.body, "phone");
        String year = call.query.containsKey("year") ? call.query.get("year") : TaborApiStandIn.string(call.body, "year");
        phone = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        for (TaborApiStandIn.Account account : api.accounts()) {
            if (!phone.isEmpty() && account.phone.equals(phone) && account.birthdate.startsWith(year + "-")) return account;
        }
        return null;
    }

    private static TaborApiStandIn.Reply noPhoneAccount() {
        return TaborApiStandIn.titledError("phone", "No account has this phone and birth year", 101);
    }

    /** The methods a restore code can go by: "sms" and a voice call, both printed here, and an incoming call where offered. */
    private TaborApiStandIn.Reply restoreMethods(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = accountOf(api, call);
        if (account == null) return noPhoneAccount();
        JsonObject body = new JsonObject();
        for (String method : new String[] {"sms", "voice", "viber", "miss", "telegram", "whatsapp", "receive_call"}) {
            body.addProperty(method, method.equals("sms") || method.equals("voice")
                || method.equals("receive_call") && incomingCallPhones.contains(account.phone));
        }
        return TaborApiStandIn.ok(body);
    }

    /** The account's security settings: restore by answer with its question, and the questions offered. */
    private TaborApiStandIn.Reply security(TaborApiStandIn.Call call) {
        JsonObject security = new JsonObject();
        security.addProperty("recovery_by_phone", true);
        security.addProperty("recovery_by_email", emails.containsKey(call.account.id));
        security.addProperty("recovery_by_answer", questionIds.containsKey(call.account.id));
        JsonObject answer = new JsonObject();
        Integer id = questionIds.get(call.account.id);
        answer.addProperty("question_id", id == null ? 0 : id);
        answer.addProperty("text", id == null ? "" : QUESTIONS[id]);
        com.google.gson.JsonArray questions = new com.google.gson.JsonArray();
        for (int i = 1; i < QUESTIONS.length; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("id", i);
            question.addProperty("text", QUESTIONS[i]);
            questions.add(question);
        }
        JsonObject body = new JsonObject();
        body.add("security", security);
        body.add("answer", answer);
        body.add("questions", questions);
        body.addProperty("email_present", emails.containsKey(call.account.id));
        return TaborApiStandIn.ok(body);
    }

    /** Restore by answer is turned on with a known question and a non-blank answer, or turned off. */
    private TaborApiStandIn.Reply setSecurity(TaborApiStandIn.Call call) {
        JsonObject answer = TaborApiStandIn.object(call.body, "answer");
        if (TaborApiStandIn.object(call.body, "security").get("recovery_by_answer").getAsBoolean()) {
            int id = TaborApiStandIn.integer(answer, "question_id");
            String text = TaborApiStandIn.string(answer, "answer_text").trim();
            if (id < 1 || id >= QUESTIONS.length) return TaborApiStandIn.titledError("question_id", "Pick a question");
            if (text.isEmpty()) return TaborApiStandIn.titledError("answer_text", "Answer can't be blank");
            questionIds.put(call.account.id, id);
            answers.put(call.account.id, text);
        } else {
            questionIds.remove(call.account.id);
            answers.remove(call.account.id);
        }
        JsonObject body = new JsonObject();
        body.addProperty("updated", true);
        return TaborApiStandIn.ok(body);
    }

    /** The account's security question, or 106 when it restores without one. */
    private TaborApiStandIn.Reply restoreQuestion(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = accountOf(api, call);
        if (account == null) return noPhoneAccount();
        Integer id = questionIds.get(account.id);
        if (id == null) return TaborApiStandIn.titledError("question", "No security question", 106);
        JsonObject body = new JsonObject();
        body.addProperty("question", QUESTIONS[id]);
        return TaborApiStandIn.ok(body);
    }

    /** An account with a question restores only with its answer (104 otherwise), in any letter case. */
    private TaborApiStandIn.Reply wrongAnswer(TaborApiStandIn.Account account, TaborApiStandIn.Call call) {
        String answer = answers.get(account.id);
        if (answer == null) return null;
        String given = call.query.containsKey("answer") ? call.query.get("answer") : TaborApiStandIn.string(call.body, "answer");
        if (given != null && given.trim().equalsIgnoreCase(answer)) return null;
        return TaborApiStandIn.titledError("answer", "Wrong answer", 104);
    }

    /** The email the account has bound, or 103 when it has none. */
    private TaborApiStandIn.Reply restoreEmail(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = accountOf(api, call);
        if (account == null) return noPhoneAccount();
        if (wrongAnswer(account, call) != null) return wrongAnswer(account, call);
        String email = emails.get(account.id);
        if (email == null) return TaborApiStandIn.titledError("email", "No email is bound", 103);
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        return TaborApiStandIn.ok(body);
    }

    /** A new code goes to the account's phone by the first offered method asked for ("sms" unless only a call is asked). */
    private TaborApiStandIn.Reply requestPhoneRestore(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = accountOf(api, call);
        if (account == null) return noPhoneAccount();
        if (wrongAnswer(account, call) != null) return wrongAnswer(account, call);
        if ("true".equals(TaborApiStandIn.string(call.body, "receive_call")) && incomingCallPhones.contains(account.phone)) {
            String requestId = String.format("%08d", random.nextInt(100000000));
            callRequests.put(account.phone, requestId);
            callsReceived.remove(account.phone);
            System.out.println("restore of +" + account.phone + ": waiting for its call to +" + RESTORE_CALL_NUMBER);
            JsonObject body = new JsonObject();
            body.addProperty("status", "sent");
            body.addProperty("method", "receive_call");
            body.addProperty("receive_call_request_id", requestId);
            body.addProperty("receive_call_phone", RESTORE_CALL_NUMBER);
            return TaborApiStandIn.ok(body);
        }
        String method = "true".equals(TaborApiStandIn.string(call.body, "sms")) || !"true".equals(TaborApiStandIn.string(call.body, "voice")) ? "sms" : "voice";
        String code = String.format("%04d", random.nextInt(10000));
        phoneRestoreCodes.put(account.phone, code);
        synchronized (api) {
            api.codesSent.put(account.phone, code);
        }
        System.out.println(method + " to +" + account.phone + ": restore code " + code);
        JsonObject body = new JsonObject();
        body.addProperty("status", "sent");
        body.addProperty("method", method);
        body.addProperty("receive_call_request_id", "");
        body.addProperty("receive_call_phone", "");
        return TaborApiStandIn.ok(body);
    }

    /** The code alone is checked ("valid"); with a password it sets it ("updated") and is used up. */
    private TaborApiStandIn.Reply restoreByPhone(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = accountOf(api, call);
        if ("receive_call".equals(TaborApiStandIn.string(call.body, "method"))) return restoreByCall(account, call);
        String code = account == null ? null : phoneRestoreCodes.get(account.phone);
        if (code == null || !code.equals(TaborApiStandIn.string(call.body, "code"))) {
            return TaborApiStandIn.titledError("code", "Wrong code");
        }
        JsonObject body = new JsonObject();
        if (!call.body.has("password")) {
            body.addProperty("status", "valid");
            return TaborApiStandIn.ok(body);
        }
        account.password = TaborApiStandIn.string(call.body, "password");
        phoneRestoreCodes.remove(account.phone);
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** The incoming-call restore: its request id stands as the code, checked (113 until the call came) or setting the password. */
    private TaborApiStandIn.Reply restoreByCall(TaborApiStandIn.Account account, TaborApiStandIn.Call call) {
        String requestId = account == null ? null : callRequests.get(account.phone);
        if (requestId == null || !requestId.equals(TaborApiStandIn.string(call.body, "code"))) {
            return TaborApiStandIn.titledError("code", "Wrong code");
        }
        if (!callsReceived.contains(account.phone)) return TaborApiStandIn.titledError("code", "The call has not come yet", 113);
        JsonObject body = new JsonObject();
        if (!call.body.has("password")) {
            body.addProperty("status", "valid");
            return TaborApiStandIn.ok(body);
        }
        account.password = TaborApiStandIn.string(call.body, "password");
        callRequests.remove(account.phone);
        callsReceived.remove(account.phone);
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** The restore letter goes to an address that an account has bound. */
    private TaborApiStandIn.Reply requestRestore(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String email = address(call.body, "email");
        if (restoreRefusals.containsKey(email)) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, restoreRefusals.get(email));
        if (accountOf(api, email) == null) return TaborApiStandIn.titledError("email", "No account has this email");
        restoreCodes.put(email, mail(email, 4));
        JsonObject body = new JsonObject();
        body.addProperty("status", "sent");
        return TaborApiStandIn.ok(body);
    }

    /** The letter's code alone is checked ("valid"); with a password it sets it ("updated") and is used up. */
    private TaborApiStandIn.Reply restore(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String email = address(call.body, "email");
        String code = restoreCodes.get(email);
        TaborApiStandIn.Account account = accountOf(api, email);
        if (account == null || code == null || !code.equals(TaborApiStandIn.string(call.body, "code"))) {
            return TaborApiStandIn.titledError("code", "Wrong code");
        }
        JsonObject body = new JsonObject();
        if (!call.body.has("password")) {
            body.addProperty("status", "valid");
            return TaborApiStandIn.ok(body);
        }
        String password = TaborApiStandIn.string(call.body, "password");
        if (password.isEmpty()) return TaborApiStandIn.titledError("password", "Password can't be blank");
        account.password = password;
        restoreCodes.remove(email);
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }
}
