/*
 * A mutable holder for one event. The constructor sets only profileDao. Every other field starts
 * at Java's default (0, false or null) until it is assigned. photos holds FriendPhotoData items,
 * each carrying its own photo repository.
 */
package events;

import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.enums.EventType;
import ru.dalmenix.search2.data.enums.PhotoBlockReason;

/**
 * Event row as EventsRepository reads it from the EVENTS table.
 */
public class EventsState {
    public final ProfileDao profileDao;
    public int page;
    public int position;
    public long id;
    public EventType type;
    public long profileFromId;
    public long profileToId;
    public long sourceId;
    public Avatar photo;
    public long albumId;
    public String message;
    public DateTime putTime;
    public long photoUserId;
    public boolean anonymous;
    public long giftId;
    public PhotoBlockReason photoBlockReason;
    public long statusUserId;
    public List<FriendPhotoData> photos;

    public EventsState(ProfileDao profileDao) {
        this.profileDao = profileDao;
    }
}
