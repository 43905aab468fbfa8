/*
 * Sends an HTTP DELETE for /guests/{id}. When the JSON reply's "status" equals "deleted", ignoring
 * case, it removes the same id from the local guest repository's In list. Any other status throws
 * a RuntimeException and leaves the repository unchanged.
 */
package ru.dalmenix.search2.client.commands.guests;


import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.GuestRepository;
import ru.dalmenix.search2.data.enums.GuestListType;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class DeleteGuestCommand implements TaborCommand {
    private final GuestRepository guestDataRepository = ServiceLocator.getService(GuestRepository.class);

    private final long id;

    public DeleteGuestCommand(long id) {
        this.id = id;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // The request starts with an empty path and gets its real path from setPath, so id 42
        // becomes "/guests/42".
        TaborHttpRequest request = RequestFactory.createRequest("DELETE", "");
        request.setPath("/guests/" + String.valueOf(id));

        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(response.getBody());
        String status = safeJsonObject.getString("status");
        if (status.equalsIgnoreCase("deleted")) {
            // Only the In list is touched here, using the id that was sent in the request.
            guestDataRepository.deleteGuest(id, GuestListType.In);
        } else {
            throw new RuntimeException("Can't delete user. The status is not deleted");
        }
    }
}
