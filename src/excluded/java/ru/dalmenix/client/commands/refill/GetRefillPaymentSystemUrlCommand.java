/*
 * Asks the server to create a payment for a payment type and a plan by POSTing both as query
 * parameters to the path the price command reads. On success it keeps the returned url.
 */
package ru.dalmenix.client.commands.refill;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class GetRefillPaymentSystemUrlCommand implements TaborCommand {

    /**
     * Stays "" until a response whose status is "created" is parsed.
     */
    private String url = "";
    private final RefillPaymentType type;
    private final int plan;

    public GetRefillPaymentSystemUrlCommand(RefillPaymentType type, int plan) {
        this.type = type;
        this.plan = plan;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/robokassas");
        request.setMethod("POST");
        request.setQueryParameter("type", type.toString());
        request.setQueryParameter("plan", String.valueOf(plan));
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        String status = json.getString("status");
        // The status check ignores case, so "Created" is accepted. Any other status throws before
        // url is read, which leaves the previous url in place.
        if (!status.equalsIgnoreCase("created")) {
            throw new RuntimeException("Payment has not been created");
        }
        url = json.getString("url");
    }

    public String getUrl() {
        return url;
    }
}
