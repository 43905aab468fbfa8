/*
 * Sets up a PaginationController around a RecyclerView inflated from a layout, with a page
 * timeout, a next-page threshold of 10, and inflated refresh and fetch views. While resumed, it
 * listens to ConnectivityService and calls forceRequestCurrentPages when the network becomes
 * enabled. Pause removes the listener, so connectivity changes are acted on only between resume
 * and pause.
 */
package app.list2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import resources.LayoutRes2;
import ru.dalmenix.search2.client.ConnectivityService;
import ru.dalmenix.search2.utils.pagination_framework.PaginationController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class NetworkAwarePaginationController<T> extends PaginationController<T> {

    private final ConnectivityService connectivity = ServiceLocator.getService(ConnectivityService.class);
    private ConnectivityService.OnStateChangeListener connectivityListener;

    public NetworkAwarePaginationController(FrameLayout rootContainer) {
        super(createRecyclerView(rootContainer.getContext()), rootContainer);
        // 600000 ms is 10 minutes.
        setPageTimeout(600000L);
        setNextPaginationThreshold(10);
        setRefreshView(LayoutInflater.from(rootContainer.getContext())
                .inflate(LayoutRes2.pagination_refresh, null));
        setFetchView(LayoutInflater.from(rootContainer.getContext())
                .inflate(LayoutRes2.pagination_fetch, null));

        // Kept in a field so pause unregisters the same listener object that resume registered; a
        // fresh method reference could be a different object.
        connectivityListener = this::refreshOnConnectivityChange;
    }

    private static RecyclerView createRecyclerView(Context context) {
        return (RecyclerView) LayoutInflater.from(context)
                .inflate(LayoutRes2.pagination_recycler, null);
    }

    private void refreshOnConnectivityChange(boolean enabled) {
        // A change to disabled is ignored.
        if (enabled) {
            forceRequestCurrentPages();
        }
    }

    @Override
    public void pause() {
        super.pause();
        connectivity.unregisterListener(connectivityListener);
    }

    @Override
    public void resume() {
        super.resume();
        connectivity.registerListener(connectivityListener);
    }

}
