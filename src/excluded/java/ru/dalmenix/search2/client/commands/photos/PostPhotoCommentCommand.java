/*
 * Posts a comment, or a reply, on a photo to the /comments endpoint and then mirrors the result
 * into the local store. makeRequest builds the JSON body from the constructor arguments.
 * parseResponse reads the new comment id from the response and fills a PhotoCommentData from the
 * repository and profile DAO. It then raises the stored photo's comment count and inserts the
 * comment under the repository lock. getPhotoCommentData returns null until parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.photos;

import org.joda.time.DateTime;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostPhotoCommentCommand implements TaborCommand {

    private final ProfileDao profilesDao;
    private final PhotoDataRepository photoDataRepository;
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

    private final long photoId;
    private final long albumId;
    private final String message;
    private final long profileId;
    /**
     * Zero means a plain comment; any other value is sent as reply_id and also passed to
     * loadProfile to find the name shown in the reply prefix.
     */
    private final long answerId;

    /**
     * Set only by parseResponse; callers read it afterwards through getPhotoCommentData.
     */
    private PhotoCommentData photoCommentData;

    public PostPhotoCommentCommand(long profileId, long photoId, long albumId, String message, long answerId) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.message = message;
        this.profileId = profileId;
        this.answerId = answerId;
        profilesDao = ServiceLocator.getService(ProfileDao.class);
        photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    }

    public PhotoCommentData getPhotoCommentData() {
        return photoCommentData;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/comments", "POST");
        SafeJsonObject json = new SafeJsonObject();
        json.setString("text", message);
        json.setString("user_agent", deviceInfo.getUserAgent());
        // An albumId of 0 selects the plain photo type; any other value marks an album photo.
        json.setString("type", albumId == 0 ? "photo" : "album_photo");
        json.setLong("id", photoId);
        if (answerId != 0) {
            json.setLong("reply_id", answerId);
        }
        request.setBody(json.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        long commentId = json.getJsonObject("instance").getLong("id");

        ProfileData answerProfile = profilesDao.loadProfile(answerId);

        photoCommentData = photoDataRepository.loadComment(commentId, albumId);
        photoCommentData.photoData = photoDataRepository.loadPhoto(photoId, albumId);
        photoCommentData.profileData = profilesDao.loadProfile(profileId);
        // For a reply the stored text gets the replied profile's name in reply tags: answerId 7
        // whose profile name is N and message hello give "[reply]N[/reply] hello". With answerId 0
        // the message is stored as is.
        photoCommentData.photoCommentInfo.text = (answerId != 0) ?
                "[reply]" + answerProfile.profileInfo.name + "[/reply] " + message :
                message;
        // The put date comes from the device clock at parse time, not from the response.
        photoCommentData.photoCommentInfo.putDate = DateTime.now();

        PhotoData photoData = photoCommentData.photoData;
        // The cached counter is raised by one and the photo saved before the comment row is
        // inserted.
        photoData.photoInfo.commentsCount += 1;

        photoDataRepository.savePhoto(photoData);
        // The insert runs in a transaction opened while holding the repository lock, so writers
        // that synchronize on the same lock cannot interleave with it.
        synchronized (photoDataRepository.lock) {
            BaseDao.Transaction transaction = photoDataRepository.beginTransaction();
            PhotoDataRepository.insertPhotoComment(photoCommentData, transaction);
            transaction.close();
        }
    }
}
