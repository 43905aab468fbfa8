/*
 * Fetches the phone-entry rules and the registration methods the server supports, and keeps them
 * in PhoneFormatData and public fields for the caller to read after parseResponse. The request
 * carries only the device's user agent and identifier, as query parameters.
 */
package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.PhoneFormatData;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class UserActivationCommand implements TaborCommand {
    /**
     * Seconds. parseResponse never changes it, so it stays 180 unless a caller assigns the public
     * field.
     */
    public static final int DEFAULT_WAIT_TIMEOUT_SEC = 180;
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

    private PhoneFormatData phoneFormatData = new PhoneFormatData();
    public Set<QuasaRex> availableRegMethods = new HashSet<>();
    public int waitTimeoutSec = DEFAULT_WAIT_TIMEOUT_SEC;

    public PhoneFormatData getPhoneFormatData() {
        return phoneFormatData;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/user_activation");
        request.setQueryParameter("user_agent", deviceInfo.getUserAgent());
        request.setQueryParameter("user_imei", deviceInfo.getUniqueStringIdentifier());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        final SafeJsonObject object = new SafeJsonObject(response.getBody());
        SafeJsonArray phoneRulesArr = object.getJsonArray("phone_rules");
        // The rules array is replaced on every parse and sized to the response array, so an empty
        // phone_rules gives an empty array, not null.
        phoneFormatData.phoneRules = new PhoneFormatData.PhoneRules[phoneRulesArr.length()];
        for (int i = 0; i < phoneRulesArr.length(); i++) {
            SafeJsonObject elem = phoneRulesArr.getJsonObject(i);
            // A JSON null abc becomes an empty string. The constructor takes plmin before plmax,
            // the reverse of the order they are read in.
            String abc = elem.isNull("abc") ? "" : elem.getString("abc");
            int ccode = elem.getInteger("ccode");
            int plmax = elem.getInteger("plmax");
            int plmin = elem.getInteger("plmin");
            phoneFormatData.phoneRules[i] = new PhoneFormatData.PhoneRules(abc, ccode, plmin, plmax);
        }
        phoneFormatData.countryCode = (object.getInteger("country_code"));
        phoneFormatData.phoneExample = (object.getString("phone_example"));

        SafeJsonObjectExtended authResponseExtended = new SafeJsonObjectExtended(object);
        // Replaces the set with a new one built from the flags nested under support_methods, the
        // shape that getRegMethods(String) reads.
        availableRegMethods = authResponseExtended.getRegMethods("support_methods");
    }
}
