/*
 * Turns an HTTP response, a thrown exception or a plain message into an ordered list of (code,
 * text) pairs that callers then query by code. The response constructor tries several JSON layouts
 * in turn: an app-update error, an "errors" array of objects holding named text arrays, flat
 * string arrays, and finally arrays of status lists. When none of these can be read, it falls back
 * to a single "Http error N" entry. Every entry goes through addError, so the static code-to-text
 * table can replace the given text. The request method and the raw response body are kept next to
 * the list.
 */
package ru.dalmenix.search2.client.api;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalmenix.search2.data.exceptions.TaborErrorException;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Класс описывает ошибки, которые получаем при запросе
 */
public class TaborError {

    public static final int NO_INTERNET_CONNECTION = 1000;
    public static final int USER_IGNORED = 1003;

    public static final int AUTHORIZATION_ERROR = 1001;
    public static final int AUTHORIZATION_EXPIRED_ERROR = 1002; //   В случае если токен более не действителен

    // Возвращается, когда нужно перелогиниться
    public static final int AUTHORIZATION_UNAUTHORIZED_ERROR = 2001;
    public static final int COMMAND_LOGIC_ERROR = 2003;

    public static final int BLOCKED_BY_CAPTCHA = 8;

    public static final int CALL_ERROR_USER_IGNORED = 101;     //юзер в бане у меня

    public static final int ERROR_PHONE_ALREADY_REGISTERED = 203;
    public static final int ERROR_PHONE_EXISTS_IN_TABOR_PROJECT = 205;
    public static final int ERROR_PHONE_EXISTS_IN_MINT_PROJECT = 206;

    /**
     * Values repeat across groups (100, 101, 102 and others appear several times), so a code only
     * has meaning together with the request that produced it; hasError cannot tell such constants
     * apart.
     */
    public static final int ERROR_REQUIRE_USER_PHOTO = 100;
    public static final int ERROR_REQUIRE_UNLIM_SERVICE = 101;
    public static final int ERROR_REQUIRE_USER_MOBILE_UNAUTHORIZED_TOKEN = 7;

    public static final int ERROR_ALBUM_NOT_FRIEND = 100;
    public static final int ERROR_ALBUM_PASSWORD = 101;

    public static final int ERROR_USER_REMOVED_LONG = 50;
    public static final int ERROR_USER_BLOCKED = 51;
    public static final int ERROR_USER_BLOCKED_PREVENT = 52;
    public static final int ERROR_USER_NO_ACTIVATE = 53;
    public static final int ERROR_USER_BLOCKED_CRIMINAL = 54;

    public static final int ERROR_USER_PROFILE_BLOCKED = 100;
    public static final int ERROR_USER_NOT_FRIEND = 102;

    public static final int CALL_ERROR_USER_NOT_FRIEND = 102;                        // Не друг
    public static final int CALL_ERROR_USER_WAIT_PERMISSION = 104;
    public static final int CALL_ERROR_USER_NOT_CREATED_PERMISSION = 103;
    public static final int CALL_ERROR_USER_BAD_TIME = 106;
    public static final int CALL_ERROR_USER_NEED_SERVICE = 107;
    public static final int CALL_ERROR_USER_CANT_RECEIVE_CALL = 1020;
    public static final int CALL_ERROR_USER_FORBID_PERMISSION = 105; // = Менеджер заблокировал

    //Ошибки каллинга во время получения звонка
    public static final int CALL_ERROR_RECEIVE_CALL_NOT_CALLED = 113;
    public static final int CALL_ERROR_RECEIVE_CALL_EXPIRED = 114;

    //Ошибки каллинга возникает, если давить смену телефона во время звонка
    public static final int CALL_ERROR_RECEIVE_CALL_NOT_CALLED_WHEN_CHANGE_PHONE = 118;
    public static final int CALL_ERROR_RECEIVE_CALL_EXPIRED_WHEN_CHANGE_PHONE = 119;


    public static final int CALL_ERROR_USER_HAS_FRIENDSHIP_REQUEST = 1021; // Есть активный запрос дружбы

