/*
 * Deletes every event on the server through DELETE /events/destroy_all and, once the server
 * confirms, clears the local event repository.
 */
package ru.dalmenix.client.commands.events;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.EventDataRepository;

/**
 * URL:	/events/destroy_all
 * HTTP method:	DELETE
 */
public class DeleteAllEventsCommand implements TaborCommand {
    private final EventDataRepository eventDataRepository = ServiceLocator.getService(EventDataRepository.class);

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/events/destroy_all");
        request.setMethod("DELETE");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // A status other than "deleted" (letter case ignored) throws before deleteAll, so the
        // local events stay as they were when the server did not confirm.
        if (!jsonObject.getString("status").equalsIgnoreCase("deleted")) {
            throw new RuntimeException("Events are not deleted");
        }
        eventDataRepository.deleteAll();
    }
}
