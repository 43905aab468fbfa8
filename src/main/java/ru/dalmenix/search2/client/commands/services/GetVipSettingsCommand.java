/*
 * Reads VIP settings from /services/vips with caching off and copies them into one
 * VipSettingsData. parseResponse reads top-level switches and the nested vip_messages_filter
 * object, turning string flags into booleans. getVipSettingsData returns the same instance each
 * time, so its values are those of the last parse.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.VipSettingsData;

public class GetVipSettingsCommand implements TaborCommand
{
    /**
     * Final and filled in place, so callers holding the returned object also see the values from
     * later parses.
     */
    private final VipSettingsData vipSettingsData = new VipSettingsData();

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/services/vips");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
        // Unlike the state readers, this command checks nothing for null. vip_messages_filter and
        // every key are read unconditionally.
        SafeJsonObject jsonMessagesFilter = jsonObject.getJsonObject("vip_messages_filter");
        SafeJsonObjectExtended jsonMessagesFilterExtended = new SafeJsonObjectExtended(jsonMessagesFilter);

        vipSettingsData.endDate = jsonObjectExtended.dateTime("end_date");
        // A switch maps to true only for "on", ignoring case: "ON" gives true and "off" gives
        // false.
        vipSettingsData.messagesFilter = jsonObject.getString("messages_filter").equalsIgnoreCase("on");
        vipSettingsData.messagesFilterGender = jsonMessagesFilterExtended.gender("sex");
        vipSettingsData.messagesFilterCountry = jsonMessagesFilterExtended.country("country_id");
        // The photos filter uses "yes" rather than "on" as its true value.
        vipSettingsData.messagesFilterPhotos = jsonMessagesFilter.getString("photos").equalsIgnoreCase("yes");
        vipSettingsData.messagesFilterFromAge = jsonMessagesFilter.getInteger("from_age");
        // The age range is copied as two integers from from_age and to_age, with no reordering or
        // checks.
        vipSettingsData.messagesFilterToAge = jsonMessagesFilter.getInteger("to_age");
        vipSettingsData.goUp = jsonObject.getString("goup").equalsIgnoreCase("on");
        vipSettingsData.sympathyUnlim = jsonObject.getString("sympathy_unlim").equalsIgnoreCase("on");
        vipSettingsData.invisible = jsonObject.getString("invisible").equalsIgnoreCase("on");
        vipSettingsData.stopSearch = jsonObject.getString("stop_search").equalsIgnoreCase("on");
    }
    //endregion

    public VipSettingsData getVipSettingsData()
    {
        return vipSettingsData;
    }
}
