/*
 * Finds the profile for the user id in the saved UserData. When no UserData is stored, it returns
 * a ProfileData built from 0L.
 */
package app.data;

import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.UserData;
import ru.dalmenix.search2.data.enums.Country;
import ru.dalmenix.search2.utils.utils.SharedDataService;

public class CurrentProfileProvider {

    private final ProfileDao profiles;
    private final SharedDataService sharedData;

    public CurrentProfileProvider(ProfileDao profiles, SharedDataService sharedData) {
        this.profiles = profiles;
        this.sharedData = sharedData;
    }

    public ProfileData getCurrentProfile() {
        UserData userData = sharedData.loadData(UserData.class);
        if (userData != null) {
            return profiles.loadProfile(userData.userId);
        } else
            return new ProfileData(0L);
    }

    public Boolean isInBelarus() {
        ProfileData currentProfile = getCurrentProfile();
        // Reads profileInfo from whatever getCurrentProfile returns, including the 0L fallback.
        return currentProfile.profileInfo.country == Country.Belarus;
    }
}
