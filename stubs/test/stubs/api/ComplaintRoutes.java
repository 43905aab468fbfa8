/*
 * Stand-in API server (part of TaborApiStandIn): a complaint about a user (POST /complaints of
 * type user, the user in "id", the reason's number in "reason", a comment in "comment"). A
 * complaint names a user the stand-in knows other than its sender, and a reason; it is kept with
 * its sender, in memory, where a moderator would read it. Complaints about photos are PhotoRoutes'.
 */
package stubs.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ComplaintRoutes implements TaborApiStandIn.Part {

    /** One complaint kept: who sent it, about whom, the reason's number and the comment. */
    static final class Complaint {
        final long fromId;
        final long aboutId;
        final int reason;
        final String comment;

        Complaint(long fromId, long aboutId, int reason, String comment) {
            this.fromId = fromId;
            this.aboutId = aboutId;
            this.reason = reason;
            this.comment = comment;
        }
    }

    private final List<Complaint> complaints = new ArrayList<>();

    /** The complaints kept about a user, each as "FROM_ID reason REASON: COMMENT". */
    public static List<String> complaintsAbout(TaborApiStandIn api, long userId) {
        List<String> found = new ArrayList<>();
        synchronized (api) {
            for (Complaint complaint : api.part(ComplaintRoutes.class).complaints) {
                if (complaint.aboutId == userId) found.add(complaint.fromId + " reason " + complaint.reason + ": " + complaint.comment);
            }
        }
        return found;
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!route.equals("POST /complaints") || !"user".equals(TaborApiStandIn.string(call.body, "type"))) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        long aboutId;
        try {
            aboutId = Long.parseLong(TaborApiStandIn.string(call.body, "id"));
        } catch (NumberFormatException e) {
            aboutId = 0;
        }
        if (api.account(aboutId) == null || aboutId == call.account.id) {
            return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        }
        int reason = TaborApiStandIn.integer(call.body, "reason");
        if (reason < 0) return TaborApiStandIn.error(200, TaborApiStandIn.COMMAND_LOGIC_ERROR, "A complaint needs its reason");
        complaints.add(new Complaint(call.account.id, aboutId, reason, TaborApiStandIn.string(call.body, "comment")));
        JsonObject body = new JsonObject();
        body.addProperty("status", "created");
        return TaborApiStandIn.ok(body);
    }
}
