/*
 * Changes the visibility of all gifts the current user received. setVisible sets the flag, and
 * makeRequest sends it in a PUT body to the bulk update path. On an "updated" status,
 * parseResponse applies the same flag to every locally stored gift of the current profile; any
 * other status throws.
 */
package ru.dalmenix.search2.client.commands.gifts;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.dao.GiftRepository;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Изменяет видимость всех полученных подарков
 */
public class PutUserGiftsUpdateCommand implements TaborCommand {

	/**
	 * Boxed so that null means unset: the body is then an empty JSON object, and a successful
	 * response changes nothing locally.
	 */
	private Boolean visible;

	private final CurrentProfileProvider ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
	private final GiftRepository giftDataRepository = ServiceLocator.getService(GiftRepository.class);

	private byte[] createBody() {
		SafeJsonObject object = new SafeJsonObject();

		if (visible != null) {
			object.setBoolean("visible", visible);
		}

		// With visible set to true the body is {"visible":true}; when it is unset the body is {}.
		return object.toBytes();
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = TaborHttpRequestFactory.create("/user_gifts/update_all", "PUT");

		request.setBody(createBody());

		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject responseObject = new SafeJsonObject(response.getBody());

		String status = responseObject.getString("status");
		if (status.equals("updated")) {
			if (visible != null) {
				// The owner id is taken from the current profile at parse time, not when the
				// command was built.
				long ownerId = ownerProfileProvider.loadCurrentProfile().id;
				synchronized (giftDataRepository.database) {
					// The flag is written as "1" or "0", so visible true sets VISIBLE to 1 on
					// every row with this owner's PROFILE_ID.
					giftDataRepository.execute("UPDATE GIFTS SET VISIBLE = ? WHERE PROFILE_ID = ?",
							String.valueOf(visible ? 1 : 0),
							String.valueOf(ownerId));
				}
			}
		}
		else {
			// Any status other than "updated" ends here, and no local row is changed.
			throw new MessageRuntimeException("Failed to update gifts");
		}
	}

	/**
	 * Видимость всех подарков
	 * @param visible видимость
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
