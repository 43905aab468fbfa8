/*
 * Sends an age range as a JSON POST body with from_age and to_age to the same settings endpoint
 * that GetSympathySettingsCommand reads. The two ages are passed as given, with no ordering check,
 * and the reply is ignored.
 */
package ru.dalmenix.client.commands.sympathy;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostSympathySettingsCommand implements TaborCommand {
    private final int fromAge;
    private final int toAge;

    public PostSympathySettingsCommand(int fromAge, int toAge) {
        this.fromAge = fromAge;
        this.toAge = toAge;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/fenbefen/setting");

        SafeJsonObject json = new SafeJsonObject();
        json.setInteger("from_age", fromAge);
        json.setInteger("to_age", toAge);
        request.setBody(json.toBytes());

        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {}
}
