/*
 * Stand-in API server (part of TaborApiStandIn): a moderator's block of a profile and its unblocking
 * by control questions on the site's rules (GET/POST /blocked_prevent). A blocked account is refused
 * every call with error 52 and its sign-in too; only the control questions answer it. The questions
 * are the server's, kept here with their right answers; the account is unblocked once it answers all
 * of them right (answer_ids, the chosen answers in question order), and a wrong answer keeps it
 * blocked. Only a test's own call (block) blocks a profile.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class BlockRoutes implements TaborApiStandIn.Part {

    /** The API's error for a profile blocked by a moderator that it can unblock itself. */
    static final int PROFILE_BLOCKED_ERROR = 52;

    /** The control questions: id, text, then the answers as id and text; the first answer is the right one. */
    private static final Object[][] QUESTIONS = {
            {1L, "May you insult other users?", new Object[][]{{11L, "No"}, {12L, "Yes"}}},
            {2L, "May you send advertising in messages?", new Object[][]{{21L, "No"}, {22L, "Yes"}}},
    };

    /** The blocked accounts. */
    private final Set<Long> blocked = new HashSet<>();

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        if (call.account == null || !blocked.contains(call.account.id)) return null;
        String route = call.method + " " + call.path;
        if (route.equals("GET /blocked_prevent")) return questions();
        if (route.equals("POST /blocked_prevent")) return answers(call);
        return TaborApiStandIn.error(200, PROFILE_BLOCKED_ERROR, "Profile is blocked");
    }

    /** Whether the account is blocked: TaborApiStandIn refuses its sign-in. */
    boolean blocks(TaborApiStandIn.Account account) {
        return blocked.contains(account.id);
    }

    private TaborApiStandIn.Reply questions() {
        JsonArray questions = new JsonArray();
        JsonArray answers = new JsonArray();
        for (Object[] question : QUESTIONS) {
            JsonObject q = new JsonObject();
            q.addProperty("question_id", (Long) question[0]);
            q.addProperty("question", (String) question[1]);
            questions.add(q);
            for (Object[] answer : (Object[][]) question[2]) {
                JsonObject a = new JsonObject();
                a.addProperty("question_id", (Long) question[0]);
                a.addProperty("answer_id", (Long) answer[0]);
                a.addProperty("answer", (String) answer[1]);
                answers.add(a);
            }
        }
        JsonObject body = new JsonObject();
        body.add("questions", questions);
        body.add("answers", answers);
        return TaborApiStandIn.ok(body);
    }

    /** The answers given so far must all be right; all of the questions answered right unblock the account. */
    private TaborApiStandIn.Reply answers(TaborApiStandIn.Call call) {
        JsonArray given = call.body.has("answer_ids") && call.body.get("answer_ids").isJsonArray()
                ? call.body.getAsJsonArray("answer_ids") : new JsonArray();
        boolean valid = given.size() > 0 && given.size() <= QUESTIONS.length;
        for (int i = 0; valid && i < given.size(); i++) {
            JsonElement id = given.get(i);
            Object[][] options = (Object[][]) QUESTIONS[i][2];
            valid = id.isJsonPrimitive() && id.getAsLong() == (Long) options[0][0];
        }
        if (valid && given.size() == QUESTIONS.length) blocked.remove(call.account.id);
        JsonObject body = new JsonObject();
        body.addProperty("status", valid ? "valid" : "invalid");
        return TaborApiStandIn.ok(body);
    }

    /** A moderator blocks the profile; the user may unblock it by the control questions. */
    public static void block(TaborApiStandIn api, long userId) {
        synchronized (api) {
            api.part(BlockRoutes.class).blocked.add(userId);
        }
    }

    /** Whether the profile is still blocked. */
    public static boolean isBlocked(TaborApiStandIn api, long userId) {
        synchronized (api) {
            return api.part(BlockRoutes.class).blocked.contains(userId);
        }
    }
}
