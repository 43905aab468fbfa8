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
 * prints each code and keeps it (codeMailedTo), in place of a mail server.
 */
public final class AuthRoutes implements TaborApiStandIn.Part {

    /** The last code mailed to each address, by any stand-in of this process (as a mailbox would keep it). */
    private static final Map<String, String> MAILED = new ConcurrentHashMap<>();

    private final Map<Long, String> emails = new HashMap<>();
    private final Map<Long, String> pendingEmails = new HashMap<>();
    private final Map<Long, String> pendingEmailCodes = new HashMap<>();
    /** Restore codes by the account's email. */
    private final Map<String, String> restoreCodes = new HashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The last code mailed to an address, as its owner would read it; null if none was mailed. */
    public static String codeMailedTo(String email) {
        return MAILED.get(email.trim().toLowerCase(java.util.Locale.ROOT));
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("POST /restore_by_emails")) return requestRestore(api, call);
        if (route.equals("PUT /restore_by_emails")) return restore(api, call);
        if (!call.path.equals("/user_emails")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (call.method.equals("GET")) return email(call);
        if (call.method.equals("POST")) return changeEmail(call);
        if (call.method.equals("PUT")) return confirmEmail(call);
        return null;
    }

    private String mail(String email) {
        String code = String.format("%06d", random.nextInt(1000000));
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

    /** The restore letter goes to an address that an account has bound. */
    private TaborApiStandIn.Reply requestRestore(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String email = address(call.body, "email");
        if (accountOf(api, email) == null) return TaborApiStandIn.titledError("email", "No account has this email");
        restoreCodes.put(email, mail(email));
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
