/*
 * Saves VIP message-filter settings with a PUT to the same path the VIP purchase posts to.
 * makeBody places an on or off switch at the top level and nests the filter details under
 * "vip_messages_filter". Those details are the age range, a yes or no photo flag, the CountryMap
 * id and the gender. parseResponse throws unless the reply status is "updated" in any letter case.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.CountryMap;
import ru.dalmenix.structures.VipSettingsData;

public class PutVipSettingsCommand implements TaborCommand {
    private final VipSettingsData vipSettingsData;

    public PutVipSettingsCommand(VipSettingsData vipSettingsData) {
        this.vipSettingsData = vipSettingsData;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setPath("/services/vips");
        request.setMethod("PUT");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var responseJson = new SafeJsonObject(response.getBody());
        if (!responseJson.getString("status").equalsIgnoreCase("updated")) {
            throw new RuntimeException("The status is not updated");
        }
    }

    private byte[] makeBody() {
        var json = new SafeJsonObject();
        var vipMessagesJson = new SafeJsonObject();
        // Gender is sent as the enum constant's position, so the first constant gives "0", and
        // reordering the constants changes what is sent.
        var sex = vipSettingsData.messagesFilterGender.ordinal();
        json.setString("messages_filter", vipSettingsData.messagesFilter ? "on" : "off");
        // Both ages go out as given, with no check here that from_age is not above to_age.
        vipMessagesJson.setInteger("from_age", vipSettingsData.messagesFilterFromAge);
        vipMessagesJson.setInteger("to_age", vipSettingsData.messagesFilterToAge);
        vipMessagesJson.setString("photos", vipSettingsData.messagesFilterPhotos ? "yes" : "no");
        vipMessagesJson.setInteger("country_id", CountryMap.instance().idByCountry(vipSettingsData.messagesFilterCountry));
        vipMessagesJson.setString("sex", String.valueOf(sex));
        // The nested filter values are included whether messagesFilter is on or off.
        json.setObject("vip_messages_filter", vipMessagesJson);
        return json.toBytes();
    }
}
