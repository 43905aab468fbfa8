/*
 * Supplies pages of system events to the shared command-based pagination strategy for the given
 * activity. A page can come either from the local SystemEventStorage or from a
 * GetSystemEventsCommand, and both are keyed by the same page number.
 */
package ru.dalmenix.search2.activities.system_events;

import java.util.List;

import app.ui4.EdgeToEdgeActivity;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.client.commands.system_events.GetSystemEventsCommand;
import ru.dalmenix.search2.data.SystemEventData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

import app.data.SystemEventStorage;

import app.list2.CommandPaginationStrategy;

class SystemEventsPaginator extends CommandPaginationStrategy<SystemEventData> {

    private final SystemEventStorage eventsService = ServiceLocator.getService(SystemEventStorage.class);

    protected SystemEventsPaginator(EdgeToEdgeActivity activity) {
        super(activity);
    }

    @Override
    protected List<SystemEventData> loadPageData(int page) {
        // Reads the page directly from the storage service, without building any command.
        return eventsService.getSystemEvents(page);
    }

    @Override
    protected TaborPaginationCommand<SystemEventData> createCommand(int page) {
        // Builds the request for the same page number that loadPageData takes.
        return new GetSystemEventsCommand(page);
    }
}
