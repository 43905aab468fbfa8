/*
 * Stand-in API server (part of TaborApiStandIn): the language that the app reports for its user
 * after each sign-in (POST /languages, the name in "language"), kept per account, in memory, where
 * the server would pick the language of what it writes to that user.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class LanguageRoutes implements TaborApiStandIn.Part {

    /** Each account's language, as its app set it last. */
    private final Map<Long, String> languages = new HashMap<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        if (!(call.method + " " + call.path).equals("POST /languages")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        String language = TaborApiStandIn.string(call.body, "language");
        if (language.isEmpty()) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No language");
        }
        languages.put(call.account.id, language);
        JsonObject body = new JsonObject();
        body.addProperty("status", "set");
        return TaborApiStandIn.ok(body);
    }

    /** The language that the user's app set last, or null if it set none. */
    public static String languageOf(TaborApiStandIn api, long userId) {
        synchronized (api) {
            return api.part(LanguageRoutes.class).languages.get(userId);
        }
    }
}
