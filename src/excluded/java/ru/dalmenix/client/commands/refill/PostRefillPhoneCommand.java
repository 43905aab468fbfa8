/*
 * Submits a phone refill by POSTing a JSON body with the phone number and price to the commerces
 * path. Any status other than "created", compared without regard to case, throws a
 * RuntimeException. On success nothing is stored.
 */
package ru.dalmenix.client.commands.refill;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostRefillPhoneCommand implements TaborCommand {

    private final String phone;
    private final int price;

    public PostRefillPhoneCommand(String phone, int price) {
        this.phone = phone;
        this.price = price;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/commerces");
        request.setMethod("POST");
        request.setBody(createBody());
        return request;
    }

    /**
     * The body is built when makeRequest runs. Phone "123" and price 50 give a phone string field
     * "123" and an integer price field 50.
     */
    private byte[] createBody() {
        SafeJsonObject json = new SafeJsonObject();
        json.setString("phone", phone);
        json.setInteger("price", price);
        return json.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        String status = json.getString("status");
        if (!status.equalsIgnoreCase("created")) {
            throw new RuntimeException("Не удалось выполнить запрос");
        }
    }
}