    public static final int CHAT_FORBID_SEND_MORE_MESSAGES_WITHOUT_VIP = 1010;
    public static final int CHAT_FORBID_EMPTY_MESSAGES = 1011;
    public static final int CHAT_FORBID_VOICE_WITH_NOT_FRIEND = 1012;
    public static final int CHAT_INVALID_VOICE_EXTENSION = 1013;
    public static final int CHAT_INVALID_VOICE_LENGTH = 1014;
    public static final int CHAT_FORBID_VOICE_SPAM = 1015;
    public static final int CHAT_INVALID_VOICE_SIZE = 1016;
    public static final int CHAT_VOICE_SERVER_PROBLEM = 1017;

    public static final int ERROR_STRING = 1005;

    public static final int ERROR_CITY_NOT_FOUND = 1004;

    public static final int ERROR_COMPLAINT_EXISTS = 100;

    public static final int ERROR_HOURLY_LIMIT_EXCEEDED = 101;

    public static final int ERROR_EMAIL_PASSWORD_INVALID = 103;
    public static final int ERROR_PHONE_PASSWORD_INVALID = 102;

    public static final int ERROR_DAILY_LIMIT_EXCEEDED = 102;

    public static final int ERROR_ANSWER_RESTORE_DISABLED = 106;
    public static final int ERROR_EMAIL_RESTORE_DISABLED = 103;

    public static final int ERROR_WEEKLY_LIMIT_EXCEEDED = 103;
    public static final int ERROR_USER_NO_VIP = 107;

    public static final int ERROR_LOGIN_INVALID = 104;

    public static final int ERROR_MONTHLY_LIMIT_EXCEEDED = 104;

    public static final int ERROR_TOO_MANY_REQUESTS_FROM_PHONE = 108;

    public static final int ERROR_VERIFICATION_IN_PROGRESS = 100;
    public static final int ERROR_CLOUD_PAYMENTS_SUBSCRIPTION_IS_PRESENT = 103;
    public static final int ERROR_CLOUD_PAYMENTS_SUBSCRIPTION_IS_PENDING = 106;

    public static final int ERROR_ENTITY_NOT_FOUND = 6;

    public static final int ERROR_MAINTENANCE = 3;

    public static final int ERROR_SMS_RECEIVE_MAX_COUNT = 104;

    public static final int ERROR_NEED_UPDATE = 2;

    public static final int ERROR_WRONG_FILE_TYPE = 105;
    public static final int ERROR_WRONG_FILE_SIZE = 106;
    public static final int ERROR_FILE_SEEN_BEFORE = 107;
    public static final int ERROR_NO_MORE_ATTEMPTS_LEFT = 108;
    public static final int ERROR_ALREADY_APPEALED = 110;
    public static final int ERROR_NO_MORE_APPEALS_ALLOWED = 109;
    public static final int ERROR_NO_PRIMARY_PHOTO = 108;
    public static final int ERROR_CREATE_NO_PRIMARY_PHOTO = 109;

    /**
     * These two are not server codes: the response constructor stores the update description and
     * the required version under them, next to the ERROR_NEED_UPDATE entry.
     */
    public static final int ERROR_NEED_UPDATE_DESCRIPTION = 10001;
    public static final int ERROR_NEED_UPDATE_VERSION = 10002;

    public static final int ERROR_NOT_ENOUGH_MONEY = 100;


    //Память об ошибке — только для сетевых ошибок
    private final byte[] body;


    // Будет содержать текст сообщения об ошибке, отображаемый пользователю.
    private static final Map<Integer, String> errorTextFromCodeMap = new HashMap<>();

    static {
        // Any error added with code 400 gets this fixed text instead of the text passed in,
        // including the "Http error 400" produced by the response constructor's fallback.
        errorTextFromCodeMap.put(HttpURLConnection.HTTP_BAD_REQUEST, "Ошибка подключения к интернету");
    }

    /**
     * Table text wins over the given text: code 400 with "x" yields the table entry, while code 5
     * with "x" yields "x"; a null str stays null when the code has no table entry.
     */
    private String errorTextFromCodeOrText(int code, String str) {
        String s = errorTextFromCodeMap.get(code);

        if (s != null)
            return s;

        return str;
    }


    /**
     * Список ошибок
     */
    private final List<Pair<Integer, String>> errors = new ArrayList<>();

    /**
     * Часть url запроса при котором произошла ошибка (например GET-chat.init)
     */
    private final String method;

