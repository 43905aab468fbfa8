/*
 * Builds the unauthenticated PUT /restore_by_phones request that submits the received code for a
 * phone reset, with an optional new password and answer and a method value. makeBody adds these
 * fields, the device fields and a sign from makeSign, which covers code, phone, device fields and
 * year. parseResponse accepts "updated" or "valid" in any case. Only on "updated" does it write
 * this command's password into the CredentialsData kept by SharedDataService, and only when such
 * data is already stored.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Сброс пароля
 */
public class PutRestorePasswordByPhoneCommand implements TaborCommand {
    // Инструменты
    private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
    /**
     * Both services are looked up once at construction; sharedDataService is used only in
     * parseResponse.
     */
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    // Данные
    private final String phone;
    private final int year;
    private final String code;
    @Nullable
    private final String password;
    @Nullable
    private final String answer;
    /**
     * Written to the body under "method" through SafeJsonObjectExtended; it is not part of the
     * sign.
     */
    private final QuasaRex quasaRex;

    public PutRestorePasswordByPhoneCommand(String phone, int year, String code, @Nullable String password, @Nullable String answer, QuasaRex quasaRex) {
        this.phone = phone;
        this.year = year;
        this.code = code;
        this.password = password;
        this.answer = answer;
        this.quasaRex = quasaRex;
    }

    @NonNull
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setMethod("PUT");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("phone", phone);
        object.setString("year", String.valueOf(year));
        object.setString("code", code);
        // Null and "" both omit the key, so an empty password sends the code alone.
        if (password != null && !password.isEmpty()) {
            object.setString("password", password);
        }
        // The answer follows the same rule: omitted when null or empty, and never signed.
        if (answer != null && !answer.isEmpty()) {
            object.setString("answer", answer);
        }
        final SafeJsonObjectExtended extended = new SafeJsonObjectExtended(object);
        // Set through a wrapper around this same body object, before the device fields and sign
        // are added.
        extended.setQuasaRex("method", quasaRex);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        object.setString("sign", makeSign());
        return object.toBytes();
    }

    private String makeSign() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("code", code);
        object.setString("phone", phone);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        // Keys go in alphabetical order: code, phone, user_agent, user_imei, year. Password,
        // answer and method are excluded, so they can change without changing the string passed to
        // Tk.signType2.
        object.setString("year", String.valueOf(year));
        return Tk.signType2(object.toString());
    }

    @Nullable
    public String getAnswer() {
        return answer;
    }

    public String getCode() {
        return code;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public QuasaRex getQuasaRex() {
        return quasaRex;
    }

    public int getYear() {
        return year;
    }

    public void parseResponse(@NonNull TaborHttpResponse response) {
        // Same accepted set as the email PUT command; the status is lowercased before the lookup,
        // so "UPDATED" passes.
        List<String> statuses = new ArrayList<>();
        statuses.add("updated");
        statuses.add("valid");
        final SafeJsonObject object = new SafeJsonObject(response.getBody());
        final String status = object.getString("status");
        if (!statuses.contains(status.toLowerCase())) {
            throw new MessageRuntimeException("Request was not sent due to an error");
        }
        // Only "updated", in any case, reaches the save, so a "valid" reply leaves stored
        // credentials untouched.
        if (object.getString("status").equalsIgnoreCase("updated")) {
            // Nothing is created when no CredentialsData is stored yet; an existing record is
            // loaded, its password replaced and saved back.
            if (sharedDataService.hasData(CredentialsData.class)) {
                //Если мы восстановили пароль, то надо сохранить его в sharedData
                CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
                // The field is stored as given at construction, so a null or empty password
                // replaces the saved one with that same value.
                credentialsData.password = password;
                sharedDataService.saveData(CredentialsData.class, credentialsData);
            }
        }
    }

}
