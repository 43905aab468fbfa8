/*
 * Submits a phone number with the device's user agent and identifier and one flag per QuasaRex. It
 * then reads back which method the server picked, along with a receive-call request id and phone.
 * The flag set comes in through the constructor, for example the set UserActivationCommand parses,
 * and results land in public fields after parseResponse.
 */
package ru.dalmenix.search2.client.commands;

import java.util.Set;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class UserPhoneActivationCommand implements TaborCommand {
    private final String phone;
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final Set<QuasaRex> availableRegMethods;

    /**
     * Null until parseResponse runs. An unknown method name from the server becomes Sms.
     */
    public QuasaRex quasaRex;
    /**
     * Both receive-call fields start empty and are overwritten by parseResponse.
     */
    public String receiveCallRequestId = "";
    public String receiveCallPhone = "";

    public UserPhoneActivationCommand(String phone, Set<QuasaRex> availableRegMethods) {
        this.phone = phone;
        this.availableRegMethods = availableRegMethods;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = RequestFactory.createRequest("POST", "/user_activation");
        SafeJsonObject object = new SafeJsonObject();
        object.setString("phone_number", phone);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        SafeJsonObjectExtended authRequestExtended = new SafeJsonObjectExtended(object);
        // Each QuasaRex becomes its own top-level flag next to "phone_number". Methods not in the
        // set are sent as "false".
        authRequestExtended.setRegMethods(availableRegMethods);
        request.setBody(object.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject responseObj = new SafeJsonObject(response.getBody());
        // Both receive-call fields and the method are read unconditionally, even when the chosen
        // method is not ReceiveCall.
        receiveCallRequestId = responseObj.getString("receive_call_request_id");
        receiveCallPhone = responseObj.getString("receive_call_phone");

        SafeJsonObjectExtended objectEx = new SafeJsonObjectExtended(responseObj);
        quasaRex = objectEx.quasaRex("method");
    }
}
