/*
 * Posts a text comment, optionally a reply, on a photo and records it locally once the server
 * answers. makeRequest sends a JSON body with the text, the device user agent, the photo kind and
 * the photo id. parseResponse takes the new comment id from the response and builds a
 * PhotoCommentData with its author, photo and display text. It then raises the photo's comment
 * count and saves both. getPhotoCommentData returns null until parseResponse has run.
 */
package ru.dalmenix.client.commands.photos;

import org.joda.time.DateTime;
import org.quanotro.utils.DeviceInfo;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.PhotoCommentData;
import ru.dalmenix.structures.ProfileData;

public class PostPhotoCommentCommand implements TaborCommand {
    private final long albumId;
    private final long answerId;
    private final String message;
    private PhotoCommentData photoCommentData;
    private final PhotoDataRepository photoDataRepository;
    private final ProfileDataRepository profileDataRepository;
    private final DeviceInfo deviceInfo = (DeviceInfo) ServiceLocator.getService(DeviceInfo.class);
    private final long photoId;
    private final long profileId;

    /**
     * answerId is the profile id of the user being replied to, and 0 means a plain comment. It is
     * sent as reply_id and also used to look up that profile's name.
     */
    public PostPhotoCommentCommand(long profileId, long photoId, long albumId, String message, long answerId) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.message = message;
        this.profileId = profileId;
        this.answerId = answerId;
        this.profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
        this.photoDataRepository = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest taborHttpRequest = new TaborHttpRequest();
        taborHttpRequest.setPath("/comments");
        taborHttpRequest.setMethod("POST");
        SafeJsonObject safeJsonObject = new SafeJsonObject();
        safeJsonObject.setString("text", this.message);
        safeJsonObject.setString("user_agent", this.deviceInfo.getUserAgent());
        safeJsonObject.setString("type", this.albumId == 0 ? "photo" : "album_photo");
        safeJsonObject.setLong("id", this.photoId);
        long answerId = this.answerId;
        // reply_id is omitted for 0, so the server receives a top-level comment.
        if (answerId != 0) {
            safeJsonObject.setLong("reply_id", answerId);
        }
        taborHttpRequest.setBody(safeJsonObject.toBytes());
        return taborHttpRequest;
    }

    @Override
    public void parseResponse(TaborHttpResponse taborHttpResponse) {
        long commentId = new SafeJsonObject(taborHttpResponse.getBody()).getJsonObject("instance").getLong("id");
        // This lookup runs even when answerId is 0, but its result is read only for replies.
        ProfileData queryProfileData = this.profileDataRepository.queryProfileData(this.answerId);
        this.photoCommentData = this.photoDataRepository.queryPhotoCommentData(commentId, this.albumId);
        this.photoCommentData.photoData = this.photoDataRepository.queryPhotoData(this.photoId, this.albumId);
        this.photoCommentData.profileData = this.profileDataRepository.queryProfileData(this.profileId);
        // Replies get the replied-to user's name in front: a name N and message hi give
        // "[reply]N[/reply] hi". The server was sent only the raw message.
        this.photoCommentData.photoCommentInfo.text = this.answerId != 0 ? String.format("[reply]%s[/reply] %s", queryProfileData.profileInfo.name, this.message) : this.message;
        // The post time comes from the device clock, not from the server response.
        this.photoCommentData.photoCommentInfo.putDate = DateTime.now();
        // The local comment count is raised by one for the new comment, and the photo is saved
        // before the comment that references it.
        this.photoCommentData.photoData.photoInfo.commentsCount++;
        this.photoDataRepository.insertPhotoData(this.photoCommentData.photoData);
        this.photoDataRepository.insertPhotoCommentData(this.photoCommentData);
    }

    public PhotoCommentData getPhotoCommentData() {
        return this.photoCommentData;
    }
}
