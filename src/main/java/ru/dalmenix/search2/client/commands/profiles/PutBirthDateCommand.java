/*
 * Changes the user's birth date with a PUT on /users; no local data is updated and the reply is
 * ignored.
 */
package ru.dalmenix.search2.client.commands.profiles;

import org.joda.time.LocalDate;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutBirthDateCommand implements TaborCommand {
    public final LocalDate birthDate;

    public PutBirthDateCommand(LocalDate mBirthDate) {
        birthDate = mBirthDate;
    }

    private byte[] createBody() {
        SafeJsonObject root = new SafeJsonObject();
        SafeJsonObject data = new SafeJsonObject();

        // The date is split into day, month and year under separate keys inside profile. Joda
        // months run 1 to 12, so 5 March 1990 is sent as day "5" (a string), month 3 and year 1990
        // (integers).
        data.setString("birthdate(3i)", String.valueOf(birthDate.getDayOfMonth()));
        data.setInteger("birthdate(2i)", birthDate.getMonthOfYear());
        data.setInteger("birthdate(1i)", birthDate.getYear());

        root.setObject("profile", data);

        return root.toBytes();

    }

    @Override
    public TaborHttpRequest makeRequest() {
        // This factory takes the path first and the method second, the reverse of the
        // RequestFactory.createRequest calls in this package.
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/users", "PUT");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        //nothing to parse
    }
}
