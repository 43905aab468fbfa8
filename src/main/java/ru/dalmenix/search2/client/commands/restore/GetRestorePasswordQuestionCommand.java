/*
 * Fetches the restore question for a phone number and birth year. Unlike the other restore
 * commands, it sends its fields as a JSON POST body rather than query parameters. The body holds
 * phone, year, user agent, device identifier and a sign. The sign is computed over the same four
 * fields without the sign key itself. parseResponse overwrites the question on every reply.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRestorePasswordQuestionCommand implements TaborCommand {
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final String phone;
    private final int year;
    private String question;

    public GetRestorePasswordQuestionCommand(String phone, int year) {
        this.phone = phone;
        this.year = year;
    }

    /**
     * makeSign builds its own object from the same values, so the signed text excludes "sign";
     * deviceInfo is queried again here and there for each call.
     */
    private byte[] makeBody() {
        final SafeJsonObject json = new SafeJsonObject();
        json.setString("phone", phone);
        json.setString("year", String.valueOf(year));
        json.setString("user_agent", deviceInfo.getUserAgent());
        json.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        json.setString("sign", makeSign());
        return json.toBytes();
    }

    private String makeSign() {
        final SafeJsonObject json = new SafeJsonObject();
        json.setString("phone", phone);
        json.setString("year", String.valueOf(year));
        json.setString("user_agent", deviceInfo.getUserAgent());
        json.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        return Tk.signType2(json.toString());
    }

    public String getPhone() {
        return phone;
    }

    public String getQuestion() {
        return question;
    }

    public int getYear() {
        return year;
    }

    /**
     * A null or empty question both mean none is available; for example, a reply with "question":
     * "" gives false.
     */
    public boolean hasQuestion() {
        return question != null && !question.isEmpty();
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        // Everything, including the sign, travels in the body, so no query parameters are set.
        request.setMethod("POST");
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_answers");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse responseOrNull) {
        final SafeJsonObject json = new SafeJsonObject(responseOrNull.getBody());
        // Unlike the email command, this reads without an isNull check; hasQuestion is how callers
        // tell whether a usable question came back.
        question = json.getString("question");
    }
}
