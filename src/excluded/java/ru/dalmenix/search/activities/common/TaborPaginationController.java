/*
 * Pagination controller set up for the app. It builds its own RecyclerView from a layout, sets a
 * page timeout, a next-page threshold of 10, and refresh and fetch progress views. It also
 * requests the current pages again whenever connectivity comes back.
 */
package ru.dalmenix.search.activities.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.quanotro.pagination_framework.PaginationController;
import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.ConnectivityService;
import ru.dalmenix.search.R;

public class TaborPaginationController<T> extends PaginationController<T> {

    private final ConnectivityService connectivityService = ServiceLocator.getService(ConnectivityService.class);
    private ConnectivityService.OnStateChangeListener onNetworkStateListener;

    public TaborPaginationController(FrameLayout view) {
        super(inflateRecyclerView(view.getContext()), view);

        // 10 * 60 * 1000 comes to 600000.
        setPageTimeout(10 * 60 * 1000);

        setNextPaginationThreshold(10);

        setRefreshView(LayoutInflater.from(view.getContext()).inflate(R.layout.tabor_refresh, null));

        setFetchView(LayoutInflater.from(view.getContext()).inflate(R.layout.item_progress_view, null));

        // Only a change to connected triggers a reload; losing the connection does nothing here.
        onNetworkStateListener = isConnected -> {
            if (isConnected) {
                forceRequestCurrentPages();
            }
        };
    }

    private static RecyclerView inflateRecyclerView(Context context) {
        return (RecyclerView) LayoutInflater.from(context).inflate(R.layout.recycler_view_with_scroll, null);
    }

    @Override
    public void resume() {
        super.resume();

        // The listener is registered in resume and removed in pause, so reloads on reconnect
        // happen only while the controller is resumed; the two calls must stay paired.
        connectivityService.registerListener(onNetworkStateListener);
    }

    @Override
    public void pause() {
        super.pause();

        connectivityService.unregisterListener(onNetworkStateListener);
    }
}
