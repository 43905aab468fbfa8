/*
 * Asks the server, without authorization, which country the caller's IP belongs to, and keeps the
 * answer as an id and name. If the body cannot be read as UTF-8 JSON with id and name, the
 * exception is swallowed and the default IdNameData(0, "") stays.
 */
package ru.dalmenix.search2.client.commands;

import org.json.JSONObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.enums.Country;

/**
 * Команда определения страны по IP-адресу.
 */
public class IpToCountryCommand implements TaborCommand
{
	// region Variables

	/**
	 * Идентификатор и название страны.
	 */
	private IdNameData country = new IdNameData(0, "");

	// endregion

	// region AsyncCommand

	@Override
	public TaborHttpRequest makeRequest()
	{
		final TaborHttpRequest request = new TaborHttpRequest();
		request.setMaxAge(5 * 60);
		request.setPath("/ip_to_country");
		request.setNeedAuthorization(false);
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		JSONObject jo;
		try
		{
			jo = new JSONObject(new String(response.getBody(), "UTF-8"));
			country = new IdNameData(jo.getInt("id"), jo.getString("name"));
		}
		catch (final Exception ex)
		{}
	}

	// endregion

	// region IpToCountryProperties

	public IdNameData getCountryIdName()
	{
		return country;
	}

	public Country getCountry()
	{
		// Maps the stored id through CountryMap; after a failed parse this is the lookup for id 0.
		return CountryMap.instance().countryById(country.id);
	}

	// endregion
}
