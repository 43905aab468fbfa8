/*
 * Starts phone activation with a POST to /user_activation, sending the phone number and one flag
 * per delivery method taken from the set given to the constructor. The reply's "method" field is
 * parsed into quasaRex, which stays null until parseResponse runs.
 */
package ru.dalmenix.client.commands;

import java.util.Set;

import org.json.JSONObject;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.structures.enums.QuasaRex;

public class UserPhoneActivationCommand implements TaborCommand {
    private final String phone;
    private final Set<QuasaRex> availableRegMethods;
    public QuasaRex quasaRex;

    public UserPhoneActivationCommand(final String phone, Set<QuasaRex> availableRegMethods){
        this.phone = phone;
        this.availableRegMethods = availableRegMethods;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/user_activation");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone_number", phone);
            // A method in the set is sent as the string "true" and an absent one as JSON false, so
            // the two states differ in type as well as value.
            jsonObject.put("sms", availableRegMethods.contains(QuasaRex.Sms) ? "true" : false);
            jsonObject.put("voice", availableRegMethods.contains(QuasaRex.Voice) ? "true" : false);
            jsonObject.put("viber", availableRegMethods.contains(QuasaRex.Viber) ? "true" : false);
            jsonObject.put("miss", availableRegMethods.contains(QuasaRex.Miss) ? "true" : false);
            byte[] body = jsonObject.toString().getBytes("UTF-8");
            request.setBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final SafeJsonObject box = new SafeJsonObject(response.getBody());
        final String method = box.getString("method");
        // Unrecognised values fall back to Miss, the same default getMethodStr in
        // UserCodeActivationCommand uses when sending.
        switch (method) {
            case "sms": quasaRex = QuasaRex.Sms; break;
            case "voice": quasaRex = QuasaRex.Voice; break;
            case "viber": quasaRex = QuasaRex.Viber; break;
            case "miss": quasaRex = QuasaRex.Miss; break;
            default: quasaRex = QuasaRex.Miss; break;
        }
    }
}
