/*
 * Asks the server to start a phone refill for a given phone number and price. makeRequest posts a
 * JSON body with both values to the commerces endpoint. parseResponse accepts only a status of
 * "created", compared ignoring case. Any other status throws MessageRuntimeException.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

@SuppressWarnings("FieldCanBeLocal")
public class PostRefillPhoneCommand implements TaborCommand {
    @NonNull
    private final String phone;
    private final int price;

    public PostRefillPhoneCommand(@NonNull String phone, int price) {
        this.phone = phone;
        this.price = price;
    }

    @NonNull
    private byte[] createBody() {
        SafeJsonObject object = new SafeJsonObject();
        object.setString("phone", phone);
        object.setInteger("price", price);
        return object.toBytes();
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/payments/commerces", "POST");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        // A missing or different status throws, so a caller treats a normal return as success.
        if (!object.getString("status").equalsIgnoreCase("created")) {
            throw new MessageRuntimeException("Failed to execute request");
        }
    }
}
