/*
 * Fetches one page in two steps. A cached copy is read on a background thread and shown first if
 * it has items. Then a server command for the same page decides how the fetch ends. Subclasses
 * supply the cache read and the command for a page.
 */
package ru.dalmenix.search.activities.common;

import android.os.AsyncTask;

import java.util.List;

import org.quanotro.pagination_framework.PaginationStrategy;

import ru.dalmenix.client.CoreTaborClient;
import ru.dalmenix.client.api.TaborError;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.search.adapters.TaborCommandRequester;

public abstract class TaborPaginationStrategy<T, C extends TaborPaginationCommand> extends PaginationStrategy<T> {

    private final TaborCommandRequester taborCommandRequester;

    protected TaborPaginationStrategy(TaborCommandRequester taborCommandRequester) {
        this.taborCommandRequester = taborCommandRequester;
    }

    @Override
    public void fetchPage(final int page) {
        notifyBeginFetchPage(page);

        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... voids) {
                // Runs off the main thread. loadFromCache must return a list, never null, because
                // the result is tested with isEmpty.
                return loadFromCache(page);
            }

            @Override
            protected void onPostExecute(List<T> data) {
                super.onPostExecute(data);

                if (!data.isEmpty()) {
                    notifyFetchedPage(data, page);
                }

                // The command runs whether or not the cache had data, so the server is asked even
                // when cached items were already shown.
                executeCommand(page);
            }
        }.execute();
    }

    private void executeCommand(final int page) {
        final TaborPaginationCommand<T> paginationCommand = createTaborPaginationCommand(page);
        taborCommandRequester.requestCommand(paginationCommand, new CoreTaborClient.DefaultCallback() {
            @Override
            public void onSuccess() {
                // A page at or past the command's page count ends as not found: with 3 pages, page
                // 3 ends this way while page 2 delivers its list.
                if (page >= paginationCommand.getPagesCount()) {
                    notifyEndWithNotFoundFetchedPage(page);
                } else {
                    notifyFetchedPage(paginationCommand.getList(), page);
                    notifyEndSuccessfullyFetchPage(page);
                }
            }

            @Override
            public void onFailure(TaborError error) {
                // On failure only the end of the fetch is reported; nothing from the server is
                // delivered for the page.
                notifyEndUnsuccessfullyFetchPage(page);
            }
        });
    }

    protected abstract TaborPaginationCommand<T> createTaborPaginationCommand(int page);

    protected abstract List<T> loadFromCache(int page);
}
