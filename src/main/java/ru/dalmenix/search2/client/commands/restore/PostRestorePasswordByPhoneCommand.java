/*
 * Builds the unauthenticated POST /restore_by_phones request that starts a password reset for a
 * phone, then reads the method the reply names. The body carries phone, year, an optional answer,
 * the available methods, the device fields and a sign from makeSign. parseResponse rejects any
 * status other than "sent" and only then fills the public fields quasaRex, receiveCallRequestId
 * and receiveCallPhone, so callers should read them after a successful parse.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Запрашивает сброс пароля
 */
public class PostRestorePasswordByPhoneCommand implements TaborCommand {
    /**
     * Looked up once at construction and read twice per request, once for the body and once for
     * the sign.
     */
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final String phone;
    private final int year;
    @Nullable
    private final String answer;
    /**
     * Passed to SafeJsonObjectExtended.setRegMethods while the body is built; it is not part of
     * the sign.
     */
    private final Set<QuasaRex> availableRegMethods;
    /**
     * These three stay null until parseResponse succeeds; a rejected status throws before any of
     * them is set.
     */
    public QuasaRex quasaRex;
    public String receiveCallRequestId;
    public String receiveCallPhone;

    public PostRestorePasswordByPhoneCommand(String phone, int year, @Nullable String answer, Set<QuasaRex> availableRegMethods) {
        this.phone = phone;
        this.year = year;
        this.answer = answer;
        this.availableRegMethods = availableRegMethods;
    }

    @NonNull
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("phone", phone);
        // Sent as a decimal string, so year 1990 becomes "1990", here and in the sign alike.
        object.setString("year", String.valueOf(year));
        // Both null and "" leave the answer key out; the answer is never part of the sign.
        if (answer != null && !answer.isEmpty()) {
            object.setString("answer", answer);
        }
        // The wrapper is built around this same body object and sets the method list before
        // user_agent, user_imei and sign are added.
        final SafeJsonObjectExtended extended = new SafeJsonObjectExtended(object);
        extended.setRegMethods(availableRegMethods);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        object.setString("sign", makeSign());
        return object.toBytes();
    }

    private String makeSign() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("phone", phone);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        object.setString("year", String.valueOf(year));
        // Keys are added in alphabetical order and cover phone, user_agent, user_imei and year;
        // answer and the method list are left out.
        return Tk.signType2(object.toString());
    }

    @Nullable
    public String getAnswer() {
        return answer;
    }

    public Set<QuasaRex> getAvailableRegMethods() {
        return availableRegMethods;
    }

    public String getPhone() {
        return phone;
    }

    public int getYear() {
        return year;
    }

    public void parseResponse(@NonNull TaborHttpResponse response) {
        final SafeJsonObject object = new SafeJsonObject(response.getBody());
        if (!object.getString("status").equalsIgnoreCase("sent")) {
            throw new MessageRuntimeException("Request was not sent due to an error");
        }
        // Read through the wrapper from the "method" key, while the two receive_call values are
        // taken as plain strings.
        quasaRex = new SafeJsonObjectExtended(object).quasaRex("method");
        receiveCallRequestId = object.getString("receive_call_request_id");
        receiveCallPhone = object.getString("receive_call_phone");
    }

}
