/*
 * Asks /username_to_sex for the likely gender of a user name, passed as the "username" query
 * parameter with a max age of 300 set on the request. parseResponse reads the "sex" field: null
 * gives Unknown, 1 gives Male and any other integer gives Female. Any parse failure is ignored,
 * leaving the previous value, which starts as Unknown.
 */
package ru.dalmenix.search2.client.commands;

import org.json.JSONObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.enums.Gender;

public class UserNameToGenderCommand implements TaborCommand {
    private String userName;
    private Gender gender = Gender.Unknown;

    public UserNameToGenderCommand(final String userName) {
        this.userName = userName;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();

        request.setMaxAge(300);
        request.setPath("/username_to_sex");
        request.setQueryParameter("username", userName);

        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.getBody(), "UTF-8"));

            if (json.isNull("sex")) gender = Gender.Unknown;
            else {
                int genderCode = json.getInt("sex");
                // Only 1 maps to Male, so both 2 and an unexpected 0 become Female.
                gender = genderCode == 1 ? Gender.Male : Gender.Female;
            }
        }
        catch(final Exception ignored) {}
    }

    public Gender getGender() {
        return gender;
    }
}
