/*
 * Gives AsyncPaginationStrategy the two page sources it needs for SystemEventData: a
 * GetSystemEventsCommand for each page index, and a cached page read from SystemEventDao.
 */
package systemevents;

import java.util.ArrayList;

import app.pagination.ui.AsyncPaginationStrategy;

import ru.dalmenix.search2.activities.system_events.SystemEventsActivity;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.client.commands.system_events.GetSystemEventsCommand;
import ru.dalmenix.search2.dao.SystemEventDao;
import ru.dalmenix.search2.data.SystemEventData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class SystemEventsPaginator extends AsyncPaginationStrategy<SystemEventData> {
    public final SystemEventDao systemEventDao;

    public SystemEventsPaginator(SystemEventsActivity activity) {
        super(activity);
        // The DAO is looked up once, in the constructor, and every loadCachedPage call reuses it.
        this.systemEventDao = (SystemEventDao) ServiceLocator.getService(SystemEventDao.class);
    }

    @Override
    public final TaborPaginationCommand<SystemEventData> createPageCommand(int i) {
        // The page index goes unchanged into a new GetSystemEventsCommand, built fresh on each
        // request.
        return new GetSystemEventsCommand(i);
    }

    @Override
    public final ArrayList loadCachedPage(int i) {
        // Returns the DAO's list for page i as is, typed as a raw ArrayList.
        return this.systemEventDao.getSystemEvents(i);
    }
}
