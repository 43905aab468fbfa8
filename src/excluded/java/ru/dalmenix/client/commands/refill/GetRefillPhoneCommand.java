/*
 * Reads the current phone refill state from the commerces path: a status, the last phone number
 * used and a rate. The request has no parameters. The three fields keep their defaults (null, null
 * and 0) until parseResponse runs.
 */
package ru.dalmenix.client.commands.refill;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class GetRefillPhoneCommand implements TaborCommand {

    private Status status;
    private String lastPhone;
    private int rate;

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/payments/commerces");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // Unknown status strings become null here, not an exception.
        status = strToStatus(json.getString("status"));
        lastPhone = json.getString("last_phone");
        rate = json.getInteger("rate");
    }

    public Status getStatus() {
        return status;
    }

    public String getLastPhone() {
        return lastPhone;
    }

    public int getRate() {
        return rate;
    }

    public enum Status {
        Pending,
        Cancel,
        Failure,
        Success
    }

    /**
     * Compares without regard to case, so "SUCCESS" maps to Success. Any string other than the
     * four names returns null, so callers of getStatus must handle null.
     */
    private Status strToStatus(String str) {
        if (str.equalsIgnoreCase("pending")) {
            return Status.Pending;
        }
        else if (str.equalsIgnoreCase("cancel")) {
            return Status.Cancel;
        }
        else if (str.equalsIgnoreCase("failure")) {
            return Status.Failure;
        }
        else if (str.equalsIgnoreCase("success")) {
            return Status.Success;
        }
        else {
            return null;
        }
    }
}
