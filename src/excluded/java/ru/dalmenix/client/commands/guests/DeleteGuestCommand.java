/*
 * Deletes one guest entry with DELETE "/guests/{id}". When the server answers with status
 * "deleted" in any letter case, it removes the same id from the local In guest list. Any other
 * status throws a RuntimeException and leaves the local list untouched.
 */
package ru.dalmenix.client.commands.guests;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.GuestDataRepository;
import ru.dalmenix.structures.enums.GuestListType;

public class DeleteGuestCommand implements TaborCommand {

    private final GuestDataRepository guestDataRepository;

    private final long id;

    public DeleteGuestCommand(long id) {
        guestDataRepository = ServiceLocator.getService(GuestDataRepository.class);

        this.id = id;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("DELETE");
        request.setPath("/guests/" + String.valueOf(id));
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        final SafeJsonObject responseBody = new SafeJsonObject(response.getBody());

        if (responseBody.getString("status").equalsIgnoreCase("deleted")) {
            // Only the In list is touched, so an entry with the same id in another guest list
            // stays.
            guestDataRepository.removeGuestData(id, GuestListType.In);
        } else {
            throw new RuntimeException("Can't delete user. The status is not deleted");
        }
    }

}
