/*
 * Reacts to a database reset by calling b(null) on every job in the owning DialogListViewModel's
 * jobs map and then clearing its cache.
 */
package dialogs2;

import java.util.Collection;

import ru.dalmenix.search2.dao.DatabaseManager;

public final class ClearCacheListener implements DatabaseManager.ReopenListener {
    public final DialogListViewModel owner;

    public ClearCacheListener(DialogListViewModel dialogListViewModel) {
        this.owner = dialogListViewModel;
    }

    @Override
    public final void onReset() {
        DialogListViewModel dialogListViewModel = this.owner;
        for (zp.o1_2 job : (Collection<zp.o1_2>) dialogListViewModel.jobs.values()) {
            job.b(null);
        }
        // The cache is emptied only after the loop has passed null to each job.
        dialogListViewModel.cache.clear();
    }
}
