/*
 * Fetches each page in two stages. loadItems runs in a background AsyncTask; back in
 * onPostExecute, any items it returned are delivered as the page. The page's command from
 * createCommand is then executed through the activity. The command's callback reports one of three
 * outcomes: a page past the count as not found, a found page as fetched and then as successful, or
 * a failure. Subclasses supply both loadItems and createCommand.
 */
package app.pagination.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.ui4.EdgeToEdgeActivity;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.utils.pagination_framework.PaginationStrategy;

public abstract class AsyncPaginationStrategy<T> extends PaginationStrategy<T> {
    public final EdgeToEdgeActivity executor;

    public AsyncPaginationStrategy(EdgeToEdgeActivity taborCommandExecutor) {
        this.executor = taborCommandExecutor;
    }

    /**
     * Builds the command for one page; its pages count and list are read only after it succeeds.
     */
    public abstract TaborPaginationCommand<T> createCommand(int page);

    /**
     * Runs off the main thread and must return a non-null list, because the result's isEmpty is
     * called without a null check.
     */
    public abstract ArrayList<T> loadItems(int page);

    @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationStrategy
    public final void fetchPage(final int page) {
        // Begin is signalled before any background work, so every end notification below follows
        // it.
        notifyBeginFetchPage(page);
        new AsyncTask<Void, Void, List<T>>() {
            @Override // android.os.AsyncTask
            public final List<T> doInBackground(Void... voids) {
                return AsyncPaginationStrategy.this.loadItems(page);
            }

            @Override // android.os.AsyncTask
            public final void onPostExecute(List<T> list) {
                super.onPostExecute(list);
                // Deliver the items loaded in the background, then run the page command
                if (!list.isEmpty()) {
                    // When items are delivered here, a successful command delivers the same page a
                    // second time, first with these items and then with the command's list.
                    AsyncPaginationStrategy.this.notifyFetchedPage(list, page);
                }
                final TaborPaginationCommand<T> createCommand = AsyncPaginationStrategy.this.createCommand(page);
                AsyncPaginationStrategy.this.executor.executeCommand(createCommand, false,
                        new CoreTaborClient.DefaultCallback() {
                            @Override
                            public void onSuccess() {
                                // Pages are zero-based: a page at or past the count is not found.
                                if (page >= createCommand.getPagesCount()) {
                                    // For example, if the command reports 3 pages, pages 0 to 2
                                    // deliver its list and page 3 ends as not found.
                                    notifyEndWithNotFoundFetchedPage(page);
                                } else {
                                    notifyFetchedPage(createCommand.getList(), page);
                                    notifyEndSuccessfullyFetchPage(page);
                                }
                            }

                            @Override
                            public void onFailure(TaborError error) {
                                // A failure ends the fetch without the command's list, but any
                                // items already delivered from loadItems are not withdrawn.
                                notifyEndUnsuccessfullyFetchPage(page);
                            }
                        });
            }
        }.execute(new Void[0]);
    }
}
