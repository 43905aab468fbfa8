/*
 * Requests one page of the sympathy rating, filtered by gender, period and age bracket. Each
 * returned item that carries a user becomes a rating entry whose profile is merged into the stored
 * profile. All of those profiles are then saved in one batch. makeRequest builds the GET query.
 * parseResponse fills the entry list and reads a separate position and score from the indicators
 * object. The accessors only return what parseResponse stored, so before it runs they give an
 * empty list and zeros.
 */
package ru.dalmenix.client.commands.sympathy;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.SympathyRatingData;
import ru.dalmenix.structures.enums.Gender;
import ru.dalmenix.structures.enums.RatingAge;
import ru.dalmenix.structures.enums.RatingPeriod;

public class GetSympathyRatingCommand implements TaborCommand {
	/**
	 * Sent as the limit parameter, so one call yields at most 14 entries.
	 */
	public static final int ITEMS_PER_PAGE = 14;

	private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
	private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

	/**
	 * Only ever appended to and never cleared, so parsing a second response adds its entries after
	 * the first.
	 */
	private List<SympathyRatingData> ratingDataList = new ArrayList<>();

	private final int page;
	private final Gender gender;
	private final RatingPeriod period;
	private final RatingAge age;

	private int position;
	private int score;

	public GetSympathyRatingCommand(int page, Gender gender, RatingPeriod period, RatingAge age) {
		this.page = page;
		this.gender = gender;
		this.period = period;
		this.age = age;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setPath("/fenbefen/rating");
		request.setCacheEnabled(false);

		// Each of these eight lines asks for one user field in every item, and parseProfileData
		// reads exactly these eight fields back.
		request.setQueryParameter("require[items][]", "username", false);
		request.setQueryParameter("require[items][]", "city", false);
		request.setQueryParameter("require[items][]", "avatar_url", false);
		request.setQueryParameter("require[items][]", "sex", false);
		request.setQueryParameter("require[items][]", "age", false);
		request.setQueryParameter("require[items][]", "online_status", false);
		request.setQueryParameter("require[items][]", "last_visit_time", false);
		request.setQueryParameter("require[items][]", "country_id", false);

		// The page number is sent unchanged, whereas GetSympathyCommand adds one to its page.
		request.setQueryParameter("page", String.valueOf(page));
		request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));

		// Each filter is a two-way choice, so any value other than the tested constant, null
		// included, selects the second string. For example, a null age is sent as "old".
		request.setQueryParameter("age", age == RatingAge.Below30 ? "young" : "old");
		request.setQueryParameter("period", period == RatingPeriod.Week ? "week" : "day");
		request.setQueryParameter("sex", gender == Gender.Male ? "men" : "women");

		// Asks the server for the indicators object, which parseResponse reads for the separate
		// score and position.
		request.setQueryParameter("require[indicators]", "true");

		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		String responseBody = new String(response.getBody());
		SafeJsonObject json = new SafeJsonObject(responseBody);

		SafeJsonArray jsonItems = json.getJsonArray("items");
		SafeJsonObject jsonIndicators = json.getJsonObject("indicators");

		List<ProfileData> profileDataList = new ArrayList<>();

		for (int i = 0; i < jsonItems.length(); i++) {
			SafeJsonObject jsonObject = jsonItems.getJsonObject(i);

			// Items whose user is null are skipped, so the list can be shorter than the page and
			// entry positions come from the server rather than the item index.
			if (!jsonObject.isNull("user")) {
				SafeJsonObject jsonUser = jsonObject.getJsonObject("user");
				SympathyRatingData data = new SympathyRatingData();
				data.profileData = parseProfileData(jsonUser);
				data.position = jsonObject.getInteger("position");
				data.score = jsonObject.getInteger("score");
				ratingDataList.add(data);
				profileDataList.add(data.profileData);
			}
		}

		// Read after the loop from the indicators object, independently of the items.
		score = jsonIndicators.getInteger("score");
		position = jsonIndicators.getInteger("position");

		// The profiles are written once, as one list, after every item has been parsed.
		profileDataRepository.insertProfileDataList(profileDataList);
	}

	public List<SympathyRatingData> sympathyRatingDataList() {
		return ratingDataList;
	}

	public int position() {
		return position;
	}

	public int score() {
		return score;
	}

	/**
	 * Starts from the stored profile for the id and overwrites the eight requested fields. It
	 * queues the small avatar into the image cache and returns the profile without saving it,
	 * because parseResponse saves all profiles together.
	 */
	private ProfileData parseProfileData(SafeJsonObject jsonObject) {
		SafeJsonObjectExtended json = new SafeJsonObjectExtended(jsonObject);
		ProfileData profileData = profileDataRepository.queryProfileData(jsonObject.getLong("id"));
		profileData.profileInfo.name = jsonObject.getString("username");
		profileData.profileInfo.avatar = json.avatar("avatar_url");
		profileData.profileInfo.gender = json.gender("sex");
		profileData.profileInfo.age = jsonObject.getInteger("age");
		profileData.profileInfo.country = json.country("country_id");
		profileData.profileInfo.city = jsonObject.getString("city");
		profileData.profileInfo.onlineStatus = json.onlineStatus("online_status");
		profileData.profileInfo.lastVisitTime = json.dateTime("last_visit_time");
		imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
		return profileData;
	}
}
