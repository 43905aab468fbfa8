/*
 * Sends the chosen age range as a JSON POST to "/fenbefen/setting" with the fields from_age and
 * to_age. The reply is not read, so nothing is stored locally.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostSympathySettingsCommand implements TaborCommand {
    private final int fromAge;
    private final int toAge;

    /**
     * Both ages are sent exactly as given, with no range or order check in this class.
     */
    public PostSympathySettingsCommand(int fromAge, int toAge) {
        this.fromAge = fromAge;
        this.toAge = toAge;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/fenbefen/setting");
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setInteger("from_age", fromAge);
        jsonObject.setInteger("to_age", toAge);
        request.setBody(jsonObject.toBytes());
        return request;
    }

    /**
     * The body is ignored, so success leaves no local state to update.
     */
    @Override
    public void parseResponse(TaborHttpResponse response) {

    }
}
