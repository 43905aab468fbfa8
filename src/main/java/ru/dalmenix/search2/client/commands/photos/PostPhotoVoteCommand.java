/*
 * Submits the user's rating of a photo. It stores the server's updated rating and vote count,
 * together with the user's own vote, in the photo cache. A rate of 5 also lowers the current
 * user's profile balance locally when the stored profile is not VIP.
 */
package ru.dalmenix.search2.client.commands.photos;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import app.data.PhotoCache;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;

public class PostPhotoVoteCommand implements TaborCommand {
    private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
    private final PhotoCache photoRepository = ServiceLocator.getService(PhotoCache.class);

    private final long photoId;
    private final long albumId;
    private final int rate;

    public PostPhotoVoteCommand(long photoId, long albumId, int rate) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.rate = rate;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        SafeJsonObject body = new SafeJsonObject();
        body.setLong("photo_id", photoId);
        // An album id of 0 means "photo"; anything else means "album_photo".
        body.setString("type", albumId == 0 ? "photo" : "album_photo");
        // The rate goes as a string, so 5 is sent as "5".
        body.setString("rate", String.valueOf(rate));

        request.setPath("/photos/votes");
        request.setMethod("POST");
        request.setBody(body.toBytes());

        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        // Rating and votes_count are taken from the server reply, not recomputed here, so the
        // cached photo matches the server's totals.
        int rating = json.getInteger("rating");
        int votesCount = json.getInteger("votes_count");

        PhotoData photoData = photoRepository.loadPhoto(photoId, albumId);
        photoData.photoInfo.vote = rate;
        photoData.photoInfo.rating = rating;
        photoData.photoInfo.votesCount = votesCount;
        photoRepository.savePhoto(photoData);

        // Оценка 5 списывает единицу баланса у не-VIP профиля
        if (rate == 5) {
            CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
            // Without stored credentials the balance step is skipped, though the photo has already
            // been saved.
            if (credentialsData != null) {
                ProfileData profileData = profileDataRepository.loadProfile(credentialsData.userId);
                if (!profileData.profileInfo.vip) {
                    // Math.max keeps the balance at zero or above: 3 becomes 2, and 0 stays 0.
                    profileData.profileInfo.balance = Math.max(0, profileData.profileInfo.balance - 1);
                    profileDataRepository.saveProfile(profileData);
                }
            }
        }
    }
}
