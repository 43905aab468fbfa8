/*
 * Changes the account's birth date with a PUT to /users. On success it records the new date in the
 * cached profile and marks the date as no longer changeable.
 */
package ru.dalmenix.client.commands.profiles;

import org.joda.time.LocalDate;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class PutBirthDateCommand implements TaborCommand {
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository)ServiceLocator.getService(ProfileDataRepository.class);
    private final long profileId;
    private final LocalDate birthDate;

    public PutBirthDateCommand(long profileId, LocalDate birthDate) {
        this.profileId = profileId;
        this.birthDate = birthDate;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/users");
        request.setMethod("PUT");
        request.setBody(this.createBody());
        return request;
    }

    private byte[] createBody() {
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonObject profile = new SafeJsonObject();
        // The date is split into three keys for day, month and year, and only the day is sent as a
        // string; for example 9 July 2001 gives "9", 7 and 2001.
        profile.setString("birthdate(3i)", String.valueOf(this.birthDate.getDayOfMonth()));
        profile.setInteger("birthdate(2i)", this.birthDate.getMonthOfYear());
        profile.setInteger("birthdate(1i)", this.birthDate.getYear());
        body.setObject("profile", profile);
        return body.toBytes();
    }

    /**
     * mayChangeBirthDate is cleared before storing, so the cached profile reports the date as
     * fixed; the profile must already be in the repository.
     */
    public void parseResponse(TaborHttpResponse response) {
        ProfileData profileData = this.profileDataRepository.queryProfileData(this.profileId);
        profileData.profileInfo.mayChangeBirthDate = false;
        profileData.profileInfo.birthdate = this.birthDate;
        this.profileDataRepository.insertProfileData(profileData);
    }
}
