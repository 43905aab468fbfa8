/*
 * Deletes one photo album by id with an HTTP DELETE. The call counts as failed unless the JSON
 * reply's status field reads deleted.
 */
package ru.dalmenix.search2.client.commands.photos;


import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class DeleteAlbumCommand implements TaborCommand {
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final long profileId;
    private final long albumId;

    public DeleteAlbumCommand(long profileId, long albumId) {
        this.profileId = profileId;
        this.albumId = albumId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // The factory gets an empty path, which the next line replaces with the album's path;
        // album 42, for example, gives /photos/albums/42.
        TaborHttpRequest request = RequestFactory.createRequest("DELETE", "");
        request.setPath("/photos/albums/" + albumId);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject root = new SafeJsonObject(response.getBody());
        String status = root.getString("status");

        // The comparison ignores case, so DELETED also passes. Any other status raises
        // MessageRuntimeException to the caller.
        if (!status.equalsIgnoreCase("deleted"))
            throw new MessageRuntimeException("Failed to delete album");
    }
}
