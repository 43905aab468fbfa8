/*
 * Asks the server to create a payment for a chosen type and plan, and keeps the payment URL it
 * returns. makeRequest posts the type and plan as query parameters to the robokassas endpoint.
 * parseResponse reads status and url from the JSON object. getUrl returns an empty string until a
 * reply with a created status has been parsed.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.client.commands.refill.RefillPaymentType;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRefillPaymentSystemUrlCommand implements TaborCommand {

    @NonNull
    private final RefillPaymentType type;
    private final int plan;
    @NonNull
    private String url = "";

    public GetRefillPaymentSystemUrlCommand(@NonNull RefillPaymentType type, int plan) {
        this.type = type;
        this.plan = plan;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/payments/robokassas", "POST");
        request.setQueryParameter("type", type.toString());
        request.setQueryParameter("plan", String.valueOf(plan));
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        // The status check ignores case, so "Created" also passes. Any other status throws before
        // url is assigned, which leaves the previous value in place.
        if (!object.getString("status").equalsIgnoreCase("created")) {
            throw new RuntimeException("Payment has not been created");
        }
        url = object.getString("url");
    }
}