    /**
     * Ошибка без ответа сервера
     *
     * @param method часть url запроса при котором произошла ошибка (например GET-chat.init)
     */
    public TaborError(String method) {
        this.method = method;
        // Without a response there is no body, so getBody returns null for errors built here,
        // including those from makeErrorWithString and wrap.
        this.body = null;
    }

    public void clear() {
        // Only the entry list is emptied; method and body stay as they were.
        this.errors.clear();
    }

    public boolean isCanDisplay() {
        // Both checks scan the whole list, so either code anywhere in it, not only first, makes
        // this false.
        return !hasError(NO_INTERNET_CONNECTION) && !hasError(ERROR_MAINTENANCE);
    }

    /**
     * Ошибка на основе ответа сервера
     *
     * @param method часть url запроса при котором произошла ошибка (например GET-chat.init)
     * @param res    http ответ сервера
     */
    public TaborError(String method, TaborHttpResponse res) {
        this.method = method;
        // The raw body is kept even when none of the parsing below succeeds.
        this.body = res.getBody();

        // Only bodies of 200, 500 and 502 responses are parsed; any other status gets one "Http
        // error N" entry in the final else branch.
        if (res.getCode() == HttpURLConnection.HTTP_OK ||
                res.getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                res.getCode() == HttpURLConnection.HTTP_BAD_GATEWAY) {

            AppVersionError appError = tryParseAppVersion(res);
            // The update case needs at least one code and one error object, and only the first of
            // each is looked at.
            if (appError != null && appError.code_errors.length > 0 && appError.errors.length > 0) {
                // For example, code_errors [2] with one error object gives three entries: (2,
                // error), (10001, description), (10002, version); no other layout is tried after
                // that.
                if (appError.code_errors[0] == ERROR_NEED_UPDATE) {
                    addError(ERROR_NEED_UPDATE, appError.errors[0].error);
                    addError(ERROR_NEED_UPDATE_DESCRIPTION, appError.errors[0].description);
                    addError(ERROR_NEED_UPDATE_VERSION, appError.errors[0].version);
                    return;
                }
            }

            // The titled layout is tried first; the flat and status-list layouts are reached only
            // when it reports failure.
            if (!parseErrorWithTitles(res)) {
                String jsonString;
                try {
                    jsonString = new String(res.getBody(), "UTF-8");
                } catch (Exception e) {
                    // A 200 response with an undecodable body adds nothing, so hasErrors stays
                    // false for it.
                    if (res.getCode() != HttpURLConnection.HTTP_OK) {
                        addError(res.getCode(), "Http error " + res.getCode());
                    }
                    return;
                }

                try {
                    ErrorJson errorJson = new Gson().fromJson(jsonString, ErrorJson.class);

                    // A non-empty "json" field holds a whole nested error document as a string,
                    // which replaces the outer one.
                    if (errorJson.json != null && !errorJson.json.isEmpty())
                        errorJson = new Gson().fromJson(errorJson.json, ErrorJson.class);

                    // When code_errors is empty no entry is added and control falls out of the
                    // try, so the response may end with no errors at all.
                    if (errorJson.code_errors.length > 0) {
                        for (int i = 0; i < errorJson.code_errors.length; i++) {
                            // Codes are paired with texts by index, and the last text is reused
                            // when there are fewer texts than codes. For example, codes [7,8,9]
                            // with errors ["a"] give (7,a), (8,a), (9,a); with no texts, each code
                            // gets "".
                            if (errorJson.errors.length > i) {
                                addError(errorJson.code_errors[i], errorJson.errors[i]);
                            } else if(errorJson.errors.length != 0)
                                addError(errorJson.code_errors[i], errorJson.errors[errorJson.errors.length-1]);
                            else addError(errorJson.code_errors[i], "");
                        }
                        return;
                    }
                } catch (Exception e) {
                    try {
                        // Reached when Gson cannot map the body onto flat string arrays, for
                        // example when the "errors" items are objects; this layout has a list of
                        // status texts for each code.
                        ErrorJsonV2 errorJson = new Gson().fromJson(jsonString, ErrorJsonV2.class);

                        if (errorJson.json != null && !errorJson.json.isEmpty())
                            errorJson = new Gson().fromJson(errorJson.json, ErrorJsonV2.class);

                        for (int i = 0; i < errorJson.errors.length; i++) {
                            for (int j = 0; j < errorJson.errors[i].status.length; j++) {
                                // Each status text becomes its own entry under the code at the
                                // same index: errors [{status:["a","b"]}] with codes [5] give
                                // (5,a) and (5,b).
                                addError(errorJson.code_errors[i], errorJson.errors[i].status[j]);
                            }
                        }
                    } catch (Exception e1) {
                        // As above, a 200 response whose body fits no layout ends with no errors.
                        if (res.getCode() != HttpURLConnection.HTTP_OK) {
                            addError(res.getCode(), "Http error " + res.getCode());
                        }
                    }
                }

            }

        } else if (res.getCode() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                res.getCode() == HttpURLConnection.HTTP_BAD_GATEWAY) {
            try {
                JSONObject object = new JSONObject(new String(res.getBody(), "UTF-8"));
                JSONArray errorsArray = object.getJSONArray("errors");
                JSONArray codesArray = object.getJSONArray("code_errors");
                for (int i = 0; i < errorsArray.length(); i++) {
                    addError(codesArray.getInt(i), errorsArray.getString(i));
                }
            } catch (Exception e) {
                addError(res.getCode(), "Http error " + res.getCode());
            }
        } else {
            // For example, a 404 response always becomes the single entry (404, "Http error 404"),
            // whatever its body holds.
            addError(res.getCode(), "Http error " + res.getCode());
        }
    }

