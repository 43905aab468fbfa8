/*
 * Lists sticker groups with an uncached GET to /stickers, whose reply body is parsed as a JSON
 * array of group objects. parseResponse clears the list, then converts each element through
 * parseStickersGroup in array order. getStickersGroupDatas returns the field itself rather than a
 * copy, so a later parseResponse changes what earlier callers hold. StickersGroupData turns a
 * group id and its sticker ids into image URLs.
 */
package ru.dalmenix.search2.client.commands.stickers;

import java.util.ArrayList;
import java.util.Collection;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;

public class GetStickersCommand implements TaborCommand {

	private final ArrayList<StickersGroupData> stickersGroupDatas = new ArrayList<>();

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setCacheEnabled(false);
		request.setMethod("GET");
		request.setPath("/stickers");
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		// Clearing first stops repeated parses on the same instance from piling up duplicate
		// groups.
		stickersGroupDatas.clear();
		SafeJsonArray rawGroupsArray = new SafeJsonArray(response.getBody());
		for (int i = 0; i < rawGroupsArray.length(); i++) {
			SafeJsonObject rawGroup = rawGroupsArray.getJsonObject(i);
			StickersGroupData parsed = parseStickersGroup(rawGroup);
			stickersGroupDatas.add(parsed);
		}
	}

	public Collection<StickersGroupData> getStickersGroupDatas() {
		return stickersGroupDatas;
	}

	private StickersGroupData parseStickersGroup(SafeJsonObject raw) {
		StickersGroupData data = new StickersGroupData();
		data.name = raw.getString("desc");
		data.own = raw.getBoolean("own");
		data.free = raw.getBoolean("free");
		// In this list reply the group id is the top-level "id" and the sticker ids are "ids".
		data.id = raw.getLong("id");
		data.ids = raw.getLongArray("ids");
		return data;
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
		 * Produces one URL per sticker id, in array order, through getStickerUrl. A null ids array
		 * throws NullPointerException on ids.length.
		 */
		public String[] getStickersUrls() {
			String[] urls = new String[ids.length];
			for (int i = 0; i < ids.length; i++) {
				urls[i] = getStickerUrl(id, ids[i]);
			}
			return urls;
		}

		/**
		 * The groupId argument is used as given, not this group's id field. Example: groupId 3 and
		 * stickerId 11 give a URL ending in "3_11_128.png".
		 */
		public String getStickerUrl(long groupId, long stickerId) {
			return String.format("https://images.example/stickers/%d_%d_128.png", groupId, stickerId);
		}
	}
}
