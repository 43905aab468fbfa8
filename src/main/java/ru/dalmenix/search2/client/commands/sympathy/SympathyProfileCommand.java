/*
 * Base for commands whose response carries a "user" object. The final parseResponse always handles
 * that user first: it merges the fields into the stored profile, queues the small avatar into the
 * image cache and saves the profile. It then passes the whole response to the subclass's
 * parseObject. So the profile is already saved when parseObject runs, and profileData() returns
 * null until parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.image_loader.ImageLoader;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.ProfileData;

public abstract class SympathyProfileCommand implements TaborCommand {
	private ProfileData profileData;

	private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
	private final ImageLoader imageLoader = ServiceLocator.getService(ImageLoader.class);

	@Override
	public final void parseResponse(TaborHttpResponse response) {
		SafeJsonObject json = new SafeJsonObject(response.getBody());
		// The profile step runs before parseObject, so subclasses can rely on the saved profile.
		parseProfileData(json.getJsonObject("user"));
		parseObject(json);
	}

	/**
	 * Loads the stored profile for the id and overwrites its fields from the user object. The
	 * result stays in the field read by profileData().
	 */
	private void parseProfileData(SafeJsonObject jsonObject) {
		SafeJsonObjectExtended json = new SafeJsonObjectExtended(jsonObject);
		profileData = profileDataRepository.loadProfile(jsonObject.getLong("id"));
		profileData.profileInfo.name = jsonObject.getString("username");
		profileData.profileInfo.avatar = json.avatar("avatar_url");
		profileData.profileInfo.gender = json.gender("sex");
		profileData.profileInfo.age = jsonObject.getInteger("age");
		profileData.profileInfo.country = json.country("country_id");
		profileData.profileInfo.city = jsonObject.getString("city");
		// online_status and last_visit_time are optional: when a key is absent, the stored value
		// is kept. The six fields above are always overwritten.
		if (jsonObject.hasName("online_status")) {
			profileData.profileInfo.onlineStatus = json.onlineStatus("online_status");
		}
		if (jsonObject.hasName("last_visit_time")) {
			profileData.profileInfo.lastVisitTime = json.dateTime("last_visit_time");
		}

		// The small avatar is queued before the profile is saved, and both happen on each parse.
		imageLoader.loadImageToCache(profileData.profileInfo.avatar.toSmall());
		profileDataRepository.saveProfile(profileData);
	}

	public ProfileData profileData() {
		return profileData;
	}

	/**
	 * Receives the top-level response object, not the nested user object.
	 */
	protected abstract void parseObject(SafeJsonObject jsonObject);
}