    /**
     * Разбор ошибок вида {"errors": [{"name": ["текст"]}], "code_errors": [код]}
     *
     * @param res http ответ сервера
     * @return удалось ли разобрать ошибки в таком виде
     */
    private boolean parseErrorWithTitles(TaborHttpResponse res) {
        SafeJsonObject object = new SafeJsonObject(res.getBody());
        // Both keys must be present for this layout; otherwise the caller moves on to the other
        // layouts.
        if (!object.hasName("errors")) {
            return false;
        }
        if (!object.hasName("code_errors")) {
            return false;
        }
        SafeJsonArray errorsArray = object.getJsonArray("errors");
        SafeJsonArray codesArray = object.getJsonArray("code_errors");
        // The errors and code_errors arrays are walked in parallel by index. A false return
        // partway through leaves the entries already added for earlier items in the list, and the
        // caller then adds more from the next layout.
        for (int i = 0; i < errorsArray.length(); i++) {
            if (!errorsArray.isJsonObject(i)) {
                return false;
            }
            SafeJsonObject errorObject = errorsArray.getJsonObject(i);
            int code = codesArray.getInteger(i);
            if (errorObject.getNames().length == 0) {
                return false;
            }
            // Only the first key of each error object is used, and its value must be an array.
            if (!errorObject.isJsonArray(errorObject.getNames()[0])) {
                return false;
            }
            SafeJsonArray texts = errorObject.getJsonArray(errorObject.getNames()[0]);
            if (texts.length() == 0) {
                return false;
            }
            // Only the first text under that key is kept, e.g. {"phone":["busy","x"]} with code
            // 203 gives (203, "busy").
            addError(code, texts.getString(0));
        }
        return true;
    }

