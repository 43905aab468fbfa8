/*
 * Loads one page of T items in two stages: a background AsyncTask reads local data through
 * loadPageData and publishes it if non-empty, then the command built by the subclass is sent
 * through the client and its list is published for the same page. Begin, fetched and end
 * notifications go to the PaginationStrategy base, so one page can be reported as fetched twice,
 * local list first. Subclasses supply createCommand and loadPageData.
 */
package app.list2;

import app.call.DialogData2;

import android.os.AsyncTask;

import java.util.List;

import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.utils.pagination_framework.PaginationStrategy;

public abstract class CommandPaginationStrategy<T> extends PaginationStrategy<T> {

    private final DialogData2 client;

    protected CommandPaginationStrategy(DialogData2 client) {
        this.client = client;
    }

    @Override
    public void fetchPage(final int page) {
        notifyBeginFetchPage(page);
        // Publish locally available data first, then request the page through the client
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                // loadPageData runs off the main thread and must return a non-null list; an empty
                // list only skips the local publish.
                return loadPageData(page);
            }

            @Override
            protected void onPostExecute(List<T> result) {
                super.onPostExecute(result);
                if (!result.isEmpty()) {
                    notifyFetchedPage(result, page);
                }

                loadPage(page);
            }
        }.execute();
    }

    private void loadPage(final int page) {
        final TaborPaginationCommand<T> command = createCommand(page);
        client.request(command, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onFailure(TaborError taborError) {
                notifyEndUnsuccessfullyFetchPage(page);
            }

            @Override
            public void onSuccess() {
                // With getPagesCount() returning 3, page 3 ends as not found while page 2 delivers
                // its list.
                if (page >= command.getPagesCount()) {
                    notifyEndWithNotFoundFetchedPage(page);
                } else {
                    notifyFetchedPage(command.getList(), page);
                    notifyEndSuccessfullyFetchPage(page);
                }
            }
        });
    }

    protected abstract TaborPaginationCommand<T> createCommand(int page);

    protected abstract List<T> loadPageData(int page);
}
