/*
 * Obtains API tokens and attaches them to outgoing requests. signRequest adds either the stored
 * authorized token or the stored unauthorized token, plus the app identifiers and a Basic
 * Authorization header. refreshToken renews the authorized token from the CredentialsData and
 * UserData kept in SharedDataService: it logs in with the password when no next token is stored,
 * and otherwise sends a PUT with the next token. refreshUnauthorizedToken fetches a token bound to
 * the device. Results come back through AuthorizationCallback, and error-free authorized responses
 * pass through storeToken, which rewrites the records that later signRequest calls read.
 */
package ru.dalmenix.search2.client;

import android.util.Base64;

import androidx.core.util.Pair;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.api.TaborHttpClient;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TokenCommand;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.RegistrationStageData;
import ru.dalmenix.search2.data.UnauthorizedCredentialsData;
import ru.dalmenix.search2.data.UserData;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class CoreAuthorizationClient {

    private static final String HttpUser = "YOUR_HTTP_USER";
    private static final String HttpPassword = "YOUR_HTTP_PASSWORD";
    private static final String authorization;

    static {
        // Computed once when the class loads. trim strips the trailing newline that Base64.DEFAULT
        // appends, which would otherwise end up inside the header value.
        authorization = Base64.encodeToString((HttpUser + ":" + HttpPassword).getBytes(), Base64.DEFAULT).trim();
    }

    /**
     * Error code checked by both hasAuthorizationError overloads to pick out authorization errors
     * from other TaborError results.
     */
    private static final int AUTH_ERROR = 1;

    private final TaborHttpClient taborHttpClient;
    private final SharedDataService sharedDataService;
    private final DeviceInfo deviceInfo;

    private final String appId;
    private final String publicKey;
    private final String appVersion;


    public CoreAuthorizationClient(String appId, String publicKey, TaborHttpClient taborHttpClient, SharedDataService sharedDataService, DeviceInfo deviceInfo, String appVersion) {
        this.taborHttpClient = taborHttpClient;
        this.sharedDataService = sharedDataService;
        this.deviceInfo = deviceInfo;
        this.appId = appId;
        this.publicKey = publicKey;
        this.appVersion = appVersion;
    }

    /**
     * Asks for a fresh token using the login from UserData and the password from CredentialsData.
     * Only an error-free response is saved through storeToken before onSuccess; a server error, a
     * cancellation or a transport error all report onFailure.
     */
    private void postToken(CredentialsData credentialsData, final UserData userData, final AuthorizationCallback authorizationCallback) {
        final TaborHttpRequest request = new TokenCommand(userData.login, credentialsData.password).makeRequest();
        request.setHeader("Authorization", "Basic " + authorization);
        taborHttpClient.execute(request, new TaborHttpClient.HttpCallback() {
            @Override
            public void onResponse(TaborHttpClient.AsyncRequest asyncRequest, TaborHttpResponse taborHttpResponse) {
                if (!TaborError.hasErrors(taborHttpResponse)) {
                    storeToken(request, taborHttpResponse);
                    authorizationCallback.onSuccess();
                } else
                    authorizationCallback.onFailure();
            }

            @Override
            public void onCancel(TaborHttpClient.AsyncRequest asyncRequest) {
                authorizationCallback.onFailure();
            }

            @Override
            public void onError(TaborHttpClient.AsyncRequest asyncRequest, String error) {
                authorizationCallback.onFailure();
            }
        });
    }

    /**
     * Renews the token with the stored next token through PUT /token/{userId}. The sign field is
     * the string that Tk.signType1 returns for a separate JSON holding id and next_token, so the
     * signed values and the sent next_token come from the same stored records. A server error or a
     * transport error reports onExpired, while only a cancellation reports onFailure.
     */
    private void putToken(CredentialsData credentialsData, final UserData userData, final AuthorizationCallback authorizationCallback) {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/token/" + userData.userId);
        request.setMethod("PUT");
        request.setHeader("Authorization", "Basic " + authorization);
        request.setQueryParameter("app_id", appId);
        request.setQueryParameter("public_key", publicKey);
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("next_token", credentialsData.nextToken);
        SafeJsonObject signData = new SafeJsonObject();
        signData.setLong("id", userData.userId);
        signData.setString("next_token", credentialsData.nextToken);
        String sign = Tk.signType1(signData.toString());
        jsonObject.setString("sign", sign);
        request.setBody(jsonObject.toBytes());
        taborHttpClient.execute(request, new TaborHttpClient.HttpCallback() {
            @Override
            public void onResponse(TaborHttpClient.AsyncRequest asyncRequest, TaborHttpResponse taborHttpResponse) {
                if (!TaborError.hasErrors(taborHttpResponse)) {
                    storeToken(request, taborHttpResponse);
                    authorizationCallback.onSuccess();
                } else
                    authorizationCallback.onExpired();
            }

            @Override
            public void onCancel(TaborHttpClient.AsyncRequest asyncRequest) {
                authorizationCallback.onFailure();
            }

            @Override
            public void onError(TaborHttpClient.AsyncRequest asyncRequest, String error) {
                authorizationCallback.onExpired();
            }
        });
    }

    // return used token or unauthorized token
    public String getUsedToken(TaborHttpRequest request) {
        // Returns the value of whichever of token or unauthorized_token appears first in parameter
        // order. Returns null when neither is present, for example when signRequest found no
        // stored unauthorized token.
        for (final Pair<String, String> parameter : request.getQueryParameters()) {
            if (parameter.first.equals("token"))
                return parameter.second;
            if (parameter.first.equals("unauthorized_token"))
                return parameter.second;
        }
        return null;
    }

    public boolean hasAuthorizationError(TaborError taborError) {
        return taborError.hasError(AUTH_ERROR);
    }

    public boolean hasAuthorizationError(TaborHttpResponse response) {
        return TaborError.hasError(response, AUTH_ERROR);
    }

    public boolean hasToken(TaborHttpResponse response) {
        // Parses the response body as JSON and checks only that a token key exists, not its value.
        return new SafeJsonObject(response.getBody()).hasName("token");
    }

    public boolean hasTokenQuery(TaborHttpRequest request) {
        return request.hasQuery("token");
    }

    public boolean hasUnauthorizedQuery(TaborHttpRequest request) {
        return request.hasQuery("unauthorized_token");
    }

    public void refreshToken(final AuthorizationCallback authorizationCallback) {
        UserData userData = sharedDataService.loadData(UserData.class);
        CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
        // Without stored CredentialsData it fails at once and sends no request. A null nextToken
        // selects the password-based POST; otherwise the PUT renewal runs, for example after
        // storeToken has saved a response that carried next_token.
        if (credentialsData != null) {
            if (credentialsData.nextToken == null) {
                postToken(credentialsData, userData, authorizationCallback);
            } else {
                putToken(credentialsData, userData, authorizationCallback);
            }
        } else authorizationCallback.onFailure();
    }

    /**
     * Asks for a new unauthorized token, sending the user agent and the device identifier string.
     * The same two values, in a separate JSON, are passed to Tk.signType3 to fill the sign field.
     * On an error-free response the unauthorized_token value is saved as
     * UnauthorizedCredentialsData, which signRequest then attaches to requests that do not get the
     * authorized token.
     */
    public void refreshUnauthorizedToken(final AuthorizationCallback authorizationCallback) {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/unauthorized_token");
        request.setMethod("POST");
        request.setHeader("Authorization", "Basic " + authorization);
        request.setQueryParameter("app_id", appId);
        request.setQueryParameter("public_key", publicKey);
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("user_agent", deviceInfo.getUserAgent());
        jsonObject.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        SafeJsonObject signData = new SafeJsonObject();
        signData.setString("user_agent", deviceInfo.getUserAgent());
        signData.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        String sign = Tk.signType3(signData.toString());
        jsonObject.setString("sign", sign);
        request.setBody(jsonObject.toBytes());
        taborHttpClient.execute(request, new TaborHttpClient.HttpCallback() {
            @Override
            public void onResponse(TaborHttpClient.AsyncRequest asyncRequest, TaborHttpResponse taborHttpResponse) {
                if (!TaborError.hasErrors(taborHttpResponse)) {
                    SafeJsonObject safeJsonObject = new SafeJsonObject(taborHttpResponse.getBody());
                    final String unauthorizedToken = safeJsonObject.getString("unauthorized_token");
                    sharedDataService.saveData(UnauthorizedCredentialsData.class,
                            new UnauthorizedCredentialsData(unauthorizedToken));
                    authorizationCallback.onSuccess();
                } else
                    authorizationCallback.onFailure();
            }

            @Override
            public void onCancel(TaborHttpClient.AsyncRequest asyncRequest) {
                authorizationCallback.onFailure();
            }

            @Override
            public void onError(TaborHttpClient.AsyncRequest asyncRequest, String error) {
                authorizationCallback.onFailure();
            }
        });
    }

    /**
     * After clearing, signRequest attaches no unauthorized token until refreshUnauthorizedToken
     * stores a new one.
     */
    public void resetUnauthorizedToken() {
        sharedDataService.clearData(UnauthorizedCredentialsData.class);
    }

    public void signRequest(TaborHttpRequest request) {
        // The authorized token is used only when all of these hold: the request needs
        // authorization or asks for a prior authorized token, a token is stored, and the
        // registration stage is non-zero. For example, a request that needs authorization while
        // registrationStage is 0 falls to the unauthorized branch.
        RegistrationStageData registrationStageData = sharedDataService.loadData(RegistrationStageData.class);
        CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
        // Check authorization need
        if ((request.needAuthorization()
                || request.isPriorAuthorizedToken()) && credentialsData != null && credentialsData.token != null
                && registrationStageData != null && registrationStageData.registrationStage != 0) {
            // A request with a custom token keeps its own token in both branches and receives only
            // the shared headers and app parameters below.
            if (!request.isCustomToken())
                request.setQueryParameter("token", credentialsData.token);
        } else {
            UnauthorizedCredentialsData unauthorizedCredentialsData =
                    sharedDataService.loadData(UnauthorizedCredentialsData.class);
            if (unauthorizedCredentialsData != null && !request.isCustomToken()) {
                request.setQueryParameter("unauthorized_token", unauthorizedCredentialsData.getUnauthorizedToken());
            }
        }
        // Set on every request whichever branch ran, so app_id, public_key, appVersion and the
        // Basic header are present even when no token is attached.
        request.setHeader("appVersion", appVersion);
        request.setHeader("Authorization", "Basic " + authorization);
        request.setQueryParameter("app_id", appId);
        request.setQueryParameter("public_key", publicKey);
    }

    /**
     * Rebuilds both stored records from a token response. user_id, token and next_token come from
     * the response body. login and password come from the request body's user object when it has
     * one, and otherwise carry over from the previously stored records. The PUT renewal body has
     * no user object, so login and password survive a renewal. Both records are saved as new
     * objects, not merged field by field.
     */
    public void storeToken(TaborHttpRequest request, TaborHttpResponse taborHttpResponse) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(taborHttpResponse.getBody());
        SafeJsonObject requestObject = new SafeJsonObject(request.getBody());
        SafeJsonObject userObject = requestObject.hasName("user") ? requestObject.getJsonObject("user") : null;
        UserData storedUserData = sharedDataService.loadData(UserData.class);
        CredentialsData storedCredentialsData = sharedDataService.loadData(CredentialsData.class);
        UserData userData = new UserData();
        userData.userId = safeJsonObject.getLong("user_id");
        userData.login = userObject != null ? userObject.getString("login")
                : (storedUserData != null ? storedUserData.login : null);
        sharedDataService.saveData(UserData.class, userData);
        CredentialsData credentialsData = new CredentialsData();
        credentialsData.password = userObject != null ? userObject.getString("password")
                : (storedCredentialsData != null ? storedCredentialsData.password : null);
        credentialsData.token = safeJsonObject.getString("token");
        credentialsData.nextToken = safeJsonObject.getString("next_token");
        sharedDataService.saveData(CredentialsData.class, credentialsData);
    }

    /**
     * Outcome of a token request; in this class only the PUT renewal path reports onExpired.
     */
    public interface AuthorizationCallback {
        void onSuccess();

        void onExpired();

        void onFailure();
    }
}
