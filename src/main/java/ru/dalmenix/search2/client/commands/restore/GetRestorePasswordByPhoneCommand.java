/*
 * Asks the server which registration or restore methods are available for a phone number and birth
 * year. makeRequest sends the phone, the year, the device's user agent and identifier, and a
 * signature as query parameters. The request does not need authorization. parseResponse then
 * replaces availableRegMethods with the set read from the reply body.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRestorePasswordByPhoneCommand implements TaborCommand {
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final String phone;
    private final int year;
    /**
     * Starts empty and is replaced, not merged, by parseResponse, so it holds server data only
     * after a response has been parsed.
     */
    public Set<QuasaRex> availableRegMethods = new HashSet<>();

    public GetRestorePasswordByPhoneCommand(String phone, int year) {
        this.phone = phone;
        this.year = year;
    }

    /**
     * Only phone and year go into the signed JSON, so the device fields sent alongside are not
     * part of the signature; year is stored as a string, as in the query parameter.
     */
    private String makeSign() {
        final SafeJsonObject json = new SafeJsonObject();
        json.setString("phone", phone);
        json.setString("year", String.valueOf(year));
        return Tk.signType2(json.toString());
    }

    public String getPhone() {
        return phone;
    }

    public int getYear() {
        return year;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setQueryParameter("phone", phone);
        request.setQueryParameter("year", String.valueOf(year));
        request.setQueryParameter("user_agent", deviceInfo.getUserAgent());
        request.setQueryParameter("user_imei", deviceInfo.getUniqueStringIdentifier());
        request.setQueryParameter("sign", makeSign());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse responseOrNull) {
        final SafeJsonObject json = new SafeJsonObject(responseOrNull.getBody());
        final SafeJsonObjectExtended jsonEx = new SafeJsonObjectExtended(json);

        // SafeJsonObjectExtended wraps the parsed body and supplies the method set that overwrites
        // the previous one.
        availableRegMethods = jsonEx.getRegMethods();
    }
}
