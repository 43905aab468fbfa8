package ru.dalmenix.search2.client.commands;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;

/**
 * Команда получения текущего времени сервера.
 */
public class GetServerTimeCommand implements TaborCommand
{
	// region Variables

	private DateTime time = DateTime.now();

	// endregion

	// region AsyncCommand

	@Override
	public TaborHttpRequest makeRequest()
	{
		final TaborHttpRequest request = new TaborHttpRequest();
		request.setCacheEnabled(false);
		request.setPath("/time");
		request.setNeedAuthorization(false);
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response)
	{
		// Until a response is parsed, time holds the local time at which the command was created.
		final SafeJsonObject jo = new SafeJsonObject(response.getBody());

		// Сервер может вернуть время как с миллисекундами, так и без них
		try
		{
			time = DateTime.parse(jo.getString("time"), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ"));
		}
		catch (final Exception e)
		{
			// Runs only when the format with milliseconds fails. If this parse also throws, the
			// exception leaves the method and time keeps its previous value.
			time = DateTime.parse(jo.getString("time"), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
		}
	}

	// endregion

	// region GetServerTimeProperties

	public DateTime getTime()
	{
		return time;
	}

	// endregion
}
