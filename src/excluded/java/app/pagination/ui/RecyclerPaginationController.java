/*
 * Pagination controller that shows an inflated scrolling RecyclerView inside the given frame and
 * listens for connectivity changes only while it is resumed. The constructor sets the page
 * timeout, the next-page threshold and the refresh and fetch progress views. It then creates the
 * one ConnectivityListener that resume registers and pause unregisters, so the listener is
 * attached only between those two calls.
 */
package app.pagination.ui;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.client.ConnectivityService;
import ru.dalmenix.search2.utils.pagination_framework.PaginationController;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class RecyclerPaginationController<T> extends PaginationController<T> {
    /**
     * The service is looked up once per controller, when fields are initialized and before the
     * constructor body runs.
     */
    public final ConnectivityService connectivityService = (ConnectivityService) ServiceLocator.getService(ConnectivityService.class);
    public final ConnectivityListener listener;

    public RecyclerPaginationController(FrameLayout frameLayout) {
        super((RecyclerView) LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.recycler_view_with_scroll, null), frameLayout);
        setPageTimeout(600000L);
        setNextPaginationThreshold(10);
        setRefreshView(LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.tabor_refresh, null));
        setFetchView(LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_progress_view, null));
        // The listener is created last, holding this controller, and is not registered until
        // resume.
        this.listener = new ConnectivityListener(this);
    }

    @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationController
    public void pause() {
        super.pause();
        // Unregisters after the base pause, mirroring resume, which registers after the base
        // resume.
        this.connectivityService.unregisterListener(this.listener);
    }

    @Override // ru.dalmenix.search2.utils.pagination_framework.PaginationController
    public void resume() {
        super.resume();
        this.connectivityService.registerListener(this.listener);
    }
}
