/* Stand-in API server (part of TaborApiStandIn): the calls of settings (profile changes, prices, data storage, phone change), support and tests. */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SettingsRoutes implements TaborApiStandIn.Part {

    /** A FAQ article: its section, title and text. */
    private static final class Faq {
        final int id;
        final int sectionId;
        final String title;
        final String text;

        Faq(int id, int sectionId, String title, String text) {
            this.id = id;
            this.sectionId = sectionId;
            this.title = title;
            this.text = text;
        }
    }

    /** The FAQ the server holds: sections by id and title, and their articles. */
    private final String[] sections = {"Account", "Payments", "Safety"};
    private final List<Faq> faqs = new ArrayList<>();

    /** A test's question: its answers with the points each gives. */
    private static final class Question {
        final long id;
        final String text;
        final long[] answerIds;
        final String[] answers;
        final int[] points;

        Question(long id, String text, long[] answerIds, String[] answers, int[] points) {
            this.id = id;
            this.text = text;
            this.answerIds = answerIds;
            this.answers = answers;
            this.points = points;
        }
    }

    /** A test: its questions and the results by the share of points scored (low, middle, high). */
    private static final class Test {
        final long id;
        final String title;
        final String description;
        final Question[] questions;
        final String[] results;

        Test(long id, String title, String description, Question[] questions, String[] results) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.questions = questions;
            this.results = results;
        }
    }

    private final List<Test> tests = new ArrayList<>();
    /** The answers each account gave, by account id and test id, in question order. */
    private final Map<Long, Map<Long, List<Long>>> answersGiven = new HashMap<>();
    /** Whether an account shows a passed test to all, by account id and test id. */
    private final Map<Long, Map<Long, Boolean>> publicTests = new HashMap<>();
    /** The rewards ("goup", "stop_search") each account took instead of deleting its profile. */
    private final Map<Long, List<String>> rewardsTaken = new HashMap<>();
    /** What a name change costs once the account's one free change is used. */
    private static final int NAME_CHANGE_PRICE = 50;
    /** The accounts that used their free name change, changed their birth date or their sex: each is allowed once. */
    private final Set<Long> freeNameChanged = new HashSet<>();
    private final Set<Long> birthdateChanged = new HashSet<>();
    /** The accounts that rated the app: the rating prompt isn't shown to them again. */
    private final Set<Long> rated = new HashSet<>();
    private final Set<Long> sexChanged = new HashSet<>();
    /** Whether each account has its old messages deleted (the data storage setting); off until set. */
    private final Map<Long, Boolean> deleteMessages = new HashMap<>();

    SettingsRoutes() {
        tests.add(new Test(1, "What traveller are you?", "Two questions about your trips", new Question[]{
                new Question(11, "Where do you spend a holiday?", new long[]{111, 112, 113},
                        new String[]{"At home", "At the sea", "In the mountains"}, new int[]{0, 1, 2}),
                new Question(12, "How do you pack?", new long[]{121, 122, 123},
                        new String[]{"A week ahead", "The night before", "I don't pack"}, new int[]{0, 1, 2}),
        }, new String[]{"A homebody", "A holiday maker", "An adventurer"}));
        tests.add(new Test(2, "Are you an early bird?", "One question about your mornings", new Question[]{
                new Question(21, "When do you get up?", new long[]{211, 212},
                        new String[]{"Before seven", "After ten"}, new int[]{1, 0}),
        }, new String[]{"An owl", "Neither", "An early bird"}));

        faqs.add(new Faq(1, 1, "How do I change my name?", "Open the settings and pick your name."));
        faqs.add(new Faq(2, 1, "How do I delete my profile?", "Open the settings and pick profile deletion."));
        faqs.add(new Faq(3, 2, "How do I top up my balance?", "Open the balance screen and pick a plan."));
        faqs.add(new Faq(4, 3, "How do I report a user?", "Open the user's profile and send a complaint."));
    }

    @Override
    public TaborApiStandIn.Reply route(TaborApiStandIn api, TaborApiStandIn.Call call) {
        String route = call.method + " " + call.path;
        if (route.equals("GET /faqs/sections")) return faqSections();
        if (route.equals("GET /faqs/faqs")) return faqsOf(TaborApiStandIn.integer(call.query, "section_id"));
        if (route.matches("GET /faqs/faqs/[0-9]+")) return faq((int) TaborApiStandIn.idAt(call.path));
        if (call.path.equals("/user_passwords") && call.account != null) return changePassword(call);
        if (route.equals("GET /prices")) return prices();
        if (call.path.equals("/app_stars") && call.account != null) return appStars(api, call);
        if (call.path.equals("/messages/delete_settings") && call.account != null) return deleteSettings(call);
        if (route.equals("PUT /users") && call.account != null && call.body.has("profile")) return changeProfile(api, call);
        if (call.path.equals("/user_phones") && call.account != null) return changePhone(api, call);
        if (route.equals("DELETE /remove_long_users")) return cancelRemoval(api, call);
        if (call.path.equals("/remove_long_users") || call.path.equals("/remove_long_rewards")) {
            if (call.account == null) return TaborApiStandIn.signInRequired();
            if (route.equals("GET /remove_long_users")) return deletePossible();
            if (route.equals("POST /remove_long_users")) return deleteProfile(api, call);
            if (route.equals("GET /remove_long_rewards")) return rewards(call);
            if (route.equals("POST /remove_long_rewards")) return takeReward(call);
        }
        if (!call.path.startsWith("/tests/")) return null;
        if (call.account == null) return TaborApiStandIn.signInRequired();
        if (route.equals("GET /tests/tests")) return newTests(call);
        if (route.matches("GET /tests/tests/[0-9]+")) return test(call.account, TaborApiStandIn.idAt(call.path));
        if (route.matches("PUT /tests/tests/[0-9]+")) return answer(call, TaborApiStandIn.idAt(call.path));
        if (route.matches("PUT /tests/passed_tests/[0-9]+/repeat")) return repeat(call);
        if (route.equals("GET /tests/passed_tests")) return ownPassedTests(call);
        if (route.equals("GET /tests/user_tests")) return userTests(api, call);
        if (route.matches("GET /tests/user_tests/[0-9]+")) return userTest(api, call, TaborApiStandIn.idAt(call.path));
        return null;
    }

    /** The own profile tells which of the once-only changes are still open. */
    @Override
    public void addToProfile(TaborApiStandIn api, TaborApiStandIn.Call call, JsonObject body) {
        if (!body.getAsJsonObject("profile").get("id").getAsString().equals(String.valueOf(call.account.id))) return;
        // The menu's profile command reads whose profile it is from the top level.
        body.addProperty("id", call.account.id);
        body.addProperty("may_change_username_free", !freeNameChanged.contains(call.account.id));
        body.addProperty("may_change_birthdate", !birthdateChanged.contains(call.account.id));
        body.addProperty("may_change_sex", !sexChanged.contains(call.account.id));
    }

    /** The price list: the settings' paid service is the name change; the heart offer's (HeartsRoutes); the profile of the day's (VelsaVikRoutes); the invisibility plans (NotificationRoutes); the guests' write-me and fast-sympathy units (GuestServicesRoutes); raising a profile, plain and with the star mark (ProfileUpRoutes). */
    private TaborApiStandIn.Reply prices() {
        JsonObject body = new JsonObject();
        body.addProperty("change_username", NAME_CHANGE_PRICE);
        body.addProperty("heart", HeartsRoutes.HEART_PRICE);
        body.addProperty("communicate", GuestServicesRoutes.WRITE_ME_PRICE);
        body.addProperty("sympathy_quick", GuestServicesRoutes.FAST_SYMPATHY_PRICE);
        body.add("invisible", NotificationRoutes.invisiblePrices());
        body.addProperty("day_anketa", VelsaVikRoutes.DAY_PRICE);
        body.addProperty("day_anketa_extended", VelsaVikRoutes.EXTENDED_DAY_PRICE);
        body.addProperty("goup", ProfileUpRoutes.GOUP_PRICE);
        body.addProperty("star", ProfileUpRoutes.STAR_PRICE);
        body.add("clouds_top", ProfileUpRoutes.topPrices());
        body.add("clouds_vip", MoneyRoutes.vipPrices());
        return TaborApiStandIn.ok(body);
    }

    /** The rating prompt: shown until the account rated the app; a rating (with its comment, if any) is kept. */
    private TaborApiStandIn.Reply appStars(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject body = new JsonObject();
        if (call.method.equals("PUT")) {
            if (!call.body.has("rating") && !call.body.has("comment")) return TaborApiStandIn.titledError("rating", "Rating is missing");
            String rating = call.body.has("rating") ? call.body.get("rating").getAsString() : "";
            api.appRatings.add(call.body.has("comment") ? rating + ": " + call.body.get("comment").getAsString() : rating);
            rated.add(call.account.id);
            body.addProperty("updated", true);
        } else {
            body.addProperty("displayed", rated.contains(call.account.id));
        }
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply deleteSettings(TaborApiStandIn.Call call) {
        JsonObject body = new JsonObject();
        if (call.method.equals("PUT")) {
            if (!call.body.has("enable")) return TaborApiStandIn.titledError("enable", "Enable is missing");
            deleteMessages.put(call.account.id, call.body.get("enable").getAsBoolean());
            body.addProperty("status", "updated");
        } else {
            body.addProperty("enable", deleteMessages.getOrDefault(call.account.id, false));
        }
        return TaborApiStandIn.ok(body);
    }

    /**
     * The profile changes of the settings: the name (the one free change, or paid from the balance),
     * the birth date and the sex (once each), the city (one the stand-in knows). Null when the
     * profile carries none of them.
     */
    private TaborApiStandIn.Reply changeProfile(TaborApiStandIn api, TaborApiStandIn.Call call) {
        JsonObject profile = TaborApiStandIn.object(call.body, "profile");
        TaborApiStandIn.Account account = call.account;
        if (profile.has("free_username") || profile.has("username")) {
            boolean free = profile.has("free_username");
            String name = TaborApiStandIn.string(profile, free ? "free_username" : "username").trim();
            if (name.isEmpty()) return TaborApiStandIn.titledError("username", "Name can't be blank");
            if (free) {
                if (freeNameChanged.contains(account.id)) return TaborApiStandIn.titledError("free_username", "The free change is used");
                freeNameChanged.add(account.id);
            } else {
                int balance = MoneyRoutes.balance(api, account.id);
                if (balance < NAME_CHANGE_PRICE) return TaborApiStandIn.error(200, 100, "Not enough money");
                MoneyRoutes.setBalance(api, account.id, balance - NAME_CHANGE_PRICE);
            }
            account.username = name;
        } else if (profile.has("birthdate(1i)")) {
            if (birthdateChanged.contains(account.id)) return TaborApiStandIn.titledError("birthdate", "The birth date was changed already");
            java.time.LocalDate date;
            try {
                date = java.time.LocalDate.of(TaborApiStandIn.integer(profile, "birthdate(1i)"),
                        TaborApiStandIn.integer(profile, "birthdate(2i)"), TaborApiStandIn.integer(profile, "birthdate(3i)"));
            } catch (java.time.DateTimeException e) {
                return TaborApiStandIn.titledError("birthdate", "Birth date is not valid");
            }
            if (TaborApiStandIn.age(date.toString()) < 18) return TaborApiStandIn.titledError("birthdate", "Too young");
            birthdateChanged.add(account.id);
            account.birthdate = date.toString();
        } else if (profile.has("sex")) {
            String sex = TaborApiStandIn.string(profile, "sex");
            if (!sex.equals("1") && !sex.equals("2")) return TaborApiStandIn.titledError("sex", "Sex is not valid");
            if (sexChanged.contains(account.id)) return TaborApiStandIn.titledError("sex", "The sex was changed already");
            sexChanged.add(account.id);
            account.sex = sex;
        } else if (profile.has("city_id")) {
            int cityId = TaborApiStandIn.integer(profile, "city_id");
            if (TaborApiStandIn.cityName(cityId).isEmpty()) return TaborApiStandIn.titledError("city_id", "No such city");
            if (profile.has("country_id")) account.countryId = TaborApiStandIn.integer(profile, "country_id");
            account.cityId = cityId;
        } else {
            return null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        return TaborApiStandIn.ok(body);
    }

    /** The calling code of a country (ids as CountryMap numbers them); 0 for one the stand-in doesn't know. */
    private static int callingCode(int countryId) {
        for (int[] country : TaborApiStandIn.CALLING_CODES) {
            if (country[0] == countryId) return country[1];
        }
        return 0;
    }

    /**
     * A new phone for an account that has one: the last digits of the current phone first, then
     * (POST with the new number) a code goes to the new phone by "sms", which PUT takes back to bind
     * it. The number is sent without its calling code, that of the country sent (or the account's).
     */
    private TaborApiStandIn.Reply changePhone(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = call.account;
        JsonObject body = new JsonObject();
        if (call.method.equals("PUT")) {
            if (account.pendingCode == null || !account.pendingCode.equals(TaborApiStandIn.string(call.body, "code"))) {
                return TaborApiStandIn.titledError("code", "Wrong code", 112);
            }
            account.phone = account.pendingPhone;
            account.pendingPhone = null;
            account.pendingCode = null;
            body.addProperty("status", "updated");
            return TaborApiStandIn.ok(body);
        }
        String lastDigits = TaborApiStandIn.string(call.body, "last_phone_chars");
        if (lastDigits.isEmpty() || account.phone.isEmpty() || !account.phone.endsWith(lastDigits)) {
            return TaborApiStandIn.titledError("last_phone_chars", "Wrong phone digits");
        }
        int code = callingCode(call.body.has("country_id") ? TaborApiStandIn.integer(call.body, "country_id") : account.countryId);
        if (!call.body.has("new_phone_number")) {
            JsonObject rule = new JsonObject();
            rule.addProperty("abc", "");
            rule.addProperty("ccode", code);
            rule.addProperty("plmin", 7);
            rule.addProperty("plmax", 15);
            JsonArray rules = new JsonArray();
            rules.add(rule);
            JsonObject methods = new JsonObject();
            methods.addProperty("sms", true);
            body.add("phone_rules", rules);
            body.addProperty("country_code", code);
            body.addProperty("phone_example", "");
            body.add("support_methods", methods);
            body.addProperty("status", "valid");
            return TaborApiStandIn.ok(body);
        }
        String phone = code + TaborApiStandIn.string(call.body, "new_phone_number").replaceAll("[^0-9]", "");
        if (phone.length() < 7 || phone.length() > 15) return TaborApiStandIn.titledError("new_phone_number", "Phone number is not valid");
        for (TaborApiStandIn.Account other : api.accounts()) {
            if (other.phone.equals(phone)) return TaborApiStandIn.titledError("new_phone_number", "Phone number is taken");
        }
        account.pendingPhone = phone;
        account.pendingCode = String.format("%04d", new java.util.Random().nextInt(10000));
        api.codesSent.put(phone, account.pendingCode);
        System.out.println("sms to +" + phone + ": activation code " + account.pendingCode);
        body.addProperty("status", "sent");
        body.addProperty("method", "sms");
        body.addProperty("receive_call_request_id", "");
        body.addProperty("receive_call_phone", "");
        return TaborApiStandIn.ok(body);
    }

    /** A new password, confirmed by the last digits of the account's phone (when it has one). */
    private TaborApiStandIn.Reply changePassword(TaborApiStandIn.Call call) {
        String password = TaborApiStandIn.string(call.body, "password");
        String phone = TaborApiStandIn.string(call.body, "phone");
        if (password.length() < 6) return TaborApiStandIn.titledError("password", "The password is too short");
        if (!password.equals(TaborApiStandIn.string(call.body, "password_confirmation"))) {
            return TaborApiStandIn.titledError("password_confirmation", "The passwords don't match");
        }
        if (phone.isEmpty() || !call.account.phone.endsWith(phone)) return TaborApiStandIn.titledError("phone", "Wrong phone digits");
        call.account.password = password;
        JsonObject body = new JsonObject();
        body.addProperty("status", "updated");
        return TaborApiStandIn.ok(body);
    }

    /** Deletion is always possible here: no waiting time. */
    private TaborApiStandIn.Reply deletePossible() {
        JsonObject body = new JsonObject();
        body.addProperty("status", true);
        body.addProperty("timeout", 0);
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply deleteProfile(TaborApiStandIn api, TaborApiStandIn.Call call) {
        if (TaborApiStandIn.string(call.body, "reason").isEmpty()) return TaborApiStandIn.titledError("reason", "Reason can't be blank");
        // The profile is removed: its sign-in is refused (error 50) until the removal is cancelled.
        call.account.removed = true;
        JsonObject body = new JsonObject();
        body.addProperty("deleted", true);
        return TaborApiStandIn.ok(body);
    }

    /** Cancels the removal of the signed-in account, or of the removed one whose sign-in was refused last; "canceled" when it was removed. */
    private TaborApiStandIn.Reply cancelRemoval(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account account = call.account != null ? call.account : api.refusedAsRemoved();
        if (account == null) return TaborApiStandIn.signInRequired();
        boolean canceled = account.removed;
        account.removed = false;
        JsonObject body = new JsonObject();
        body.addProperty("canceled", canceled);
        return TaborApiStandIn.ok(body);
    }

    /** Whether the account already took each reward offered instead of a deletion. */
    private TaborApiStandIn.Reply rewards(TaborApiStandIn.Call call) {
        List<String> taken = rewardsTaken.getOrDefault(call.account.id, new ArrayList<>());
        JsonObject body = new JsonObject();
        body.addProperty("goup_present", taken.contains("goup"));
        body.addProperty("stop_search_present", taken.contains("stop_search"));
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply takeReward(TaborApiStandIn.Call call) {
        String type = TaborApiStandIn.string(call.body, "type");
        if (!type.equals("goup") && !type.equals("stop_search")) return TaborApiStandIn.titledError("type", "No such reward");
        List<String> taken = rewardsTaken.computeIfAbsent(call.account.id, id -> new ArrayList<>());
        if (taken.contains(type)) return TaborApiStandIn.titledError("type", "The reward is taken");
        taken.add(type);
        JsonObject body = new JsonObject();
        body.addProperty("status", "sent");
        return TaborApiStandIn.ok(body);
    }

    private TaborApiStandIn.Reply faqSections() {
        JsonArray body = new JsonArray();
        for (int i = 0; i < sections.length; i++) {
            JsonObject section = new JsonObject();
            section.addProperty("title", sections[i]);
            section.addProperty("section_id", i + 1);
            body.add(section);
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    private TaborApiStandIn.Reply faqsOf(int sectionId) {
        JsonArray body = new JsonArray();
        for (Faq faq : faqs) {
            if (faq.sectionId == sectionId) body.add(json(faq));
        }
        return new TaborApiStandIn.Reply(200, body);
    }

    private TaborApiStandIn.Reply faq(int id) {
        for (Faq faq : faqs) {
            if (faq.id == id) return TaborApiStandIn.ok(json(faq));
        }
        return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such FAQ");
    }

    private static JsonObject json(Faq faq) {
        JsonObject item = new JsonObject();
        item.addProperty("faq_id", faq.id);
        item.addProperty("title", faq.title);
        item.addProperty("faq", faq.text);
        return item;
    }

    /** The tests the account hasn't passed yet; all fit on the first page. */
    private TaborApiStandIn.Reply newTests(TaborApiStandIn.Call call) {
        JsonArray items = new JsonArray();
        int count = 0;
        for (Test test : tests) {
            if (answersOf(call.account, test).size() == test.questions.length) continue;
            count++;
            if (TaborApiStandIn.integer(call.query, "page") > 1) continue;
            JsonObject item = new JsonObject();
            item.addProperty("test_id", test.id);
            item.addProperty("title", test.title);
            item.addProperty("description", test.description);
            item.addProperty("question_count", test.questions.length);
            items.add(item);
        }
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", 1);
        counter.addProperty("count", count);
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("counter", counter);
        return TaborApiStandIn.ok(body);
    }

    /** The next question with its answers, or once all are answered the result (no answers). */
    private TaborApiStandIn.Reply test(TaborApiStandIn.Account account, long testId) {
        Test test = test(testId);
        if (test == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such test");
        List<Long> given = answersOf(account, test);
        JsonObject body = new JsonObject();
        body.addProperty("test_id", test.id);
        body.addProperty("title", test.title);
        body.addProperty("description", test.description);
        body.addProperty("question_count", test.questions.length);
        body.addProperty("status", "");
        JsonArray answers = new JsonArray();
        if (given.size() < test.questions.length) {
            Question question = test.questions[given.size()];
            JsonObject next = new JsonObject();
            next.addProperty("id", question.id);
            next.addProperty("text", question.text);
            next.addProperty("question_number", given.size() + 1);
            body.add("question", next);
            for (int i = 0; i < question.answerIds.length; i++) {
                JsonObject answer = new JsonObject();
                answer.addProperty("id", question.answerIds[i]);
                answer.addProperty("text", question.answers[i]);
                answers.add(answer);
            }
        } else {
            int percents = percents(test, given);
            int sameResult = 0;
            int passed = 0;
            for (Map<Long, List<Long>> byTest : answersGiven.values()) {
                List<Long> other = byTest.get(test.id);
                if (other == null || other.size() < test.questions.length) continue;
                passed++;
                if (result(test, percents(test, other)).equals(result(test, percents))) sameResult++;
            }
            body.addProperty("result", result(test, percents));
            body.addProperty("result_percents", percents);
            body.addProperty("status_percents", sameResult * 100 / passed);
            Boolean shown = publicTests.getOrDefault(account.id, new HashMap<>()).get(test.id);
            body.addProperty("public", shown == null || shown);
        }
        body.add("answers", answers);
        return TaborApiStandIn.ok(body);
    }

    /** Takes an answer to the test's current question only. */
    private TaborApiStandIn.Reply answer(TaborApiStandIn.Call call, long testId) {
        Test test = test(testId);
        if (test == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such test");
        List<Long> given = answersOf(call.account, test);
        if (given.size() == test.questions.length) return TaborApiStandIn.titledError("test", "The test is passed");
        Question question = test.questions[given.size()];
        long answerId = call.body.has("answer_id") ? call.body.get("answer_id").getAsLong() : 0;
        long questionId = call.body.has("question_id") ? call.body.get("question_id").getAsLong() : 0;
        if (questionId != question.id) return TaborApiStandIn.titledError("question_id", "Not the current question");
        if (index(question, answerId) < 0) return TaborApiStandIn.titledError("answer_id", "No such answer");
        given.add(answerId);
        answersGiven.computeIfAbsent(call.account.id, id -> new HashMap<>()).put(test.id, given);
        JsonObject body = new JsonObject();
        body.addProperty("status", "answered");
        return TaborApiStandIn.ok(body);
    }

    /** Forgets a passed test's answers, so that it starts again. */
    private TaborApiStandIn.Reply repeat(TaborApiStandIn.Call call) {
        long testId = Long.parseLong(call.path.split("/")[3]);
        Map<Long, List<Long>> byTest = answersGiven.get(call.account.id);
        boolean repeated = byTest != null && byTest.remove(testId) != null;
        JsonObject body = new JsonObject();
        body.addProperty("repeated", repeated);
        return TaborApiStandIn.ok(body);
    }

    /** The account's own passed tests (the tests catalog's passed page), a page at a time, each with its "public" flag. */
    private TaborApiStandIn.Reply ownPassedTests(TaborApiStandIn.Call call) {
        List<Test> passed = passedTests(call.account, call.account);
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * USER_TESTS_PAGE; i < Math.min(passed.size(), page * USER_TESTS_PAGE); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("test_id", passed.get(i).id);
            item.addProperty("title", passed.get(i).title);
            item.addProperty("description", passed.get(i).description);
            item.addProperty("question_count", passed.get(i).questions.length);
            item.addProperty("public", shownToAll(call.account, passed.get(i)));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        JsonObject counter = new JsonObject();
        counter.addProperty("page_count", (passed.size() + USER_TESTS_PAGE - 1) / USER_TESTS_PAGE);
        counter.addProperty("count", passed.size());
        body.add("counter", counter);
        return TaborApiStandIn.ok(body);
    }

    /** How many of a user's passed tests go on one page. */
    private static final int USER_TESTS_PAGE = 20;

    /**
     * A user's passed tests, a page at a time (pages from 1): to others only those she shows to all;
     * the items unless require[items] is false, the counter only when require[counter] is asked for.
     */
    private TaborApiStandIn.Reply userTests(TaborApiStandIn api, TaborApiStandIn.Call call) {
        TaborApiStandIn.Account user = api.account(TaborApiStandIn.integer(call.query, "user_id"));
        if (user == null) return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such user");
        List<Test> passed = passedTests(user, call.account);
        int page = Math.max(1, TaborApiStandIn.integer(call.query, "page"));
        JsonArray items = new JsonArray();
        if (!"false".equals(call.query.get("require[items]"))) {
            for (int i = (page - 1) * USER_TESTS_PAGE; i < Math.min(passed.size(), page * USER_TESTS_PAGE); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("test_id", passed.get(i).id);
                item.addProperty("title", passed.get(i).title);
                item.addProperty("public", shownToAll(user, passed.get(i)));
                items.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        if ("true".equals(call.query.get("require[counter]"))) {
            JsonObject counter = new JsonObject();
            counter.addProperty("page_count", (passed.size() + USER_TESTS_PAGE - 1) / USER_TESTS_PAGE);
            counter.addProperty("count", passed.size());
            body.add("counter", counter);
        }
        return TaborApiStandIn.ok(body);
    }

    /** One of a user's passed tests with the result her answers give; one she hasn't passed or hides is not found. */
    private TaborApiStandIn.Reply userTest(TaborApiStandIn api, TaborApiStandIn.Call call, long testId) {
        TaborApiStandIn.Account user = api.account(TaborApiStandIn.integer(call.query, "user_id"));
        Test test = test(testId);
        if (user == null || test == null || !passedTests(user, call.account).contains(test)) {
            return TaborApiStandIn.error(404, TaborApiStandIn.COMMAND_LOGIC_ERROR, "No such test");
        }
        JsonObject body = new JsonObject();
        body.addProperty("test_id", test.id);
        body.addProperty("title", test.title);
        body.addProperty("description", test.description);
        body.addProperty("result", result(test, percents(test, answersOf(user, test))));
        return TaborApiStandIn.ok(body);
    }

    /** The tests a user answered to the end, in the server's order; a viewer other than her sees those she shows to all. */
    private List<Test> passedTests(TaborApiStandIn.Account user, TaborApiStandIn.Account viewer) {
        List<Test> passed = new ArrayList<>();
        for (Test test : tests) {
            if (answersOf(user, test).size() < test.questions.length) continue;
            if (user.id != viewer.id && !shownToAll(user, test)) continue;
            passed.add(test);
        }
        return passed;
    }

    private boolean shownToAll(TaborApiStandIn.Account user, Test test) {
        Boolean shown = publicTests.getOrDefault(user.id, new HashMap<>()).get(test.id);
        return shown == null || shown;
    }

    private Test test(long id) {
        for (Test test : tests) {
            if (test.id == id) return test;
        }
        return null;
    }

    private List<Long> answersOf(TaborApiStandIn.Account account, Test test) {
        Map<Long, List<Long>> byTest = answersGiven.get(account.id);
        List<Long> given = byTest == null ? null : byTest.get(test.id);
        return given == null ? new ArrayList<>() : given;
    }

    private static int index(Question question, long answerId) {
        for (int i = 0; i < question.answerIds.length; i++) {
            if (question.answerIds[i] == answerId) return i;
        }
        return -1;
    }

    /** The points scored, as a share of the most the test gives. */
    private static int percents(Test test, List<Long> given) {
        int scored = 0;
        int most = 0;
        for (int i = 0; i < test.questions.length; i++) {
            Question question = test.questions[i];
            int best = 0;
            for (int points : question.points) best = Math.max(best, points);
            most += best;
            scored += question.points[index(question, given.get(i))];
        }
        return most == 0 ? 0 : scored * 100 / most;
    }

    private static String result(Test test, int percents) {
        return test.results[Math.min(test.results.length - 1, percents * test.results.length / 100)];
    }
}
