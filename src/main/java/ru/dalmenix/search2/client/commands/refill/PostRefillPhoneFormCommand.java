/*
 * Sends a complaint about a phone payment, built from a Form the caller fills in. createBody nests
 * all fields under an "abuse_commerce" object and splits the date and time into separately keyed
 * integer parts. makeRequest posts that body to the abuse_commerces endpoint through
 * RequestFactory. parseResponse accepts only a "created" status and otherwise throws
 * MessageRuntimeException.
 */
package ru.dalmenix.search2.client.commands.refill;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostRefillPhoneFormCommand implements TaborCommand {
    @NonNull
    private final Form form;

    public PostRefillPhoneFormCommand(@NonNull Form form) {
        this.form = form;
    }

    @NonNull
    private byte[] createBody() {
        SafeJsonObject object = new SafeJsonObject();

        SafeJsonObject abuse = new SafeJsonObject();
        abuse.setString("phone", form.phone);
        // Date and time are sent as separate integers and seconds are dropped. For 14:05 on day 9
        // of month 3, the parts are senddate(2i)=3, senddate(3i)=9, sendtime(4i)=14 and
        // sendtime(5i)=5. Joda months run from 1 to 12.
        abuse.setInteger("senddate(1i)", form.dateTime.year().get());
        abuse.setInteger("senddate(2i)", form.dateTime.monthOfYear().get());
        abuse.setInteger("senddate(3i)", form.dateTime.dayOfMonth().get());
        abuse.setInteger("sendtime(4i)", form.dateTime.hourOfDay().get());
        abuse.setInteger("sendtime(5i)", form.dateTime.minuteOfHour().get());
        abuse.setString("answer", form.sms);
        // The flag is sent as the string "yes" or "no". cash_sum is sent whichever way the flag is
        // set.
        abuse.setString("cash", form.payoff ? "yes" : "no");
        abuse.setInteger("cash_sum", form.amount);
        abuse.setString("comments", form.details);
        object.setObject("abuse_commerce", abuse);

        return object.toBytes();
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        // This factory takes the HTTP method first and the path second, the reverse of
        // TaborHttpRequestFactory.createRequest.
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/payments/abuse_commerces");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(@NonNull TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        if (!object.getString("status").equalsIgnoreCase("created")) {
            throw new MessageRuntimeException("Failed to send request");
        }
    }

    public static class Form {
        @NonNull
        public String phone = "";
        @NonNull
        public String sms = "";
        /**
         * The default is the moment the Form is created, in Joda's default time zone.
         */
        @NonNull
        public DateTime dateTime = DateTime.now();
        @NonNull
        public String details = "";
        public boolean payoff;
        public int amount;
    }
}
