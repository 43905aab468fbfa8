/*
 * Asks the server to delete every event and, once it confirms, wipes the local EVENTS and
 * EVENT_PHOTOS tables. parseResponse checks the status, then runs both deletes in one write
 * session while holding the repository's database lock.
 */
package ru.dalmenix.search2.client.commands.events;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.EventsRepository;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class DeleteAllEventsCommand implements TaborCommand {
    private final EventsRepository eventDataRepository = ServiceLocator.getService(EventsRepository.class);

    public DeleteAllEventsCommand() {
    }

    public TaborHttpRequest makeRequest() {
        return TaborHttpRequestFactory.createRequest("/events/destroy_all", "DELETE");
    }

    public void parseResponse(TaborHttpResponse response) {


        SafeJsonObject rsp = new SafeJsonObject(response.getBody());
        String status = rsp.getString("status");
        // Any status other than "deleted" (ignoring case) throws, and the local tables are left
        // untouched.
        if (!status.equalsIgnoreCase("deleted")) {
            throw new RuntimeException("Events are not deleted");
        } else {
            // Locking on the shared database object serializes these deletes with other code that
            // takes the same lock before writing.
            synchronized (this.eventDataRepository.database) {
                BaseDao.WriteSession session = this.eventDataRepository.openSession();
                // The finally block closes the session even if a delete throws. If the first
                // statement fails, EVENT_PHOTOS is not cleared.
                try {
                    session.execute("DELETE FROM EVENTS");
                    session.execute("DELETE FROM EVENT_PHOTOS");
                } finally {
                    session.close();
                }
            }
        }
    }
}
