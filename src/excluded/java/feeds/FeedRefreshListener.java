/*
 * Plays two roles chosen by which interface method is called, with f$0 holding a different object
 * for each. As a database action, run adds a StickerData to the ArrayList in f$0 for each row of
 * sticker_datas. As a swipe-refresh listener, onRefresh treats f$0 as a FeedsFragment and asks its
 * FeedListController's commands to fetch feeds with 0 and SearchType.ALL. It then marks the
 * controller as refreshing.
 */
package feeds;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import ru.dalmenix.search2.client.commands.GetFeedsCommand;
import ru.dalmenix.search2.dao.DatabaseManager;
import ru.dalmenix.search2.dao.DatabaseWrapper;
import ru.dalmenix.search2.dao.SafeCursor;
import ru.dalmenix.search2.data.StickerData;

public final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener, DatabaseManager.DatabaseAction {

    /**
     * Holds either an ArrayList or a FeedsFragment; calling the method that does not fit its type
     * fails with a ClassCastException.
     */
    public final Object f$0;

    public FeedRefreshListener(Object obj) {
        this.f$0 = obj;
    }

    // Collects every stored sticker into the list held in f$0.
    @Override // ru.dalmenix.search2.dao.DatabaseManager.DatabaseAction
    public final void run(DatabaseWrapper databaseWrapper) {
        Collection collection = (ArrayList) this.f$0;
        SafeCursor query = databaseWrapper.query("SELECT id, group_id FROM sticker_datas", new String[0]);
        try {
            while (query.moveToNext()) {
                // Column 0 is id and column 1 is group_id, following the order of the SELECT.
                collection.add(new StickerData(query.getLong(0), query.getLong(1)));
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // On failure, closeFinally receives the cursor and the error, and the error is rethrown,
            // so the close below runs only on success.
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(query, th);
            }
        }
        query.close();
    }

    @Override
    public final void onRefresh() {
        final FeedsFragment feedsFragment = (FeedsFragment) this.f$0;
        final FeedListController feedListController = feedsFragment.getViewModel();
        // FeedsRefreshResponse gets the same controller and handles the result of this command.
        feedListController.getCommands().execute(0, GetFeedsCommand.SearchType.ALL, null, null, null, new FeedsRefreshResponse(feedListController));
        feedListController.refreshing = true;
    }
}
