/*
 * Sends a filled-in phone payment complaint. Form carries the user's values. createBody nests them
 * under one abuse_commerce object and splits the date and time into separate integers. The body is
 * POSTed to abuse_commerces, and any status other than "created" throws a RuntimeException.
 */
package ru.dalmenix.client.commands.refill;

import org.joda.time.DateTime;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostRefillPhoneFormCommand implements TaborCommand {

    public static class Form {
        public String phone = "";
        public String sms = "";
        /**
         * Defaults to the moment the Form is created, not the moment it is sent.
         */
        public DateTime dateTime = DateTime.now();
        public String details = "";
        public boolean payoff;
        public int amount;
    }

    private final Form form;

    public PostRefillPhoneFormCommand(Form form) {
        this.form = form;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/payments/abuse_commerces");
        request.setBody(createBody());
        return request;
    }

    private byte[] createBody() {
        SafeJsonObject json = new SafeJsonObject();

        SafeJsonObject jsonAbuseCommerce = new SafeJsonObject();
        jsonAbuseCommerce.setString("phone", form.phone);
        // The date and time are split across keys ending 1i to 5i: year, month, day, hour and
        // minute. Joda months run from 1 to 12 and hours from 0 to 23, so 14:07 on the fifth of
        // March gives month 3, day 5, hour 14 and minute 7.
        jsonAbuseCommerce.setInteger("senddate(1i)", form.dateTime.year().get());
        jsonAbuseCommerce.setInteger("senddate(2i)", form.dateTime.monthOfYear().get());
        jsonAbuseCommerce.setInteger("senddate(3i)", form.dateTime.dayOfMonth().get());
        jsonAbuseCommerce.setInteger("sendtime(4i)", form.dateTime.hourOfDay().get());
        jsonAbuseCommerce.setInteger("sendtime(5i)", form.dateTime.minuteOfHour().get());
        jsonAbuseCommerce.setString("answer", form.sms);
        // The boolean is sent as the string "yes" or "no", not as a JSON boolean.
        jsonAbuseCommerce.setString("cash", form.payoff ? "yes" : "no");
        jsonAbuseCommerce.setInteger("cash_sum", form.amount);
        jsonAbuseCommerce.setString("comments", form.details);

        // Every field sits under the single abuse_commerce key rather than at the top level.
        json.setObject("abuse_commerce", jsonAbuseCommerce);

        return json.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        String status = json.getString("status");
        if (!status.equalsIgnoreCase("created")) {
            throw new RuntimeException("Не удалосб отправить запрос");
        }
    }
}
