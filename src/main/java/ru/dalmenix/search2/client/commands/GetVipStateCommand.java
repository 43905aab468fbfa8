package ru.dalmenix.search2.client.commands;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;

/**
 * Команды загрузки информации, является ли пользователь випом.
 */
public class GetVipStateCommand implements TaborCommand
{
	// region Variables

	/**
	 * Признак, является ли пользователь випом.
	 */
	private boolean isVip;

	// endregion

	// region Arguments

	/**
	 * Идентификатор пользователя.
	 */
	private final long id;

	/**
	 * Конструктор.
	 *
	 * @param id Идентификатор пользователя.
	 */
	public GetVipStateCommand(long id)
	{
		this.id = id;
	}

	// endregion

	// region AsyncCommand

	@Override
	public TaborHttpRequest makeRequest()
	{
		final TaborHttpRequest request = new TaborHttpRequest();
		request.setCacheEnabled(false);
		request.setPath("/users");
		request.setQueryParameter("id", "" + id);
		// Only the vip field is requested, so the response profile carries nothing else.
		request.setQueryParameter("require[profile][]", "vip", false);
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		final SafeJsonObject jo = new SafeJsonObject(response.getBody());
		final SafeJsonObject jv = jo.getJsonObject("profile");
		// Read here as a JSON boolean, while the search response holds vip as text.
		final boolean vip = jv.getBoolean("vip");

		isVip = vip;
	}

	// endregion

	// region GetVipStateProperties

	public boolean isVip()
	{
		return isVip;
	}

	// endregion
}
