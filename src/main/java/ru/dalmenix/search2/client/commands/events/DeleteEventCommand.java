/*
 * Deletes one event by id through DELETE /events/:id. After the server answers with status
 * "deleted", it removes the same event from the local events repository.
 */
package ru.dalmenix.search2.client.commands.events;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.EventsRepository;

/**
 * URL:	/events/:id
 * HTTP method:	DELETE
 */
public class DeleteEventCommand implements TaborCommand {
    /**
     * Server-side event id, used both in the path and for the local delete.
     */
    private final long id;

    private final EventsRepository eventDataRepository = ServiceLocator.getService(EventsRepository.class);

    public DeleteEventCommand(long id) {
        this.id = id;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        // Id 42 gives the path /events/42.
        request.setPath(String.format("/events/%d", id));
        request.setMethod("DELETE");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Any other status throws, leaving the local copy untouched.
        if (!jsonObject.getString("status").equalsIgnoreCase("deleted")) {
            throw new RuntimeException("Event is not deleted");
        }
        eventDataRepository.delete(id);
    }
}
