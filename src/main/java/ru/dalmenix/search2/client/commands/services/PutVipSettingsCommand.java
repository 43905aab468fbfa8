/*
 * Sends the VIP incoming-message filter settings held in a VipSettingsData as a PUT, then checks
 * that the server reports them updated. makeBody puts the on/off switch at the top level and nests
 * the filter criteria under "vip_messages_filter": age range, photo requirement, country id and
 * sex. makeRequest attaches that body, and parseResponse throws unless "status" equals "updated",
 * ignoring case.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.VipSettingsData;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutVipSettingsCommand implements TaborCommand {
    private final VipSettingsData vipSettingsData;

    public PutVipSettingsCommand(VipSettingsData vipSettingsData) {
        this.vipSettingsData = vipSettingsData;
    }

    private byte[] makeBody() {
        SafeJsonObject jsonCmd = new SafeJsonObject();
        SafeJsonObject jsonElement = new SafeJsonObject();
        // The gender goes out as the enum constant's ordinal, so reordering the enum's constants
        // changes what the server receives; for example, the first constant is sent as "0".
        final int allGenderId = vipSettingsData.messagesFilterGender.ordinal() ;
        jsonCmd.setString("messages_filter", vipSettingsData.messagesFilter? "on" : "off");
        jsonElement.setInteger("from_age", vipSettingsData.messagesFilterFromAge);
        jsonElement.setInteger("to_age", vipSettingsData.messagesFilterToAge);
        jsonElement.setString("photos", vipSettingsData.messagesFilterPhotos ? "yes" : "no");
        // The country object is turned into its numeric id through the shared CountryMap lookup.
        jsonElement.setInteger("country_id", CountryMap.instance().idByCountry(vipSettingsData.messagesFilterCountry));
        // The ordinal is written as a string, not as an integer.
        jsonElement.setString("sex", String.valueOf(allGenderId));

        jsonCmd.setObject("vip_messages_filter", jsonElement);
        return jsonCmd.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // This factory takes the path first and the method second, the reverse of the
        // RequestFactory calls in the other commands.
        final TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/services/vips", "PUT");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonResponse = new SafeJsonObject(response.getBody());
        String status = jsonResponse.getString("status");
        if(!status.equalsIgnoreCase("updated")) {
            throw new RuntimeException("The status is not updated");
        }
    }
}
