/*
 * When run, fetches the DatabaseManager from ServiceLocator and adds a fresh ClearDatabaseCommand
 * to it as a reopen listener.
 */
package app.links;

import ru.dalmenix.search2.dao.DatabaseManager;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class DatabaseCleanupTask implements Runnable {

    public final TaborApplication2 owner;

    public DatabaseCleanupTask(final TaborApplication2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final int defaultValue = TaborApplication2.DEFAULT_VALUE;

        // Relies on DatabaseManager.class being registered beforehand, as initDependencies does.
        final DatabaseManager manager = ServiceLocator.getService(DatabaseManager.class);
        final ClearDatabaseCommand job = new ClearDatabaseCommand();

        manager.addReopenListener(job);
    }
}
