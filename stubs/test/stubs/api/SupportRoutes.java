/*
 * Stand-in API server (part of TaborApiStandIn): the calls of the support chat (/support/dialogs).
 * Keeps each account's tickets ("dialogs") and their messages in memory: a ticket is opened with
 * its first message, later messages are added to it and can be edited while no operator has seen
 * them (no operator works here, so every message of the account stays editable). The lists answer
 * what was sent, newest first, in the blocks the client's commands read. A blank message is
 * refused as an invalid message, as the server does. The support's own question sections
 * (/support/sections) hold nothing here: the stand-in's FAQ is the one /faqs serves.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class SupportRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    /** Tickets on one page of GET /support/dialogs, and messages in one reply, when no limit is sent. */
    private static final int PER_PAGE = 20;

    private static final class Ticket {
        int id;
        long accountId;
        String updatedAt;
        /** Its messages, oldest first. */
        final List<Message> messages = new ArrayList<>();
    }

    private static final class Message {
        int id;
        long userId;
        String createdAt;
        String editedAt;
        String body;
    }

    /** All tickets, oldest first. */
    private final List<Ticket> tickets = new ArrayList<>();
    private int lastId;

    @Override
    public synchronized TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!route.equals("GET /support/sections") && !route.matches("(GET|POST) /support/dialogs") && !route.matches("GET /support/dialogs/[0-9]+")
                && !route.matches("(GET|POST) /support/dialogs/[0-9]+/messages")
                && !route.matches("(GET|PUT) /support/dialogs/[0-9]+/messages/[0-9]+")) {
            return null;
        }
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /support/sections")) return sections();
        if (route.equals("GET /support/dialogs")) return tickets(call);
        if (route.equals("POST /support/dialogs")) return open(call);
        String[] parts = call.path.split("/");
        Ticket ticket = ticket(call.account.id, Integer.parseInt(parts[3]));
        if (ticket == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such dialog");
        if (parts.length == 4) return ticketReply(ticket);
        if (route.endsWith("/messages") && call.method.equals("GET")) {
            int minKnown = TaborApiStandIn.integer(call.query, "min_known_message_id");
            return messages(ticket, minKnown == 0 ? Integer.MAX_VALUE : minKnown, 0, limit(call));
        }
        if (route.endsWith("/messages")) return send(call, ticket);
        Message message = message(ticket, Integer.parseInt(parts[5]));
        if (message == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such message");
        if (call.method.equals("GET")) return messagesReply(ticket, List.of(message));
        return edit(call, ticket, message);
    }

    private Ticket ticket(long accountId, int id) {
        for (Ticket ticket : tickets) {
            if (ticket.id == id && ticket.accountId == accountId) return ticket;
        }
        return null;
    }

    private static Message message(Ticket ticket, int id) {
        for (Message message : ticket.messages) {
            if (message.id == id) return message;
        }
        return null;
    }

    private static int limit(TaborApiStandIn.Call call) {
        int limit = TaborApiStandIn.integer(call.query, "limit");
        return limit > 0 ? limit : PER_PAGE;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    /** The account's tickets older than min_known_dialog_id (all when none is sent), newest first. */
    private TaborApiStandIn.Reply tickets(TaborApiStandIn.Call call) {
        int minKnown = TaborApiStandIn.integer(call.query, "min_known_dialog_id");
        int limit = limit(call);
        List<Ticket> page = new ArrayList<>();
        for (int i = tickets.size() - 1; i >= 0 && page.size() < limit; i--) {
            Ticket ticket = tickets.get(i);
            if (ticket.accountId == call.account.id && (minKnown == 0 || ticket.id < minKnown)) page.add(ticket);
        }
        return dialogs(page);
    }

    private TaborApiStandIn.Reply open(TaborApiStandIn.Call call) {
        String text = TaborApiStandIn.string(call.body, "initial_message");
        if (text.isBlank()) return invalid("The message is empty");
        Ticket ticket = new Ticket();
        ticket.id = ++lastId;
        ticket.accountId = call.account.id;
        ticket.updatedAt = now();
        tickets.add(ticket);
        add(ticket, call.account.id, text);
        return dialogs(List.of(ticket));
    }

    private TaborApiStandIn.Reply send(TaborApiStandIn.Call call, Ticket ticket) {
        String text = TaborApiStandIn.string(call.body, "body");
        if (text.isBlank()) return invalid("The message is empty");
        add(ticket, call.account.id, text);
        ticket.updatedAt = now();
        // The messages after the newest one the client knows, the sent one among them.
        int latestKnown = TaborApiStandIn.integer(call.query, "latest_known_message_id");
        return messages(ticket, Integer.MAX_VALUE, latestKnown, limit(call));
    }

    private TaborApiStandIn.Reply edit(TaborApiStandIn.Call call, Ticket ticket, Message message) {
        String text = TaborApiStandIn.string(call.body, "body");
        if (text.isBlank()) return invalid("The message is empty");
        message.body = text;
        message.editedAt = now();
        return messagesReply(ticket, List.of(message));
    }

    private void add(Ticket ticket, long userId, String text) {
        Message message = new Message();
        message.id = ++lastId;
        message.userId = userId;
        message.createdAt = now();
        message.body = text;
        ticket.messages.add(message);
    }

    /** The ticket's messages with ids between the bounds (exclusive), newest first, at most limit. */
    private static TaborApiStandIn.Reply messages(Ticket ticket, int below, int above, int limit) {
        List<Message> page = new ArrayList<>();
        for (int i = ticket.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
            Message message = ticket.messages.get(i);
            if (message.id < below && message.id > above) page.add(message);
        }
        return messagesReply(ticket, page);
    }

    private static TaborApiStandIn.Reply messagesReply(Ticket ticket, List<Message> messages) {
        JsonArray editable = new JsonArray();
        JsonArray data = new JsonArray();
        for (Message message : messages) {
            JsonObject json = new JsonObject();
            json.addProperty("id", message.id);
            json.addProperty("user_id", message.userId);
            json.addProperty("created_at", message.createdAt);
            if (message.editedAt == null) json.add("edited_at", JsonNull.INSTANCE);
            else json.addProperty("edited_at", message.editedAt);
            json.addProperty("body", message.body);
            data.add(json);
            editable.add(message.id);
        }
        JsonArray body = new JsonArray();
        body.add(block("editable_message_ids", editable));
        body.add(block("messages", data));
        return new TaborApiStandIn.Reply(200, body);
    }

    /** The support's question sections: none are kept. */
    private static TaborApiStandIn.Reply sections() {
        JsonArray body = new JsonArray();
        body.add(block("sections", new JsonArray()));
        return new TaborApiStandIn.Reply(200, body);
    }

    private TaborApiStandIn.Reply ticketReply(Ticket ticket) {
        return dialogs(List.of(ticket));
    }

    private static TaborApiStandIn.Reply dialogs(List<Ticket> tickets) {
        JsonArray data = new JsonArray();
        for (Ticket ticket : tickets) {
            JsonObject json = new JsonObject();
            json.addProperty("id", ticket.id);
            json.addProperty("updated_at", ticket.updatedAt);
            json.add("closed_at", JsonNull.INSTANCE);
            json.addProperty("initial_message", ticket.messages.get(0).body);
            json.addProperty("unread_message_count", 0);
            data.add(json);
        }
        JsonArray body = new JsonArray();
        body.add(block("dialogs", data));
        return new TaborApiStandIn.Reply(200, body);
    }

    private static TaborApiStandIn.Reply invalid(String error) {
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject data = new JsonObject();
        data.add("errors", errors);
        JsonArray body = new JsonArray();
        body.add(block("invalid_message", data));
        return new TaborApiStandIn.Reply(200, body);
    }

    private static JsonObject block(String type, com.google.gson.JsonElement data) {
        JsonObject block = new JsonObject();
        block.addProperty("type", type);
        block.add("data", data);
        return block;
    }
}
