/*
 * Fetches phone activation settings from /user_activation and parses the reply into a
 * PhoneFormatData and the set of supported activation methods. The phone_rules array becomes
 * PhoneRules entries, followed by country_code, phone_example and the four support_methods flags.
 * All parsing sits in one try block, so a missing or mistyped key stops it at that point. Fields
 * parsed before the failure stay filled, and the exception is only printed.
 */
package ru.dalmenix.client.commands;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.structures.PhoneFormatData;
import ru.dalmenix.structures.enums.QuasaRex;

public class UserActivationCommand implements TaborCommand {
    private PhoneFormatData phoneFormatData = new PhoneFormatData();
    /**
     * Public and only ever added to, so a second parseResponse keeps methods from the first.
     */
    public Set<QuasaRex> availableRegMethods = new HashSet<>();

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/user_activation");
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response){

        try {
            String jsonString = new String(response.getBody(), "UTF-8");
            JSONObject rootOfJSON = new JSONObject(jsonString);
            JSONArray jsonArray = rootOfJSON.getJSONArray("phone_rules");
            // The array is sized to the rule count, and each slot is filled in order. The
            // constructor takes plmin before plmax, the reverse of the order they are read.
            phoneFormatData.phoneRules = new PhoneFormatData.PhoneRules[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject item = jsonArray.getJSONObject(i);
                final String abc = item.getString("abc");
                final int ccode = item.getInt("ccode");
                final int plmax = item.getInt("plmax");
                final int plmin = item.getInt("plmin");
                phoneFormatData.phoneRules[i] = new PhoneFormatData.PhoneRules(abc, ccode, plmin, plmax);
            }
            phoneFormatData.countryCode = rootOfJSON.getInt("country_code");
            phoneFormatData.phoneExample = rootOfJSON.getString("phone_example");
            JSONObject jsonMethods = rootOfJSON.getJSONObject("support_methods");
            // Each flag is read with getBoolean, so a missing key throws and the later flags are
            // not checked.
            if (jsonMethods.getBoolean("sms"))
                availableRegMethods.add(QuasaRex.Sms);
            if (jsonMethods.getBoolean("voice"))
                availableRegMethods.add(QuasaRex.Voice);
            if (jsonMethods.getBoolean("viber"))
                availableRegMethods.add(QuasaRex.Viber);
            if (jsonMethods.getBoolean("miss"))
                availableRegMethods.add(QuasaRex.Miss);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public PhoneFormatData getPhoneFormatData() {
        return phoneFormatData;
    }
}
