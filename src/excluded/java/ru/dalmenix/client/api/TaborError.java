/*
 * Turns an HTTP reply, or a code and text given directly, into an ordered list of (code, text)
 * pairs that callers query by code. The response constructor tries three JSON shapes in turn: an
 * app-version reply, a flat errors/code_errors reply (V1), and then one whose errors hold status
 * lists (V2). If none of them parses, it falls back to an "Http error N" entry. Every entry passes
 * through addError, where a fixed text for the code can replace the given one. Several constants
 * share a value (100, 101, 103, 104), so hasError on such a value matches any of them.
 */
package ru.dalmenix.client.api;

import androidx.core.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaborError {
    public static final int NO_INTERNET_CONNECTION = 1000;
    public static final int AUTHORIZATION_ERROR = 1001;
    public static final int AUTHORIZATION_EXPIRED_ERROR = 1002;
    public static final int COMMAND_LOGIC_ERROR = 2003;
    public static final int USER_IGNORED = 1003;
    public static final int ERROR_CITY_NOT_FOUND = 1004;

    public static final int ERROR_USER_REMOVED_LONG = 50;
    public static final int ERROR_USER_BLOCKED = 51;
    public static final int ERROR_USER_BLOCKED_PREVENT = 52;
    public static final int ERROR_USER_NO_ACTIVATE = 53;
    public static final int ERROR_USER_BLOCKED_CRIMINAL = 54;

    public static final int ERROR_NEED_UPDATE = 2;
    public static final int ERROR_MAINTENANCE = 3;
    public static final int ERROR_STRING = 1005;

    public static final int ERROR_NEED_UPDATE_VERSION = 10002;
    public static final int ERROR_NEED_UPDATE_DESCRIPTION = 10001;

    public static final int ERROR_ALBUM_NOT_FRIEND = 100;
    public static final int ERROR_ALBUM_PASSWORD = 101;
    public static final int ERROR_COMPLAINT_EXISTS = 100;
    public static final int ERROR_USER_PROFILE_BLOCKED = 100;
    public static final int ERROR_REQUIRE_UNLIM_SERVICE = 101;

    public static final int ERROR_PHONE_PASSWORD_INVALID = 102;
    public static final int ERROR_EMAIL_REQUIRE = 101;
    public static final int ERROR_EMAIL_PASSWORD_INVALID = 103;
    public static final int ERROR_EMAIL_RESTORE_DISABLED = 103;
    public static final int ERROR_LOGIN_INVALID = 104;
    public static final int ERROR_SMS_RECEIVE_MAX_COUNT = 104;
    public static final int ERROR_NOT_ENOUGH_MONEY = 100;
    public static final int ERROR_ANSWER_RESTORE_DISABLED = 106;
    public static final int ERROR_REQUIRE_USER_PHOTO = 100;
    public static final int ERROR_TOO_MANY_REQUESTS_FROM_PHONE = 108;
    public static final int ERROR_CREATE_NO_PRIMARY_PHOTO = 109;
    public static final int ERROR_PHONE_ALREADY_REGISTERED = 100;

    /**
     * Per-code text that overrides whatever message is passed to addError; only code 400 is
     * filled.
     */
    private static final Map<Integer, String> errorTextFromCodeMap = new HashMap<>();

    static {
        errorTextFromCodeMap.put(400, "Ошибка подключения к интернету");
    }

    /**
     * Entries keep insertion order and may repeat a code; lookups take the first match.
     */
    private final List<Pair<Integer, String>> errors = new ArrayList<>();
    private final String method;
    /**
     * Raw response bytes, null when the error is built from a method name alone.
     */
    private final byte[] body;

    public TaborError(String method) {
        this.method = method;
        this.body = null;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * False when the list holds NO_INTERNET_CONNECTION or ERROR_MAINTENANCE, true otherwise,
     * including when the list is empty.
     */
    public boolean isCanDisplay() {
        if (hasError(NO_INTERNET_CONNECTION)) {
            return false;
        }
        if (hasError(ERROR_MAINTENANCE)) {
            return false;
        }
        return true;
    }

    public TaborError(String method, TaborHttpResponse response) {
        this.method = method;
        body = response.getBody();
        // Only 200, 500 and 502 bodies are parsed as JSON. For any other code the final else adds
        // a single entry, e.g. 404 gives (404, "Http error 404"), while 400 gets the fixed text
        // from the map.
        if (response.getCode() == 200 || response.getCode() == 500 || response.getCode() == 502) {
            // Пытаемся тупо распарсить версию приложения.
            AppVersionError error = tryParseAppVersion(response);
            // An update reply is recognised only when its first code is ERROR_NEED_UPDATE. It then
            // yields three entries, codes 2, 10001 and 10002, carrying the error, description and
            // version texts, and the other parsers are skipped.
            if (error != null && error.code_errors.length > 0 && error.errors.length > 0) {
                if (error.code_errors[0] == ERROR_NEED_UPDATE) {
                    addError(ERROR_NEED_UPDATE, error.errors[0].error);
                    addError(ERROR_NEED_UPDATE_DESCRIPTION, error.errors[0].description);
                    addError(ERROR_NEED_UPDATE_VERSION, error.errors[0].version);
                    return;
                }
            }
            // Если не спарсили, то нужно спарсить как обычно.
            try {
                String stringBody = new String(response.getBody(), "UTF-8");
                try {
                    // Пытаемся спарсить код ошибок V1
                    ErrorJson errorJson = new Gson().fromJson(stringBody, ErrorJson.class);
                    // A non-empty json field holds the real error object as a string, so it is
                    // parsed a second time.
                    if (errorJson.json != null && !errorJson.json.isEmpty()) {
                        errorJson = new Gson().fromJson(errorJson.json, ErrorJson.class);
                    }
                    // V1 pairs errors[i] with code_errors[i] by index. A body whose errors are
                    // objects rather than strings makes Gson throw, which sends control to the V2
                    // parser below.
                    if (errorJson.errors.length > 0) {
                        for (int i= 0; i < errorJson.errors.length; i++) {
                            addError(errorJson.code_errors[i], errorJson.errors[i]);
                        }
                    }
                } catch (Exception ignore) {
                    // Не спарсилось как V1, парсим как V2
                    ErrorJsonV2 errorJsonV2 = new Gson().fromJson(stringBody, ErrorJsonV2.class);
                    if (errorJsonV2.json != null && !errorJsonV2.json.isEmpty()) {
                        errorJsonV2 = new Gson().fromJson(errorJsonV2.json, ErrorJsonV2.class);
                    }
                    // Each status text becomes its own entry under the code at the same index,
                    // e.g. errors [{status:["a","b"]}] with code_errors [7] gives (7,"a") and
                    // (7,"b").
                    for (int i = 0; i < errorJsonV2.errors.length; i++) {
                        for (int l = 0; l < errorJsonV2.errors[i].status.length; l++) {
                            addError(errorJsonV2.code_errors[i], errorJsonV2.errors[i].status[l]);
                        }
                    }
                }
            } catch (Exception ignore) {
                // Reached when neither format parses, e.g. an empty body, which Gson turns into
                // null. A 200 then yields no entries, so hasErrors is false, while a 500 yields
                // (500, "Http error 500").
                if (response.getCode() != 200) {
                    addError(response.getCode(), "Http error " + response.getCode());
                }
            }
        } else if (response.getCode() == 500 || response.getCode() == 502) {
            try {
                JSONObject errorJson = new JSONObject(new String(response.getBody(), "UTF-8"));
                JSONArray errorsArray = errorJson.getJSONArray("errors");
                JSONArray codeErrorsArray = errorJson.getJSONArray("code_errors");
                for (int i = 0; i < errorsArray.length(); i++) {
                    addError(codeErrorsArray.getInt(i), errorsArray.getString(i));
                }
            } catch (Exception ignore) {
                // Значит ошибка не в формате версионки
                addError(response.getCode(), "Http error " + response.getCode());
            }
        } else {
            addError(response.getCode(), "Http error " + response.getCode());
        }
    }

    private AppVersionError tryParseAppVersion(TaborHttpResponse response) {
        AppVersionError error = null;
        try {
            // Decodes with the platform default charset, unlike the UTF-8 decode in the
            // constructor; any parse failure returns null so the caller moves on to the other
            // formats.
            error = new Gson().fromJson(new String(response.getBody()), AppVersionError.class);
        } catch (Exception ignore) {
        }
        return error;
    }

    /**
     * Each static helper parses the whole response again into a throwaway instance.
     */
    public static boolean hasError(TaborHttpResponse response, int code) {
        return new TaborError("", response).hasError(code);
    }

    public static boolean hasErrors(TaborHttpResponse response) {
        return new TaborError("", response).hasErrors();
    }

    /**
     * Text is swapped for the map's entry when the code has one, so addError(400, x) stores the
     * fixed text instead of x.
     */
    public void addError(Integer code, String message) {
        errors.add(new Pair<>(code, errorTextFromCodeOrText(code, message)));
    }

    public String getError(Integer code) {
        // The first entry with the code is used. A missing code or null text gives
        // "".
        Optional<Pair<Integer, String>> pair = Stream.of(errors).filter(i -> code.equals(i.first)).findFirst();
        return pair.isPresent() && pair.get().second != null ? pair.get().second : "";
    }

    private String errorTextFromCodeOrText(int code, String message) {
        String errorText = errorTextFromCodeMap.get(code);
        return errorText != null ? errorText : message;
    }

    public String getFirstErrorText() {
        if (!hasErrors()) {
            return "";
        }
        // Returns the oldest entry's text, which is null when that entry was added with null text
        // and no mapped override; getError turns null into "" instead.
        return errors.get(0).second;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean hasError(int code) {
        for (Pair<Integer, String> pair : errors) {
            // Compares by unboxed value, so any entry with this code counts.
            if (pair.first == code) {
                return true;
            }
        }
        return false;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Drops the entries only; method and body stay.
     */
    public void clear() {
        errors.clear();
    }

    /**
     * Builds an entry without a response, recorded under method "GET" with a null body.
     */
    public static TaborError makeErrorWithString(int code, String error) {
        TaborError taborError = new TaborError("GET");
        taborError.addError(code, error);
        return taborError;
    }

    /**
     * Records the request's HTTP method alongside the parsed response.
     */
    public static TaborError makeErrorWithResponse(TaborHttpRequest taborRequest, TaborHttpResponse taborResponse) {
        return new TaborError(taborRequest.getMethod(), taborResponse);
    }

    /**
     * V1 shape: parallel arrays of texts and codes, optionally wrapped as a JSON string in json.
     * The empty defaults stand when Gson finds no such key, so the length checks still work.
     */
    private static class ErrorJson {
        public String[] errors = new String[0];
        public Integer[] code_errors = new Integer[0];
        public String json = "";
    }

    private static class ErrorJsonV2 {
        public Status[] errors = new Status[0];
        public Integer[] code_errors = new Integer[0];
        public String json = "";

        /**
         * status has no default, so an errors item without it makes the V2 loop throw and lands in
         * the outer fallback.
         */
        public static class Status {
            public String[] status;
        }
    }

    /**
     * Only the first error item is read, and only for the update case in the constructor.
     */
    private static class AppVersionError {
        public Error[] errors = new Error[0];
        public Integer[] code_errors = new Integer[0];

        public static class Error {
            public String error;
            public String description;
            public String version;
        }
    }
}
