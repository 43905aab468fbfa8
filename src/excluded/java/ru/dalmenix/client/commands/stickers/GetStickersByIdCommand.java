/*
 * Loads a single sticker group with an uncached GET to /stickers/{groupId}, passing user_id as a
 * query parameter. parseResponse builds a GetStickersCommand.StickersGroupData from the reply. The
 * group id and name come from a nested "set" object, while own, free and the sticker ids come from
 * the top level. getStickersGroupData returns that result.
 */
package ru.dalmenix.client.commands.stickers;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.OwnerProfileProvider;

public class GetStickersByIdCommand implements TaborCommand {

	private final OwnerProfileProvider ownerProfileProvider = ServiceLocator.getService(OwnerProfileProvider.class);

	/**
	 * Starts as an empty group, so the getter never returns null before parseResponse. Until then
	 * its ids array is null and its id is 0.
	 */
	private GetStickersCommand.StickersGroupData stickersGroupData = new GetStickersCommand.StickersGroupData();

	private final long groupId;
	private final long userId;

	/**
	 * The user id is read from the owner profile once, at construction, so the provider must
	 * already hold a profile when this constructor runs.
	 */
	public GetStickersByIdCommand(long groupId) {
		this.groupId = groupId;
		this.userId = ownerProfileProvider.getOwnerProfile().id;
	}

	public GetStickersByIdCommand(long groupId, long userId) {
		this.groupId = groupId;
		this.userId = userId;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setCacheEnabled(false);
		request.setMethod("GET");
		// Example: groupId 42 and userId 7 give the path "/stickers/42" with query parameter
		// user_id set to "7".
		request.setPath(String.format("/stickers/%d", groupId));
		request.setQueryParameter("user_id", String.valueOf(userId));
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject rawData = new SafeJsonObject(response.getBody());
		stickersGroupData = parseStickersGroup(rawData);
	}

	private GetStickersCommand.StickersGroupData parseStickersGroup(SafeJsonObject raw) {
		GetStickersCommand.StickersGroupData data = new GetStickersCommand.StickersGroupData();
		// Unlike the list reply in GetStickersCommand, the group id here is "set_id" inside "set",
		// and the sticker ids are under "stickers" rather than "ids".
		SafeJsonObject rawSet = raw.getJsonObject("set");
		data.id = rawSet.getLong("set_id");
		data.name = rawSet.getString("desc");
		data.own = raw.getBoolean("own");
		data.free = raw.getBoolean("free");
		data.ids = raw.getLongArray("stickers");
		return data;
	}

	public GetStickersCommand.StickersGroupData getStickersGroupData() {
		return stickersGroupData;
	}

	public static class StickersGroupData {
		public long id;
		public boolean free;
		public boolean own;
		public Long[] ids;
		public String name;

		public String getPreviewUrl() {
			return String.format("https://images.example/stickers/%d_preview_32.png", id);
		}

		/**
		 * Produces one URL per sticker id, in array order. ids must be set, because a null array
		 * makes ids.length throw NullPointerException.
		 */
		public String[] getStickersUrls() {
			String[] urls = new String[ids.length];
			for (int i = 0; i < ids.length; i++) {
				urls[i] = String.format("https://images.example/stickers/%d_%d_128.png", id, ids[i]);
			}
			return urls;
		}
	}
}
