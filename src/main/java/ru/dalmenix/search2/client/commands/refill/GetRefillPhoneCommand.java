/*
 * Reads the state of a phone refill from the commerces endpoint. The reply gives a status, the
 * last phone number used and a rate. All three getters return their defaults (null, null, 0) until
 * parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetRefillPhoneCommand implements TaborCommand {

    @Nullable
    private String lastPhone;
    private int rate;
    @Nullable
    private Status status;

    @Nullable
    private Status strToStatus(@NonNull String str) {
        if (str.equalsIgnoreCase("pending")) {
            return Status.Pending;
        }
        if (str.equalsIgnoreCase("cancel")) {
            return Status.Cancel;
        }
        if (str.equalsIgnoreCase("failure")) {
            return Status.Failure;
        }
        if (str.equalsIgnoreCase("success")) {
            return Status.Success;
        }
        return null;
    }

    @Nullable
    public String getLastPhone() {
        return lastPhone;
    }

    public int getRate() {
        return rate;
    }

    @Nullable
    public Status getStatus() {
        return status;
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        return TaborHttpRequestFactory.createRequest("/payments/commerces");
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        // Status, phone and rate are all overwritten on each parse.
        status = strToStatus(object.getString("status"));
        lastPhone = object.getString("last_phone");
        rate = object.getInteger("rate");
    }

    public enum Status {
        Pending, Cancel, Failure, Success,
    }
}
