/*
 * Stand-in for the app's HTTP API server (the service at R.string.tabor_api_url), which can't be
 * had here. It answers on 127.0.0.1 the methods and paths that the app's commands send, under
 * /v1 and /v2, with the JSON bodies their parseResponse reads, computed from the accounts and
 * tokens it keeps in memory: an account that registers can sign in, a token that is destroyed no
 * longer authorizes, a phone that is activated signs in too. Errors come back as the API's error body
 * ({"errors":[...],"code_errors":[...]}). For now it serves the calls of the app's start, sign-in
 * and registration. Activation codes go by "sms": the stand-in prints each one and keeps it
 * (codeSentTo), in place of an SMS gateway.
 *
 * Start: java -cp <classes>:<gson.jar> stubs.api.TaborApiStandIn [port]  (default port 8080, the port of R.string.tabor_api_url)
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class TaborApiStandIn {

    /** Error codes the client tells apart (TaborError and CoreAuthorizationClient). */
    static final int AUTH_ERROR = 1;
    static final int AUTHORIZATION_ERROR = 1001;
    static final int AUTHORIZATION_EXPIRED_ERROR = 1002;
    static final int COMMAND_LOGIC_ERROR = 2003;
    /** The profile was removed (SettingsRoutes): its sign-in is refused until the removal is cancelled. */
    static final int PROFILE_REMOVED_ERROR = 50;
    /** The running app version is older than the newest one (TaborError.ERROR_NEED_UPDATE). */
    static final int NEED_UPDATE_ERROR = 2;

    static final class Account {
        long id;
        String login;
        String password;
        String username = "";
        String sex = "0";
        int countryId;
        int cityId;
        String birthdate = "";
        String phone = "";
        String pendingPhone;
        String pendingCode;
        String token;
        String nextToken;
        /** Removed by its owner (SettingsRoutes); a cancelled removal brings it back. */
        boolean removed;
        /** When the account registered: the profile's regdate. */
        java.time.OffsetDateTime registered = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC);
    }

    /** One call as the handlers see it. */
    static final class Call {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        /** The body as sent, and its content type (a multipart upload is not parsed as JSON). */
        byte[] raw = new byte[0];
        String contentType = "";
        Account account;
    }

    /** A reply: the status and the JSON body (or a page, or a file's bytes). */
    static final class Reply {
        final int status;
        final JsonElement body;
        final String html;
        final byte[] file;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
            this.html = null;
            this.file = null;
        }

        Reply(String html) {
            this.status = 200;
            this.body = null;
            this.html = html;
            this.file = null;
        }

        Reply(byte[] file) {
            this.status = 200;
            this.body = null;
            this.html = null;
            this.file = file;
        }
    }

    /** The cities the stand-in knows: id, country id (as CountryMap numbers them), name. */
    private static final Object[][] CITIES = {
            {1, 3159, "Москва"}, {2, 3159, "Санкт-Петербург"}, {3, 3159, "Новосибирск"}, {4, 3159, "Казань"},
            {5, 9908, "Киев"}, {6, 9908, "Харьков"}, {7, 248, "Минск"}, {8, 248, "Гомель"},
            {9, 1894, "Алматы"}, {10, 1894, "Астана"}, {11, 245, "Ереван"}, {12, 81, "Баку"},
            {13, 1280, "Тбилиси"}, {14, 2788, "Кишинёв"}, {15, 9787, "Ташкент"}, {16, 2303, "Бишкек"},
            {17, 1012, "Berlin"}, {18, 5681, "New York"}, {19, 616, "London"}, {20, 1393, "Tel Aviv"},
    };

    /** The calls of one part of the app, answered from the state that part keeps; null when the call isn't its own. */
    interface Part {
        Reply route(TaborApiStandIn api, Call call);

        /** Adds what this part keeps to a profile that GET /users answers (body: profile, gifts, balance...). */
        default void addToProfile(TaborApiStandIn api, Call call, JsonObject body) {
        }
    }

    private final Part[] parts = {new AuthRoutes(), new SearchRoutes(), new FeedRoutes(), new MoneyRoutes(),
            new ChatRoutes(), new FriendRoutes(), new SettingsRoutes(), new PhotoRoutes(), new SympathyRoutes(),
            new NotificationRoutes(), new SupportRoutes(), new HeartsRoutes(), new CallRoutes(),
            new VelsaVikRoutes(), new GuestServicesRoutes(), new SmsRoutes(), new ProfileUpRoutes(), new StickerRoutes(), new ComplaintRoutes(),
            new LanguageRoutes(),
            new VipSettingsRoutes(),
            new BlockRoutes(), new PollingRoutes()};
    private final HttpServer server;
    /** Each exchange on its own thread: a client that stalls (an https handshake sent here) holds up no other. */
    private final java.util.concurrent.ExecutorService exchanges = java.util.concurrent.Executors.newCachedThreadPool();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final Map<String, Boolean> unauthorizedTokens = new HashMap<>();
    /** The removed account whose sign-in was refused last: a phone not signed in cancels its removal. */
    private Account refusedAsRemoved;
    /** Anti-bot challenges by id, each with the form it was issued for; proofs give digests. */
    private final Map<String, String> challenges = new HashMap<>();
    private final Map<String, Boolean> behaviorDigests = new HashMap<>();
    /** The last activation code sent to each phone. */
    final Map<String, String> codesSent = new HashMap<>();
    /** The app ratings received (SettingsRoutes): the stars, and the comment after a colon when one came. */
    final java.util.List<String> appRatings = new java.util.ArrayList<>();
    private final java.util.Random random = new java.util.Random();
    private long lastId = 1000;

    private TaborApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(exchanges);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static TaborApiStandIn start(int port) throws IOException {
        // Another run on this machine may hold the app's port for a while: wait for it rather than fail.
        long deadline = System.currentTimeMillis() + 15 * 60_000;
        TaborApiStandIn standIn;
        while (true) {
            try {
                standIn = new TaborApiStandIn(port);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        standIn.server.start();
        return standIn;
    }

    /** The address the app's client takes as its API URL: the API version is appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        exchanges.shutdownNow();
    }

    /** The last activation code sent to a phone, as its owner would read it; null if none was sent. */
    public synchronized String codeSentTo(String phone) {
        return codesSent.get(phone);
    }

    /** Moves the account's registration [days] back, as if it had registered then. */
    public synchronized void registeredDaysAgo(long accountId, int days) {
        Account account = accounts.get(accountId);
        account.registered = account.registered.minusDays(days);
    }

    /** The app ratings the server received, in order ("3", "4: comment"). */
    public synchronized java.util.List<String> appRatings() {
        return new java.util.ArrayList<>(appRatings);
    }

    public static void main(String[] args) throws IOException {
        TaborApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + standIn.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(parse(exchange));
        } catch (RuntimeException e) {
            reply = error(500, COMMAND_LOGIC_ERROR, String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.file != null ? reply.file : (reply.html != null ? reply.html : reply.body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? "application/octet-stream" : (reply.html != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Call parse(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        // The version prefix is dropped; a path may end in stray spaces, which the API ignores.
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").trim();
        call.path = path.replaceFirst("^/v[0-9]+", "");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                call.query.put(key, value);
            }
        }
        byte[] data = exchange.getRequestBody().readAllBytes();
        call.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        call.raw = data;
        if (data.length > 0 && !call.contentType.startsWith("multipart/")) {
            JsonElement element;
            try {
                element = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                throw new IllegalArgumentException("Malformed JSON body");
            }
            if (element.isJsonObject()) {
                call.body = element.getAsJsonObject();
            }
        }
        synchronized (this) {
            call.account = accountsByToken.get(call.query.get("token"));
        }
        return call;
    }

    private synchronized Reply route(Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("POST /unauthorized_token")) return unauthorizedToken();
        if (route.equals("GET /app_versions")) return appVersions(call);
        if (route.equals("POST /user_register")) return register(call);
        if (route.equals("GET /user_activation")) return userActivation(call);
        if (route.equals("POST /behavior_challenges")) return behaviorChallenge(call);
        if (route.equals("POST /behavior_proofs")) return behaviorProof(call);
        if (route.equals("POST /token")) return signIn(call);
        if (route.matches("PUT /token/[0-9]+")) return refreshToken(call, idAt(call.path));
        if (route.matches("DELETE /token/[0-9]+")) return destroyToken(call, idAt(call.path));
        if (route.equals("GET /indicators")) return indicators(call);
        if (route.equals("GET /time")) return time();
        if (route.equals("GET /ip_to_country")) return error(200, COMMAND_LOGIC_ERROR, "No country for a loopback address");
        if (route.equals("GET /username_to_sex")) return usernameToSex(call);
        if (route.equals("GET /cities")) return cities(call);
        if (route.equals("GET /licence.html")) return page("Licence agreement");
        if (route.equals("GET /policy.html")) return page("Privacy policy");
        for (Part part : parts) {
            Reply reply = part.route(this, call);
            if (reply != null) return reply;
        }
        if (call.account == null) return error(200, AUTH_ERROR, "Token is missing or invalid");
        if (route.equals("POST /user_activation")) return sendCode(call);
        if (route.matches("PUT /user_activation/[^/]+")) return activate(call, call.path.substring(call.path.lastIndexOf('/') + 1));
        if (route.equals("GET /users")) return profile(call);
        if (route.equals("PUT /users")) return updateProfile(call);
        if (route.equals("PUT /user_register")) return changeLocation(call);
        return error(500, COMMAND_LOGIC_ERROR, "No such call: " + route);
    }

    /** An account by id, or null. */
    Account account(long id) {
        return accounts.get(id);
    }

    /** This stand-in's part of the given class, for a part that reads what another keeps. */
    <T extends Part> T part(Class<T> type) {
        for (Part part : parts) {
            if (type.isInstance(part)) return type.cast(part);
        }
        return null;
    }

    java.util.Collection<Account> accounts() {
        return accounts.values();
    }

    /** The removed account whose sign-in was refused last, or null. */
    Account refusedAsRemoved() {
        return refusedAsRemoved;
    }

    /** A new id for anything the stand-in keeps. */
    long nextId() {
        return ++lastId;
    }

    static Reply signInRequired() {
        return error(200, AUTH_ERROR, "Token is missing or invalid");
    }

    static long idAt(String path) {
        return Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
    }

    private Reply unauthorizedToken() {
        String token = UUID.randomUUID().toString();
        unauthorizedTokens.put(token, true);
        JsonObject body = new JsonObject();
        body.addProperty("unauthorized_token", token);
        return ok(body);
    }

    /** The newest app version the server knows and its what's-new text; while null, the running version is the newest. */
    private String newestAppVersion;
    private String newestAppVersionNotes = "";

    /** A newer app version comes out: an older one that asks is told to update to it, with its what's-new text. */
    public synchronized void releaseAppVersion(String version, String notes) {
        newestAppVersion = version;
        newestAppVersionNotes = notes;
    }

    /** A version older than the newest gets the API's update error (2) with the what's-new text and the newest version. */
    private Reply appVersions(Call call) {
        String running = call.query.getOrDefault("version", "");
        if (newestAppVersion != null && compareVersions(running, newestAppVersion) < 0) {
            JsonObject update = new JsonObject();
            update.addProperty("error", "Update the app to version " + newestAppVersion);
            update.addProperty("description", newestAppVersionNotes);
            update.addProperty("version", newestAppVersion);
            JsonArray errors = new JsonArray();
            errors.add(update);
            JsonArray codes = new JsonArray();
            codes.add(NEED_UPDATE_ERROR);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            body.add("code_errors", codes);
            return ok(body);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("version", newestAppVersion == null ? running : newestAppVersion);
        return ok(body);
    }

    /** Compares dotted version numbers part by part: 2.1.30 is older than 2.2.0; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? versionPart(left[i]) : 0;
            int r = i < right.length ? versionPart(right[i]) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    private static int versionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply register(Call call) {
        if (!unauthorizedTokens.containsKey(call.query.get("unauthorized_token")) && call.account == null) {
            return error(200, AUTH_ERROR, "Token is missing or invalid");
        }
        JsonObject user = object(call.body, "user");
        JsonObject attributes = object(user, "profile_attributes");
        String password = string(user, "password");
        String username = string(attributes, "username");
        if (password.isEmpty()) return titledError("password", "Password can't be blank");
        if (username.isEmpty()) return titledError("username", "Name can't be blank");
        Account account = new Account();
        account.id = nextId();
        account.login = "user" + account.id;
        account.password = password;
        account.username = username;
        account.sex = string(attributes, "sex");
        account.countryId = integer(attributes, "country_id");
        account.cityId = integer(attributes, "city_id");
        if (attributes.has("birthdate(1i)")) {
            account.birthdate = String.format("%04d-%02d-%02d", integer(attributes, "birthdate(1i)"),
                    integer(attributes, "birthdate(2i)"), integer(attributes, "birthdate(3i)"));
        }
        accounts.put(account.id, account);
        JsonObject body = new JsonObject();
        body.addProperty("id", account.id);
        body.addProperty("login", account.login);
        body.addProperty("must_activate", "no");
        return ok(body);
    }

    /** The calling code of each country the stand-in knows (ids as CountryMap numbers them). */
    static final int[][] CALLING_CODES = {
            {3159, 7}, {9908, 380}, {248, 375}, {1894, 7}, {245, 374}, {81, 994}, {1280, 995}, {2788, 373},
            {9787, 998}, {2303, 996}, {1012, 49}, {5681, 1}, {616, 44}, {1393, 972},
    };

    /** The calling code of the signed-in account's country; 0 when there is none. */
    private static int callingCode(Call call) {
        if (call.account == null) return 0;
        for (int[] country : CALLING_CODES) {
            if (country[0] == call.account.countryId) return country[1];
        }
        return 0;
    }

    /** Codes go by "sms" alone; no phone rules are set, so any number of digits is taken. */
    private Reply userActivation(Call call) {
        JsonObject body = new JsonObject();
        body.add("phone_rules", new JsonArray());
        body.addProperty("country_code", callingCode(call));
        body.addProperty("phone_example", "");
        JsonObject methods = new JsonObject();
        methods.addProperty("sms", true);
        body.add("support_methods", methods);
        return ok(body);
    }

    /** Sends a new code to a phone, the number after the account's calling code, that no other account holds, by "sms" whatever was offered. */
    private Reply sendCode(Call call) {
        String phone = string(call.body, "phone_number").replaceAll("[^0-9]", "");
        if (callingCode(call) != 0) phone = callingCode(call) + phone;
        if (phone.length() < 7 || phone.length() > 15) return titledError("phone_number", "Phone number is not valid");
        for (Account other : accounts.values()) {
            if (other != call.account && other.phone.equals(phone)) {
                return titledError("phone_number", "Phone number is taken");
            }
        }
        call.account.pendingPhone = phone;
        call.account.pendingCode = String.format("%04d", random.nextInt(10000));
        codesSent.put(phone, call.account.pendingCode);
        System.out.println("sms to +" + phone + ": activation code " + call.account.pendingCode);
        JsonObject body = new JsonObject();
        body.addProperty("method", "sms");
        body.addProperty("receive_call_request_id", "");
        body.addProperty("receive_call_phone", "");
        return ok(body);
    }

    /** The code last sent binds its phone to the account, which may then sign in with it. */
    private Reply activate(Call call, String code) {
        Account account = call.account;
        if (account.pendingCode == null || !account.pendingCode.equals(code)) {
            return titledError("code", "Wrong code");
        }
        account.phone = account.pendingPhone;
        account.pendingPhone = null;
        account.pendingCode = null;
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return ok(body);
    }

    /** The server's clock, with milliseconds and its offset. */
    private Reply time() {
        JsonObject body = new JsonObject();
        body.addProperty("time", java.time.OffsetDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")));
        return ok(body);
    }

    /** The sex most accounts of that name registered with; null for a name no account has. */
    private Reply usernameToSex(Call call) {
        String name = call.query.getOrDefault("username", "").trim();
        int men = 0;
        int women = 0;
        for (Account account : accounts.values()) {
            if (!account.username.equalsIgnoreCase(name)) continue;
            if (account.sex.equals("1")) men++;
            if (account.sex.equals("2")) women++;
        }
        JsonObject body = new JsonObject();
        if (men == 0 && women == 0) {
            body.add("sex", com.google.gson.JsonNull.INSTANCE);
        } else {
            body.addProperty("sex", men >= women ? 1 : 2);
        }
        return ok(body);
    }

    /** The country's cities whose name starts with the search text, ignoring case. */
    private Reply cities(Call call) {
        int countryId = integer(call.query, "country_id");
        String search = call.query.getOrDefault("search", "").trim().toLowerCase(java.util.Locale.ROOT);
        JsonArray body = new JsonArray();
        for (Object[] city : CITIES) {
            if ((int) city[1] != countryId || !((String) city[2]).toLowerCase(java.util.Locale.ROOT).startsWith(search)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("city_id", (int) city[0]);
            item.addProperty("city", (String) city[2]);
            body.add(item);
        }
        return new Reply(200, body);
    }

    static String cityName(int cityId) {
        for (Object[] city : CITIES) {
            if ((int) city[0] == cityId) return (String) city[2];
        }
        return "";
    }

    /** The documents the registration screens show: the stand-in has only their titles. */
    private static Reply page(String title) {
        return new Reply("<html><body><h1>" + title + "</h1><p>" + title + " of the API stand-in.</p></body></html>");
    }

    private Reply behaviorChallenge(Call call) {
        String id = UUID.randomUUID().toString();
        challenges.put(id, string(call.body, "form_id"));
        JsonObject body = new JsonObject();
        body.addProperty("challenge_id", id);
        return ok(body);
    }

    /** A proof for an issued challenge, sent once, earns a digest that a sign-in may carry. */
    private Reply behaviorProof(Call call) {
        String form = challenges.remove(string(call.body, "challenge_id"));
        if (form == null || !form.equals(string(call.body, "form_id"))) {
            return error(200, COMMAND_LOGIC_ERROR, "Unknown challenge");
        }
        String digest = UUID.randomUUID().toString();
        behaviorDigests.put(digest, true);
        JsonObject body = new JsonObject();
        body.addProperty("behavior_digest", digest);
        return ok(body);
    }

    private Reply signIn(Call call) {
        if (call.body.has("behavior_digest") && behaviorDigests.remove(string(call.body, "behavior_digest")) == null) {
            return error(200, COMMAND_LOGIC_ERROR, "Unknown behavior digest");
        }
        JsonObject user = object(call.body, "user");
        String login = string(user, "login");
        String digits = login.replaceAll("[^0-9]", "");
        for (Account account : accounts.values()) {
            boolean byPhone = !account.phone.isEmpty() && account.phone.equals(digits);
            if ((account.login.equalsIgnoreCase(login) || byPhone) && account.password.equals(string(user, "password"))) {
                if (account.removed) {
                    refusedAsRemoved = account;
                    return error(200, PROFILE_REMOVED_ERROR, "Profile is removed");
                }
                if (part(BlockRoutes.class).blocks(account)) return error(200, BlockRoutes.PROFILE_BLOCKED_ERROR, "Profile is blocked");
                return issueToken(account);
            }
        }
        return titledError("login", "Wrong login or password", AUTHORIZATION_ERROR);
    }

    private Reply refreshToken(Call call, long id) {
        Account account = accounts.get(id);
        if (account == null || account.nextToken == null || !account.nextToken.equals(string(call.body, "next_token"))) {
            return error(200, AUTHORIZATION_EXPIRED_ERROR, "Token can't be renewed");
        }
        return issueToken(account);
    }

    private Reply destroyToken(Call call, long id) {
        Account account = accounts.get(id);
        if (account != null && call.account == account) {
            accountsByToken.remove(account.token);
            account.token = null;
            account.nextToken = null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return ok(body);
    }

    private Reply issueToken(Account account) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        account.token = UUID.randomUUID().toString();
        account.nextToken = UUID.randomUUID().toString();
        accountsByToken.put(account.token, account);
        JsonObject body = new JsonObject();
        body.addProperty("user_id", account.id);
        body.addProperty("token", account.token);
        body.addProperty("next_token", account.nextToken);
        return ok(body);
    }

    /** Totals count every account; the signed-in ones are online. */
    private Reply indicators(Call call) {
        int men = 0;
        int women = 0;
        for (Account account : accounts.values()) {
            if (account.token == null) continue;
            if (account.sex.equals("1")) men++;
            if (account.sex.equals("2")) women++;
        }
        JsonObject total = new JsonObject();
        total.addProperty("total_count", accounts.size());
        total.addProperty("men_online_count", men);
        total.addProperty("women_online_count", women);
        JsonObject current = new JsonObject();
        for (String name : new String[]{"support_message_count", "message_count", "event_count", "sympathy_count",
                "guest_count", "notification_count", "friend_count", "gift_count"}) {
            current.addProperty(name, 0);
        }
        JsonObject body = new JsonObject();
        body.add("total_indicators", total);
        body.add("current_indicators", current);
        return ok(body);
    }

    Reply profile(Call call) {
        String id = call.query.get("id");
        Account account = id == null ? call.account : accounts.get(Long.parseLong(id));
        if (account == null) {
            return error(200, COMMAND_LOGIC_ERROR, "No such user");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", account.id);
        profile.addProperty("username", account.username);
        profile.addProperty("sex", account.sex);
        profile.addProperty("birthdate", account.birthdate);
        profile.addProperty("age", age(account.birthdate));
        profile.addProperty("country_id", account.countryId);
        profile.addProperty("city_id", account.cityId);
        profile.addProperty("city", cityName(account.cityId));
        profile.addProperty("avatar_photo", "");
        profile.addProperty("about", "");
        profile.addProperty("user_status", "");
        profile.addProperty("vip", false);
        profile.addProperty("photos_count", 0);
        profile.addProperty("confirmed_photos_count", 0);
        profile.addProperty("albums_count", 0);
        profile.addProperty("online_status", account.token != null ? "android" : "offline");
        profile.addProperty("regdate", account.registered.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")));
        JsonObject gifts = new JsonObject();
        gifts.add("items", new JsonArray());
        gifts.addProperty("count", 0);
        JsonObject body = new JsonObject();
        body.add("profile", profile);
        body.add("profile_info", new JsonObject());
        body.add("gifts", gifts);
        body.add("partner", new JsonObject());
        body.addProperty("balance", 0);
        boolean own = account == call.account;
        body.addProperty("phone", own ? account.phone : "");
        body.addProperty("may_change_birthdate", own);
        body.addProperty("may_change_username_free", own);
        body.addProperty("may_change_sex", own);
        if (call.account != null) {
            for (Part part : parts) part.addToProfile(this, call, body);
        }
        return ok(body);
    }

    private Reply updateProfile(Call call) {
        Account account = call.account;
        JsonObject profile = call.body.has("profile") ? object(call.body, "profile")
                : object(object(call.body, "user"), "profile_attributes");
        if (profile.has("username")) account.username = string(profile, "username");
        if (profile.has("sex")) account.sex = string(profile, "sex");
        if (profile.has("birthdate")) account.birthdate = string(profile, "birthdate");
        if (profile.has("country_id")) account.countryId = integer(profile, "country_id");
        if (profile.has("city_id")) account.cityId = integer(profile, "city_id");
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return ok(body);
    }

    private Reply changeLocation(Call call) {
        return updateProfile(call);
    }

    static int age(String birthdate) {
        if (birthdate.isEmpty()) return 0;
        java.time.LocalDate date = java.time.LocalDate.parse(birthdate);
        return java.time.Period.between(date, java.time.LocalDate.now()).getYears();
    }

    static JsonObject object(JsonObject parent, String name) {
        JsonElement element = parent.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    static String string(JsonObject parent, String name) {
        JsonElement element = parent.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : "";
    }

    static int integer(Map<String, String> query, String name) {
        try {
            return Integer.parseInt(query.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject parent, String name) {
        try {
            return Integer.parseInt(string(parent, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply ok(JsonObject body) {
        return new Reply(200, body);
    }

    static Reply error(int status, int code, String text) {
        JsonObject body = new JsonObject();
        JsonArray errors = new JsonArray();
        errors.add(text);
        JsonArray codes = new JsonArray();
        codes.add(code);
        body.add("errors", errors);
        body.add("code_errors", codes);
        return new Reply(status, body);
    }

    static Reply titledError(String field, String text) {
        return titledError(field, text, COMMAND_LOGIC_ERROR);
    }

    /** The form {"errors":[{"field":["text"]}],"code_errors":[code]}. */
    static Reply titledError(String field, String text, int code) {
        JsonArray texts = new JsonArray();
        texts.add(text);
        JsonObject titled = new JsonObject();
        titled.add(field, texts);
        JsonArray errors = new JsonArray();
        errors.add(titled);
        JsonArray codes = new JsonArray();
        codes.add(code);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        body.add("code_errors", codes);
        return new Reply(200, body);
    }
}
