/*
 * Supplies system-event pages to the shared pagination flow in TaborPaginationStrategy. For a
 * given page number it builds a GetSystemEventsCommand for the server request, and it reads the
 * cached events for that same page from SystemEventRepository.
 */
package ru.dalmenix.search.activities.system_events;

import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.commands.system_events.GetSystemEventsCommand;
import ru.dalmenix.repositories.SystemEventRepository;
import ru.dalmenix.search.activities.CoreActivity;
import ru.dalmenix.search.activities.common.TaborPaginationStrategy;
import ru.dalmenix.structures.SystemEventData;

class SystemEventPaginationStrategy extends TaborPaginationStrategy<SystemEventData, GetSystemEventsCommand> {

    /**
     * Looked up from the ServiceLocator once per instance, when the strategy is constructed, and
     * reused for every cache read.
     */
    private final SystemEventRepository systemEventRepository = ServiceLocator.getService(SystemEventRepository.class);

    protected SystemEventPaginationStrategy(CoreActivity activity) {
        super(activity);
    }

    @Override
    protected TaborPaginationCommand<SystemEventData> createTaborPaginationCommand(int page) {
        return new GetSystemEventsCommand(page);
    }

    @Override
    protected List<SystemEventData> loadFromCache(int page) {
        return systemEventRepository.querySystemEvents(page);
    }
}