    private AppVersionError tryParseAppVersion(TaborHttpResponse res) {
        try {
            // Any parse failure gives null, which the constructor treats as "not an update error";
            // the body is decoded with the platform default charset here, not UTF-8 as elsewhere.
            return new Gson().fromJson(new String(res.getBody()), AppVersionError.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ошибка на основе ответа сервера
     *
     * @param req http запрос
     * @param res http ответ сервера
     * @return Описание ошибки
     */
    public static TaborError makeErrorWithResponse(TaborHttpRequest req, TaborHttpResponse res) {
        return new TaborError(req.getMethod(), res);
    }



    /**
     * Ошибка с заданным текстом
     *
     * @param str Текст ошибки
     * @return Описание ошибки
     */
    public static TaborError makeErrorWithString(String str) {
        // Plain-text errors get the ERROR_STRING code.
        return makeErrorWithString(ERROR_STRING, str);
    }

    public static TaborError makeErrorWithString(int code, String str) {
        // Errors built from a string carry "GET" as their method and a null body.
        final TaborError error = new TaborError("GET");
        error.addError(code, str);
        return error;
    }


    /**
     * Произошла ли ошибка соответсвующего типа
     *
     * @param code Код ошибки
     * @return Произошла ошибка соответсвующего типа
     */
    public boolean hasError(int code) {
        for (Pair<Integer, String> item : errors) {
            // The Integer from the pair is unboxed for the comparison; with duplicate codes the
            // first match decides.
            if (item.first == code) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public String getError(@NonNull Integer code) {
        for (Pair<Integer, String> pair : errors) {
            if (code.equals(pair.first)) {
                // Unlike getFirstErrorText, this never returns null: a missing code or a null text
                // both give "".
                return pair.second == null ? "" : pair.second;
            }
        }
        return "";
    }

    /**
     * Является ли вообще произошла ошибка
     *
     * @return Произошла ошибка
     */
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public int getFirstErrorCode() {
        // 0 means "no error"; none of the constants above uses 0.
        if (!hasErrors()) return 0;

        return errors.get(0).first;
    }


    public String getFirstErrorText() {
        if (!hasErrors()) return "";

        // Can return null when an entry was added with null text and no table override.
        return errors.get(0).second;
    }


    /**
     * метод добавления ошибки
     *
     * @param code Код ошибки
     * @param str  Текст ошибки
     */
    public void addError(Integer code, String str) {
        // Entries keep insertion order, which getFirstErrorCode and getFirstErrorText rely on.
        errors.add(new Pair<>(code, errorTextFromCodeOrText(code, str)));
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }


    /**
     * Быстрое определение ошибки конкретного типа
     *
     * @param resp http ответ сервера
     * @param code Код ошибки
     * @return Произошла ошибка соответсвующего типа
     */
    public static boolean hasError(TaborHttpResponse resp, int code) {
        // Parses the whole response into a throwaway instance with an empty method just to answer
        // one question.
        return new TaborError("", resp).hasError(code);
    }

    /**
     * Быстрое определение ошибок для случаев когда ошибка есть по любой причине
     *
     * @param resp http ответ сервера
     * @return Произошла ошибка
     */
    public static boolean hasErrors(TaborHttpResponse resp) {
        return new TaborError("", resp).hasErrors();
    }


    public static TaborError wrap(Throwable error) {
        // An exception that carries its own TaborError is returned as is; anything else becomes an
        // ERROR_STRING entry with the localized message, then the plain message, then "Unknown
        // error".
        if (error instanceof TaborErrorException && ((TaborErrorException) error).getError() != null) {
            return ((TaborErrorException) error).getError();
        } else if (error.getLocalizedMessage() != null) {
            return TaborError.makeErrorWithString(error.getLocalizedMessage());
        } else if (error.getMessage() != null) {
            return TaborError.makeErrorWithString(error.getMessage());
        } else {
            return TaborError.makeErrorWithString("Unknown error");
        }
    }

    /**
     * Gson target for the flat layout; absent keys leave the empty initial values in place, so the
     * length checks in the constructor see empty arrays.
     */
    private static class ErrorJson {
        public String[] errors = {};        //массив ошибок
        public Integer[] code_errors = {};  //массив кодов ошибок
        /**
         * Holds a nested error document as a string; the constructor re-parses it when it is
         * non-empty.
         */
        public String json = "";
    }

    /**
     * Gson target for the layout where each error is an object with a list of status texts.
     */
    private static class ErrorJsonV2 {
        public Status[] errors = {};        //массив ошибок
        public Integer[] code_errors = {};  //массив кодов ошибок
        public String json = "";

        /**
         * The status field has no initial value, so an error object without "status" leaves it
         * null; the loop over it then throws, and that ends in the constructor's last fallback.
         */
        public static class Status {
            public String[] status;
        }

    }

    /**
     * Gson target for the update layout; the constructor looks at it only when code_errors[0] is
     * ERROR_NEED_UPDATE.
     */
    private static class AppVersionError {
        public Error[] errors = {};        //массив ошибок
        public Integer[] code_errors = {};  //массив кодов ошибок

        /**
         * The three texts are stored under ERROR_NEED_UPDATE, ERROR_NEED_UPDATE_DESCRIPTION and
         * ERROR_NEED_UPDATE_VERSION respectively.
         */
        public static class Error {
            public String error;
            public String description;
            public String version;
        }

    }
}
