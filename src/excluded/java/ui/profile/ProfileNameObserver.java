/*
 * LiveData observer that copies the profile name from each emitted ProfileData into the owning
 * view model's profileName field.
 */
package ui.profile;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.data.ProfileData;

public final class ProfileNameObserver implements Observer {
    public final PhotosViewModel owner;

    public ProfileNameObserver(PhotosViewModel photosViewModel) {
        this.owner = photosViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ProfileData profileData = (ProfileData) value;
        ProfileData.ProfileInfo profileInfo;
        String name;
        // A null profile, null profile info or null name all store the empty string, so
        // profileName never becomes null through this observer.
        if (profileData == null || (profileInfo = profileData.profileInfo) == null || (name = profileInfo.name) == null) {
            name = "";
        }
        this.owner.profileName = name;
    }
}
