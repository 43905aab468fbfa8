package ru.dalmenix.client.commands.sympathy;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

/**
 * Base class for responses that carry a "user" object. That profile is parsed and cached first,
 * and then the subclass reads the rest of the body.
 */
public abstract class SympathyProfileCommand implements TaborCommand {
	private ProfileData profileData;

	private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
	private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

	@Override
	public final void parseResponse(TaborHttpResponse response) {
		SafeJsonObject json = new SafeJsonObject(response.getBody());
		parseProfileData(json.getJsonObject("user"));
		parseObject(json);
	}

	private void parseProfileData(SafeJsonObject jsonObject) {
		SafeJsonObjectExtended json = new SafeJsonObjectExtended(jsonObject);
		profileData = profileDataRepository.queryProfileData(jsonObject.getLong("id"));
		profileData.profileInfo.name = jsonObject.getString("username");
		profileData.profileInfo.avatar = json.avatar("avatar_url");
		profileData.profileInfo.gender = json.gender("sex");
		profileData.profileInfo.age = jsonObject.getInteger("age");
		profileData.profileInfo.country = json.country("country_id");
		profileData.profileInfo.city = jsonObject.getString("city");
		// online_status and last_visit_time may be absent here. When a key is missing, the cached
		// value is kept, while every other field is read unconditionally.
		if (jsonObject.hasName("online_status")) {
			profileData.profileInfo.onlineStatus = json.onlineStatus("online_status");
		}
		if (jsonObject.hasName("last_visit_time")) {
			profileData.profileInfo.lastVisitTime = json.dateTime("last_visit_time");
		}

		// The small avatar is queued into the image cache before the merged profile is saved.
		imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
		profileDataRepository.insertProfileData(profileData);
	}

	public ProfileData profileData() {
		return profileData;
	}

	protected abstract void parseObject(SafeJsonObject jsonObject);
}
