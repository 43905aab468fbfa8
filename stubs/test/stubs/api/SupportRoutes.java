/*
 * Stand-in API server (part of TaborApiStandIn): the calls of the support chat (/support/dialogs).
 * Keeps each account's tickets ("dialogs") and their messages in memory: a ticket is opened with
 * its first message, later messages are added to it and can be edited while no operator has seen
 * them (no operator works here, so every message of the account stays editable). The lists answer
 * what was sent, newest first, in the blocks the client's commands read. A blank message is
 * refused as an invalid message, as the server does. The support's own FAQ (/support/sections,
 * /support/answers) is a fixed tree of sections with their answers, listed by parent, whole tree,
 * query and order in pages, as the support screen's FAQ tab asks for them.
 * GET /support/access tells a caller whether it may write to support: a signed-in account may, a
 * caller without one (an unauthorized token, or none) may not and gets the FAQ alone. Files sent to
 * /support/uploader are kept with the named ticket of the caller, or open a new ticket whose first
 * message holds them; each picture comes back as its image tag, in the order sent.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SupportRoutes implements TaborApiStandIn.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    /** Tickets on one page of GET /support/dialogs, and messages in one reply, when no limit is sent. */
    private static final int PER_PAGE = 20;

    private static final class Ticket {
        int id;
        long accountId;
        String updatedAt;
        /** Its messages, oldest first. */
        final List<Message> messages = new ArrayList<>();
        /** The files sent to it through /support/uploader, in the order sent. */
        final List<Attachment> files = new ArrayList<>();
    }

    /** A picture sent to a ticket: its id, day and seed, which its image tag carries, and its bytes. */
    private static final class Attachment {
        int id;
        long ownerId;
        String putdate;
        int seed;
        byte[] data;

        /** The image tag a message carries it by: [img#day#owner#shard#photo#seed]. */
        String tag() {
            return "[img#" + putdate + "#" + ownerId + "#1#" + id + "#" + seed + "]";
        }
    }

    private static final class Message {
        int id;
        long userId;
        String createdAt;
        String editedAt;
        String body;
    }

    /** A FAQ section of the support: its parent (0 for a root one), popularity and contact flags. */
    private static final class Section {
        final int id;
        final int parentId;
        final String title;
        final int popularity;
        final int position;
        final boolean showSupport;
        final boolean showTelegram;
        final boolean showEmail;

        Section(int id, int parentId, String title, int popularity, int position, boolean showSupport, boolean showTelegram, boolean showEmail) {
            this.id = id;
            this.parentId = parentId;
            this.title = title;
            this.popularity = popularity;
            this.position = position;
            this.showSupport = showSupport;
            this.showTelegram = showTelegram;
            this.showEmail = showEmail;
        }
    }

    /** An answer of a FAQ section. */
    private static final class Answer {
        final int id;
        final int sectionId;
        final String title;
        final String body;
        final int popularity;
        final int position;

        Answer(int id, int sectionId, String title, String body, int popularity, int position) {
            this.id = id;
            this.sectionId = sectionId;
            this.title = title;
            this.body = body;
            this.popularity = popularity;
            this.position = position;
        }
    }

    private final List<Section> faqSections = List.of(
            new Section(1, 0, "Account", 40, 1, true, true, true),
            new Section(2, 0, "Payments", 25, 2, true, false, true),
            new Section(3, 0, "Safety", 5, 3, true, true, false),
            new Section(4, 1, "Name and age", 30, 1, true, true, true),
            new Section(5, 1, "Profile deletion", 10, 2, true, true, true),
            new Section(6, 2, "Balance top-up", 20, 1, true, false, true),
            new Section(7, 2, "Refunds", 1, 2, true, true, true));
    private final List<Answer> faqAnswers = List.of(
            new Answer(1, 4, "How do I change my name?", "Open the settings and pick your name.", 12, 1),
            new Answer(2, 4, "How do I change my age?", "Open the settings and pick your <font>birth date</font>.", 3, 2),
            new Answer(3, 5, "How do I delete my profile?", "Open the settings and pick profile deletion.", 8, 1),
            new Answer(4, 6, "How do I top up my balance?", "Open the balance screen and pick a plan.", 9, 1),
            new Answer(5, 3, "How do I report a user?", "Open the user's profile and send a complaint.", 4, 1));

    /** All tickets, oldest first. */
    private final List<Ticket> tickets = new ArrayList<>();
    private int lastId;

    @Override
    public synchronized TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (!route.matches("GET /support/sections(/[0-9]+)?") && !route.equals("GET /support/answers") && !route.matches("(GET|POST) /support/dialogs") && !route.matches("GET /support/dialogs/[0-9]+")
                && !route.matches("(GET|POST) /support/dialogs/[0-9]+/messages")
                && !route.matches("(GET|PUT) /support/dialogs/[0-9]+/messages/[0-9]+")
                && !route.equals("GET /support/access") && !route.equals("POST /support/uploader")) {
            return null;
        }
        if (route.equals("GET /support/access")) return access(call);
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("POST /support/uploader")) return upload(call);
        if (route.equals("GET /support/sections")) return sections(call);
        if (route.startsWith("GET /support/sections/")) return section((int) TaborApiStandIn.idAt(call.path));
        if (route.equals("GET /support/answers")) return answers(call);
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

    /** The test's own call: the ticket's messages with this text were written a month before, as on an older ticket. */
    public static void writtenAMonthBefore(TaborApiStandIn api, int ticketId, String text) {
        SupportRoutes routes = api.part(SupportRoutes.class);
        synchronized (routes) {
            for (Ticket ticket : routes.tickets) {
                if (ticket.id != ticketId) continue;
                for (Message message : ticket.messages) {
                    if (text.equals(message.body)) message.createdAt = OffsetDateTime.parse(message.createdAt, DATE).minusMonths(1).format(DATE);
                }
            }
        }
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

    /** Whether the caller may write to support: only a signed-in account keeps tickets here. */
    private static TaborApiStandIn.Reply access(TaborApiStandIn.Call call) {
        JsonArray body = new JsonArray();
        body.add(block("allowed", new com.google.gson.JsonPrimitive(call.account != null)));
        return new TaborApiStandIn.Reply(200, body);
    }

    /**
     * Keeps the pictures of a multipart form (files[], each with its client_side_file_ids[]) with
     * the caller's ticket support_dialog_id, or, without one, with a new ticket whose first message
     * holds their tags. Each file is answered in the order sent: a picture in complete_uploads with
     * its tag, anything else in failed_uploads; a run of files of one outcome shares its block.
     */
    private TaborApiStandIn.Reply upload(TaborApiStandIn.Call call) {
        Map<String, String> fields = PhotoRoutes.multipart(call, new LinkedHashMap<>());
        Ticket ticket = null;
        if (fields.containsKey("support_dialog_id")) {
            ticket = ticket(call.account.id, Integer.parseInt(fields.get("support_dialog_id").trim()));
            if (ticket == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such dialog");
        }
        List<String> files = new ArrayList<>();
        List<String> clientIds = new ArrayList<>();
        for (String[] part : parts(call)) {
            if (part[0].equals("files[]")) files.add(part[1]);
            if (part[0].equals("client_side_file_ids[]")) clientIds.add(part[1]);
        }
        // The pictures among the files, in the order sent (null for a file that is no picture).
        String today = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        List<Attachment> sent = new ArrayList<>();
        StringBuilder tags = new StringBuilder();
        for (String data : files) {
            byte[] bytes = data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            boolean picture = bytes.length > 4 && ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G'
                    || (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
            if (!picture) {
                sent.add(null);
                continue;
            }
            Attachment attachment = new Attachment();
            attachment.id = ++lastId;
            attachment.ownerId = call.account.id;
            attachment.putdate = today;
            attachment.seed = attachment.id % 1000;
            attachment.data = bytes;
            sent.add(attachment);
            tags.append(attachment.tag());
        }
        if (tags.length() > 0 && ticket == null) {
            ticket = new Ticket();
            ticket.id = ++lastId;
            ticket.accountId = call.account.id;
            tickets.add(ticket);
            add(ticket, call.account.id, tags.toString());
        }
        if (tags.length() > 0) ticket.updatedAt = now();
        JsonArray body = new JsonArray();
        for (int i = 0; i < sent.size(); i++) {
            Attachment attachment = sent.get(i);
            JsonObject file = new JsonObject();
            file.addProperty("client_side_file_id", i < clientIds.size() ? clientIds.get(i) : "");
            if (attachment != null) {
                ticket.files.add(attachment);
                file.addProperty("support_dialog_id", ticket.id);
                file.addProperty("putdate", attachment.putdate);
                file.addProperty("support_companion_id", attachment.ownerId);
                file.addProperty("shard", 1);
                file.addProperty("support_photo_id", attachment.id);
                file.addProperty("sid", attachment.seed);
                file.addProperty("bb", attachment.tag());
            } else {
                file.addProperty("error", "The file is not a picture");
                file.addProperty("error_code", TaborApiStandIn.COMMAND_LOGIC_ERROR);
            }
            String type = attachment != null ? "complete_uploads" : "failed_uploads";
            JsonObject last = body.size() == 0 ? null : body.get(body.size() - 1).getAsJsonObject();
            if (last != null && last.get("type").getAsString().equals(type)) last.getAsJsonArray("data").add(file);
            else body.add(block(type, single(file)));
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    private static JsonArray single(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    /**
     * The parts of the call's multipart body in the order sent (a name may repeat, as files[] does),
     * each read by PhotoRoutes.multipart: its name and value.
     */
    private static List<String[]> parts(TaborApiStandIn.Call call) {
        List<String[]> parts = new ArrayList<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + call.contentType.substring(at + "boundary=".length()).trim();
        String body = new String(call.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String segment : body.split(java.util.regex.Pattern.quote(boundary))) {
            TaborApiStandIn.Call one = new TaborApiStandIn.Call();
            one.contentType = call.contentType;
            one.raw = (boundary + segment + boundary + "--").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            for (Map.Entry<String, String> field : PhotoRoutes.multipart(one, new LinkedHashMap<>()).entrySet()) {
                parts.add(new String[]{field.getKey(), field.getValue()});
            }
        }
        return parts;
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

    /**
     * The FAQ sections: with filter[sections][q], those of any level whose title or answers hold
     * it; else with filter[sections][root] the whole tree, without it the children of
     * filter[sections][parent_id] (the top level when none is sent); in the order asked (by
     * position when none), one page of them.
     */
    private TaborApiStandIn.Reply sections(TaborApiStandIn.Call call) {
        int parentId = TaborApiStandIn.integer(call.query, "filter[sections][parent_id]");
        boolean root = "true".equals(call.query.get("filter[sections][root]"));
        String query = call.query.getOrDefault("filter[sections][q]", "").toLowerCase();
        List<Section> found = new ArrayList<>();
        for (Section section : faqSections) {
            if (!query.isEmpty()) {
                if (!matches(section, query)) continue;
            } else if (!root && section.parentId != parentId) continue;
            found.add(section);
        }
        String order = call.query.getOrDefault("order", "position");
        if (order.equals("popularity")) found.sort((a, b) -> Integer.compare(b.popularity, a.popularity));
        else if (order.equals("title")) found.sort((a, b) -> a.title.compareTo(b.title));
        else found.sort((a, b) -> Integer.compare(a.position, b.position));
        JsonArray data = new JsonArray();
        for (Section section : page(found, call)) data.add(json(section));
        JsonArray body = new JsonArray();
        body.add(block("sections", data));
        if ("true".equals(call.query.get("require[counter]"))) body.add(counter(found.size(), call));
        return new TaborApiStandIn.Reply(200, body);
    }

    /** A section matches a query by its title or by the title or text of one of its answers. */
    private boolean matches(Section section, String query) {
        if (section.title.toLowerCase().contains(query)) return true;
        for (Answer answer : faqAnswers) {
            if (answer.sectionId == section.id
                    && (answer.title.toLowerCase().contains(query) || answer.body.toLowerCase().contains(query))) return true;
        }
        return false;
    }

    private TaborApiStandIn.Reply section(int id) {
        for (Section section : faqSections) {
            if (section.id != id) continue;
            JsonArray data = new JsonArray();
            data.add(json(section));
            JsonArray body = new JsonArray();
            body.add(block("sections", data));
            return new TaborApiStandIn.Reply(200, body);
        }
        return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such section");
    }

    /** The answers of the section in section_ids[] (all when none), holding filter[answers][q], one page of them. */
    private TaborApiStandIn.Reply answers(TaborApiStandIn.Call call) {
        int sectionId = TaborApiStandIn.integer(call.query, "section_ids[]");
        String query = call.query.getOrDefault("filter[answers][q]", "").toLowerCase();
        List<Answer> found = new ArrayList<>();
        for (Answer answer : faqAnswers) {
            if (sectionId != 0 && answer.sectionId != sectionId) continue;
            if (!query.isEmpty() && !answer.title.toLowerCase().contains(query) && !answer.body.toLowerCase().contains(query)) continue;
            found.add(answer);
        }
        if ("popularity".equals(call.query.get("order"))) found.sort((a, b) -> Integer.compare(b.popularity, a.popularity));
        else found.sort((a, b) -> Integer.compare(a.position, b.position));
        JsonArray data = new JsonArray();
        for (Answer answer : page(found, call)) {
            Section section = null;
            for (Section candidate : faqSections) if (candidate.id == answer.sectionId) section = candidate;
            JsonObject json = new JsonObject();
            json.addProperty("id", answer.id);
            json.addProperty("title", answer.title);
            json.addProperty("body", answer.body);
            json.addProperty("support_section_id", answer.sectionId);
            json.addProperty("popularity", answer.popularity);
            json.addProperty("position", answer.position);
            json.addProperty("show_support", section != null && section.showSupport);
            data.add(json);
        }
        JsonArray body = new JsonArray();
        body.add(block("answers", data));
        if ("true".equals(call.query.get("require[counter]"))) body.add(counter(found.size(), call));
        return new TaborApiStandIn.Reply(200, body);
    }

    /** The page (from 1) of limit items that the call asks for. */
    private static <T> List<T> page(List<T> items, TaborApiStandIn.Call call) {
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        int from = Math.max(0, TaborApiStandIn.integer(call.query, "page") - 1) * limit;
        return items.subList(Math.min(from, items.size()), Math.min(from + limit, items.size()));
    }

    private static JsonObject counter(int count, TaborApiStandIn.Call call) {
        int limit = Math.max(1, TaborApiStandIn.integer(call.query, "limit"));
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (count + limit - 1) / limit);
        counter.addProperty("counter", count);
        return block("counter", counter);
    }

    private static JsonObject json(Section section) {
        JsonObject json = new JsonObject();
        json.addProperty("id", section.id);
        if (section.parentId == 0) json.add("parent_id", JsonNull.INSTANCE);
        else json.addProperty("parent_id", section.parentId);
        json.addProperty("title", section.title);
        json.addProperty("popularity", section.popularity);
        json.addProperty("position", section.position);
        json.addProperty("show_support", section.showSupport);
        json.addProperty("show_telegram", section.showTelegram);
        json.addProperty("show_email", section.showEmail);
        return json;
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
