/*
 * Builds a POST request that casts a like or no-like vote on one profile, then brings local state
 * in line with the server's JSON reply. The constructor fetches the counters repository, the
 * profile DAO and the sympathy repository from ServiceLocator and stores the vote, the profile ID,
 * the ad flag and the screen type. makeRequest puts these into the body. parseObject marks the
 * profile as unable to vote, takes ad_user from the reply, and changes counters and the stored
 * sympathy record according to the type. Because adUser is overwritten by the reply, a request
 * built after parsing carries the server's value.
 */
package ru.dalmenix.search2.client.commands.sympathy;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.repositories.CountersRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.SympathyDataRepository;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.SympathyData;
import ru.dalmenix.search2.data.enums.CounterType;
import ru.dalmenix.search2.data.enums.SympathyType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostSympathyVoteCommand extends SympathyProfileCommand {

    private final Type type;

    private final long profileId;

    private final boolean vote;

    /**
     * Not final: it starts as the caller's value, which makeRequest sends, and parseObject
     * replaces it with the reply's ad_user.
     */
    private boolean adUser;

    private final CountersRepository countersRepository;
    private final ProfileDao profilesDao;
    private final SympathyDataRepository sympathyDataRepository;


    public PostSympathyVoteCommand(boolean vote, long profileId, boolean adUser, Type type) {
        countersRepository = ServiceLocator.getService(CountersRepository.class);
        profilesDao = ServiceLocator.getService(ProfileDao.class);
        sympathyDataRepository = ServiceLocator.getService(SympathyDataRepository.class);

        this.vote = vote;
        this.profileId = profileId;
        this.adUser = adUser;
        this.type = type;
    }

    public boolean adUser() {
        return adUser;
    }

    public Type type() {
        return type;
    }

    @Override
    protected void parseObject(SafeJsonObject object) {
        // Runs on every parsed reply, for any type and for a no-like vote too, so the profile is
        // always saved with voting disabled.
        final ProfileData data = profilesDao.loadProfile(profileId);
        data.profileInfo.ableToSympathyVote = false;
        profilesDao.saveProfile(data);

        adUser = object.getBoolean("ad_user");

        // Type.Like reaches neither branch and changes no counters. A Search like adds 1 to both
        // the new and the total you-like counters; a Search no-like changes nothing.
        if (type == Type.Search) {
            if (vote) {
                countersRepository.addValue(CounterType.SympathyNewYouLikeCount, 1);
                countersRepository.addValue(CounterType.SympathyYouLikeCount, 1);
                changeVoteStatusOldSympathyData(SympathyType.YouLike);
            }
        } else if (type == Type.Liked) {
            // On the Liked screen any vote, like or not, lowers the new-liked counter by 1. Only a
            // like adds 1 to both mutual counters and files the record as Mutual.
            countersRepository.addValue(CounterType.SympathyNewYouLikedCount, -1);
            if (vote) {
                countersRepository.addValue(CounterType.SympathyNewMutualCount, 1);
                countersRepository.addValue(CounterType.SympathyMutualCount, 1);
                changeVoteStatusOldSympathyData(SympathyType.Mutual);
            }
        }
    }

    @NonNull
    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/fenbefen/votes");

        final SafeJsonObject root = new SafeJsonObject();
        root.setLong("user_id", profileId);

        final SafeJsonObject vote = new SafeJsonObject();
        // Both the vote and the ad flag are sent as the strings shown, not as JSON booleans.
        vote.setString("type", this.vote ? "like" : "nolike");
        vote.setString("ad_user", adUser ? "true" : "false");

        root.setObject("vote", vote);

        // The from_you_liked marker is added only for Type.Liked. Search and Like requests omit
        // it.
        if (type == Type.Liked) {
            root.setString("from_you_liked", "true");
        }

        request.setBody(root.toBytes());

        return request;
    }

    /**
     * Loads this profile's stored sympathy record, resets its page and position to 0, sets the new
     * type and inserts it at the top, so it is listed first under that type.
     */
    private void changeVoteStatusOldSympathyData(SympathyType sympathyType) {
        final SympathyData sympathyData = sympathyDataRepository.querySympathyData(profileId);
        sympathyData.page = 0;
        sympathyData.position = 0;
        sympathyData.sympathyType = sympathyType;
        sympathyDataRepository.insertSympathyDataToTop(sympathyData);
    }

    public enum Type {
        Liked,
        Search,
        Like,
    }

}
