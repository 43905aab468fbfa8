/*
 * Fetches one page of the gifts a profile received and stores them locally. makeRequest asks for
 * that page with a fixed page size and with both items and the counter included. parseResponse
 * turns each item into a GiftData tagged with its page and position, records each sender's name
 * and gender, reads the page count, and then saves the profiles and gifts in two batches. getList
 * and getPagesCount return what the last parse filled in.
 */
package ru.dalmenix.search2.client.commands.gifts;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.dao.GiftRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.GiftData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Возвращает список подарков пользователя
 */
public class GetUserGiftsCommand implements TaborPaginationCommand<GiftData> {

	/**
	 * Sent as the limit query parameter on every request and fixes how many positions a page
	 * holds.
	 */
	public static final int ITEMS_PER_PAGE = 20;

	private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
	private final GiftRepository giftDataRepository = ServiceLocator.getService(GiftRepository.class);

	/**
	 * Filled by parseResponse and returned directly by getList; nothing clears it, so parsing
	 * twice on one instance appends to it.
	 */
	private final ArrayList<GiftData> giftDataList = new ArrayList<>();

	private final long profileId;
	/**
	 * Zero-based here: makeRequest sends page + 1, so page 0 requests server page 1, while stored
	 * gifts keep the zero-based value.
	 */
	private final int page;

	/**
	 * Stays 0 until a response has been parsed.
	 */
	private int pagesCount;

	public GetUserGiftsCommand(long profileId, int page) {
		this.profileId = profileId;
		this.page = page;
	}

	@Override
	public List<GiftData> getList() {
		return giftDataList;
	}

	@Override
	public int getPagesCount() {
		return pagesCount;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();

		request.setPath("/user_gifts/" + profileId);
		// For example, page 2 is sent as "3".
		request.setQueryParameter("page", String.valueOf(page + 1));
		request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));

		request.setQueryParameter("require[items]", "true");
		request.setQueryParameter("require[counter]", "true");

		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		// Sender profiles are collected here and saved in one batch after the loop.
		ArrayList<ProfileData> profilesList = new ArrayList<>();

		SafeJsonObject responseObject = new SafeJsonObject(response.getBody());
		SafeJsonArray gifts = responseObject.getJsonArray("items");
		for (int i = 0; i < gifts.length(); i++) {
			SafeJsonObject jsonObject = gifts.getJsonObject(i);

			SafeJsonObject jsonGift = jsonObject.getJsonObject("gift");
			SafeJsonObject jsonUser = jsonObject.getJsonObject("user");
			SafeJsonObjectExtended jsonGiftExt = new SafeJsonObjectExtended(jsonGift);
			SafeJsonObjectExtended jsonUserExt = new SafeJsonObjectExtended(jsonUser);

			// Each gift is keyed by its own id and owned by the requested profileId, not by the
			// sender.
			GiftData item = new GiftData(jsonGift.getLong("id"), profileId, jsonGift.getString("url"));
			item.page = page;
			// Position is the index within this response, so the third item on page 1 gets page 1,
			// position 2.
			item.position = i;
			item.title = jsonGift.getString("title");
			item.description = jsonGift.getString("description");
			item.anonymous = jsonGift.getBoolean("anonymous");
			item.isPrivate = jsonGift.getBoolean("private");
			item.message = jsonGift.getString("message");
			item.visible = jsonGift.getBoolean("visible");
			item.putDate = jsonGiftExt.dateTime("putdate");
			item.userProfileId = jsonUser.getLong("id");
			// A sender counts as deleted only when the item carries a user object whose username
			// is null.
			item.userDeleted = jsonObject.hasName("user") && jsonUser.isNull("username");
			item.price = jsonGift.getInteger("price");
			item.shopItemId = jsonGift.getInteger("item_id");

			// Данные подарка
			giftDataList.add(item);

			// профайл пользователя, от которого подарок
			if (jsonObject.hasName("user")) {
				// Only name and gender of the stored sender profile are overwritten here.
				ProfileData profileData = profilesDao.loadProfile(item.userProfileId);
				profileData.profileInfo.name = jsonUser.getString("username");
				profileData.profileInfo.gender = jsonUserExt.gender("sex");

				// A profile with id 0 is left out of the save batch, so the name and gender just
				// set on it are not stored.
				if (profileData.id != 0) {
					profilesList.add(profileData);
				}
			}
		}

		SafeJsonObject stats = responseObject.getJsonObject("counter");
		// page_count from the counter object becomes the value getPagesCount returns.
		pagesCount = stats.getInteger("page_count");

		// Both saves run once, after every item is parsed and the page count is read.
		profilesDao.saveProfiles(profilesList);

		giftDataRepository.saveGifts(giftDataList);
	}
}
