/*
 * Buys a sticker group by POSTing its id and the user id to /stickers, then charges the purchase
 * against the owner's stored balance. parseResponse requires a "status" of "bought", in any letter
 * case, and throws a RuntimeException otherwise. On success it subtracts the cost given to the
 * constructor, not a value from the reply, and writes the owner profile back through
 * ProfileDataRepository.
 */
package ru.dalmenix.client.commands.stickers;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class PostStickersBuyCommand implements TaborCommand {

	private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);
	private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);

	private final int cost;
	private final long id;
	private final long userId;

	public PostStickersBuyCommand(int cost, long id, long userId) {
		this.cost = cost;
		this.id = id;
		this.userId = userId;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("POST");
		request.setPath("/stickers");
		request.setBody(makeBody());
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject rawData = new SafeJsonObject(response.getBody());
		if (!rawData.getString("status").equalsIgnoreCase("bought"))
			throw new RuntimeException("Buy stickers command responded a not bought status");

		// Example: a balance of 100 and a cost of 30 leave 70 in the saved profile. Each
		// parseResponse call subtracts again, so it must run once per purchase.
		ProfileData data = ownerProfileProvider.getOwnerProfile();
		data.profileInfo.balance -= cost;
		profileDataRepository.insertProfileData(data);
	}

	private byte[] makeBody() {
		SafeJsonObject data = new SafeJsonObject();
		data.setLong("id", id);
		data.setLong("user_id", userId);
		return data.toBytes();
	}
}
