/*
 * Finds the owner's profile. When credentials are stored it loads the profile for their user id
 * through ProfileDataRepository; otherwise it returns a bare ProfileData with id 0.
 */
package ru.dalmenix.repositories;

import org.quanotro.utils.SharedDataService;

import ru.dalmenix.structures.CredentialsData;
import ru.dalmenix.structures.ProfileData;

public class OwnerProfileProvider {

    private final ProfileDataRepository profileDataRepository;
    private final SharedDataService sharedDataService;

    public OwnerProfileProvider(ProfileDataRepository profileDataRepository, SharedDataService sharedDataService) {
        this.profileDataRepository = profileDataRepository;
        this.sharedDataService = sharedDataService;
    }

    public ProfileData getOwnerProfile() {
        // With no stored credentials the result has id 0, which createMessage then uses as fromId.
        if (sharedDataService.hasData(CredentialsData.class)) {
            CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
            return profileDataRepository.queryProfileData(credentialsData.userId);
        } else {
            return new ProfileData(0L);
        }
    }
}
