/*
 * Requests password restore by email for a phone number and birth year, optionally with an answer.
 * The answer is sent only when it is non-empty. The signature covers phone, year, user agent and
 * device identifier, but not the answer. parseResponse stores the email only when the reply has a
 * non-null one, so a value set through setEmail or an earlier parse survives a reply without it.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRestorePasswordEmailCommand implements TaborCommand {
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

    @Nullable
    private final String answer;
    private final String phone;
    private final int year;
    /**
     * Null until parseResponse finds a non-null email or setEmail is called; hasEmail treats null
     * and "" the same way.
     */
    private String email;

    public GetRestorePasswordEmailCommand(String phone, int year, @Nullable String answer) {
        this.phone = phone;
        this.year = year;
        this.answer = answer;
    }

    /**
     * The signed object has four fields and never the answer, so requests with and without an
     * answer carry the same sign for the same phone, year and device.
     */
    private String makeSign() {
        final SafeJsonObject json = new SafeJsonObject();
        json.setString("phone", phone);
        json.setString("year", String.valueOf(year));
        json.setString("user_agent", deviceInfo.getUserAgent());
        json.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        return Tk.signType2(json.toString());
    }

    @Nullable
    public String getAnswer() {
        return answer;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getYear() {
        return year;
    }

    /**
     * For example, a reply with "email": "" stores "", and this returns false just as it does
     * before any response.
     */
    public boolean hasEmail() {
        return email != null && !email.isEmpty();
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/restore_by_emails");
        request.setNeedAuthorization(false);
        request.setQueryParameter("phone", phone);
        request.setQueryParameter("year", String.valueOf(year));
        request.setQueryParameter("user_agent", deviceInfo.getUserAgent());
        request.setQueryParameter("user_imei", deviceInfo.getUniqueStringIdentifier());

        // A null or empty answer leaves the parameter out entirely rather than sending it blank.
        if (answer != null && !answer.isEmpty()) {
            request.setQueryParameter("answer", answer);
        }

        request.setQueryParameter("sign", makeSign());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse responseOrNull) {
        final SafeJsonObject json = new SafeJsonObject(responseOrNull.getBody());
        // When the key is missing or null the field is left untouched instead of being cleared.
        if (!json.isNull("email")) {
            email = json.getString("email");
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
