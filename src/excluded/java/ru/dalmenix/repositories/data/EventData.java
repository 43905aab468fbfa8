/*
 * Holds one event record in public fields and turns its two profile ids into profile objects when
 * asked, through the repository passed in at construction.
 */
package ru.dalmenix.repositories.data;

import java.util.Collection;

import org.joda.time.DateTime;

import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.EventType;

public class EventData {
    /**
     * Queried on every getProfileFrom and getProfileTo call; this class keeps no fetched profile.
     */
    private final ProfileDataRepository profileDataRepository;
    public long id;
    public long profileIdFrom;
    public long profileIdTo;
    public int page;
    public int position;
    public EventType eventType;
    public DateTime putTime;
    public Avatar photoUrl;
    public long photoUserId;
    public long sourceId;
    public String message;
    public long albumId;
    public Collection<EventPhotoData> friendPhotos;
    public boolean anonymous;
    public long giftId;

    public EventData(ProfileDataRepository profileDataRepository) {
        this.profileDataRepository = profileDataRepository;
    }

    /**
     * Queries the repository with the current profileIdFrom each time, so changing the field later
     * changes what is returned.
     */
    public ProfileData getProfileFrom() {
        return profileDataRepository.queryProfileData(profileIdFrom);
    }

    public ProfileData getProfileTo() {
        return profileDataRepository.queryProfileData(profileIdTo);
    }
}
