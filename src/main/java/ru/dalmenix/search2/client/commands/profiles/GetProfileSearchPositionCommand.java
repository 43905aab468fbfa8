/*
 * Asks the server for the current user's search rating and copies it into the stored profile.
 * makeRequest builds a v2 query on /users with the current profile's id and a flag that requests
 * search_rating. parseResponse reads the returned id, position and ladder, saves them through the
 * profile DAO, and mirrors the position in the public rate field.
 */
package ru.dalmenix.search2.client.commands.profiles;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.CurrentProfileProvider;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetProfileSearchPositionCommand implements TaborCommand {
    /**
     * Stays 0 until parseResponse has run; after that it holds the same position that was written
     * to the stored profile.
     */
    public int rate = 0;
	
	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setPath("/users");
        request.setVersion("v2");
		request.setQueryParameter("id", String.valueOf(ownerProfileProvider.loadCurrentProfile().id));
        request.setQueryParameter("require[search_rating]", "true");
        return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject js = new SafeJsonObject(response.getBody());
		// The profile is loaded by the id in the reply, not by the id that was sent.
		ProfileData data = profilesDao.loadProfile(js.getLong("id"));
		data.profileInfo.rate = js.getJsonObject("search_rating").getInteger("position");
		// True only when ladder equals "country" ignoring case, so "Country" gives true and any
		// other value gives false.
		data.profileInfo.rateAtCountry = js.getJsonObject("search_rating").getString("ladder").equalsIgnoreCase("country");
        profilesDao.saveProfile(data);
        rate = data.profileInfo.rate;
	}



    private final ProfileDao profilesDao;
    private final CurrentProfileProvider ownerProfileProvider;
    public static enum Type{AtCountry, AtCity }

    /**
     * Both services are fetched once here and used later by makeRequest and parseResponse.
     */
    public GetProfileSearchPositionCommand(){
        profilesDao = ServiceLocator.getService(ProfileDao.class);
        ownerProfileProvider = ServiceLocator.getService(CurrentProfileProvider.class);
    }
}
