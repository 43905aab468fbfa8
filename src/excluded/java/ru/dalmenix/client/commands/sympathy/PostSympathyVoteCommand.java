/*
 * Posts a like or no-like vote for one profile, then updates local state. The stored profile is
 * marked as no longer votable, and the ad_user flag is replaced by the value in the server's
 * reply. Counters and the cached sympathy entry change according to the Type the vote came from.
 * Counters move by addValue deltas, so each parse of a response shifts them once more.
 */
package ru.dalmenix.client.commands.sympathy;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.repositories.CountersRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.repositories.SympathyDataRepository;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.SympathyData;
import ru.dalmenix.structures.enums.CounterType;
import ru.dalmenix.structures.enums.SympathyType;

public class PostSympathyVoteCommand extends SympathyProfileCommand {
    private final boolean vote;
    private final long profileId;
    /**
     * Starts as the constructor value sent in the body and is overwritten by the reply's ad_user
     * in parseObject.
     */
    private boolean adUser;
    /**
     * Selects the extra body flag and the counter branch. Like has no branch in parseObject, so
     * for it only the profile flag and adUser change.
     */
    private final Type type;

    private final CountersRepository countersRepository = ServiceLocator.getService(CountersRepository.class);
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final SympathyDataRepository sympathyDataRepository = ServiceLocator.getService(SympathyDataRepository.class);

    public PostSympathyVoteCommand(boolean vote, long profileId, boolean adUser, Type type) {
        this.vote = vote;
        this.profileId = profileId;
        this.adUser = adUser;
        this.type = type;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/fenbefen/votes");

        SafeJsonObject body = new SafeJsonObject();
        body.setLong("user_id", profileId);

        SafeJsonObject voteJsonObject = new SafeJsonObject();
        voteJsonObject.setString("type", vote ? "like" : "nolike");
        // Sent as the strings "true" or "false", not as a JSON boolean.
        voteJsonObject.setString("ad_user", adUser ? "true" : "false");

        body.setObject("vote", voteJsonObject);

        // Only a vote from the Liked list adds from_you_liked, also as a string.
        if (type == Type.Liked) {
            body.setString("from_you_liked", "true");
        }

        request.setBody(body.toBytes());
        return request;
    }

    @Override
    protected void parseObject(SafeJsonObject object) {
        ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        // Cleared and saved for every vote and every type, before anything else is read from the
        // reply.
        profileData.profileInfo.ableToSympathyVote = false;
        profileDataRepository.insertProfileData(profileData);

        adUser = object.getBoolean("ad_user");

        // From Search, a like adds one to the you-like counter and moves the cached entry to the
        // top as YouLike. A no-like changes no counter.
        if (type == Type.Search) {
            if (vote) {
                countersRepository.addValue(CounterType.SympathyYouLikeCount, 1);
                changeVoteStatusOldSympathyData(SympathyType.YouLike);
            }

        } else if (type == Type.Liked) {
            // From Liked, the you-liked counter drops by one for either vote. A like also adds one
            // to the mutual counter and moves the cached entry to the top as Mutual.
            countersRepository.addValue(CounterType.SympathyYouLikedCount, -1);
            if (vote) {
                countersRepository.addValue(CounterType.SympathyMutualCount, 1);
                changeVoteStatusOldSympathyData(SympathyType.Mutual);
            }
        }
    }

    /**
     * Takes the cached entry for this profile, resets its page and position to 0, sets the new
     * type and reinserts it through insertSympathyDataToTop.
     */
    private void changeVoteStatusOldSympathyData(SympathyType sympathyType) {
        SympathyData sympathyDataCached = sympathyDataRepository.querySympathyData(profileId);
        sympathyDataCached.page = 0;
        sympathyDataCached.position = 0;
        sympathyDataCached.sympathyType = sympathyType;
        sympathyDataRepository.insertSympathyDataToTop(sympathyDataCached);
    }

    public boolean adUser() {
        return adUser;
    }

    public Type type() {
        return type;
    }

    public enum Type {
        Liked,
        Search,
        Like
    }
}
