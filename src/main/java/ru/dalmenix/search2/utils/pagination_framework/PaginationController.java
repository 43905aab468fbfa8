/*
 * Hosts a RecyclerView inside a pull-to-refresh layout, next to a frame for the empty page, and
 * loads its rows page by page. Page requests go through requestFetchPage, which drops them while
 * paused or while an earlier request for the same page is still inside its timeout window. Results
 * come back from the PaginationStrategy into PaginationStrategyFetchListener, which updates the
 * PaginationModel and the fetch indicator and then passes each event on to
 * EmptyPageVisibilityFetchListener. The adapter wraps the model's items with a header row, an
 * empty-page row and a trailing fetch row. An adapter and a strategy must be set before resume(),
 * and pause() detaches every listener again.
 */
package ru.dalmenix.search2.utils.pagination_framework;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * T is the item type that the model stores and that the PaginationAdapter's view holders bind.
 */
public class PaginationController<T> {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PaginationPullToRefreshLayout paginationPullToRefreshLayout;
    private FrameLayout emptyPageFrame;
    private PaginationModel<T> paginationModel;
    private PaginationAdapter<T> paginationAdapter;
    private PaginationStrategy<T> paginationStrategy;
    private RecyclerAdapter recyclerAdapter;
    private PaginationStrategyFetchListener paginationStrategyFetchListener;
    private EmptyPageVisibilityFetchListener emptyPageVisibilityFetchListener;
    private OnEmptyPageFrameVisibilityChangedListener onEmptyPageFrameVisibilityChangedListener;
    /**
     * Maps a page number to the System.currentTimeMillis() moment until which further requests for
     * that page are ignored. Entries are removed when a fetch fails or finds nothing, and the
     * whole map is cleared on pause, refresh and model or strategy swap.
     */
    private final HashMap<Integer, Long> pageTimeoutMap = new HashMap<>();
    /**
     * A set, so a listener that is added twice is still notified only once per refresh.
     */
    private final HashSet<RefreshPaginationListener> refreshPaginationListeners = new HashSet<>();
    /**
     * Length in milliseconds of the window during which a repeated request for the same page is
     * ignored.
     */
    private long pageTimeout = 5000;
    /**
     * With the default of -1, the check in onScrolled becomes lastVisible > count + 1. That never
     * holds, because visible positions are clamped to count - 1, so only the idle-scroll check
     * fetches the next page. With 5 and 20 items, the next page is queued once the last visible
     * model index reaches 16.
     */
    private int nextPaginationThreshold = -1;
    /**
     * Gates requestFetchPage and decides whether model or strategy swaps immediately re-request
     * the visible pages.
     */
    private boolean isResumed;

    /**
     * Creates its own RecyclerView with the root's context. The root's existing children are
     * removed by init.
     */
    public PaginationController(final FrameLayout rootRecyclerLayout) {
        RecyclerView rcv = new RecyclerView(rootRecyclerLayout.getContext());
        init(rcv, rootRecyclerLayout);
    }

    /**
     * The given RecyclerView is added to a new parent in init, so it must not already be attached
     * to another ViewGroup, or Android's addView throws.
     */
    public PaginationController(final RecyclerView rcv, final FrameLayout rootRecyclerLayout) {
        init(rcv, rootRecyclerLayout);
    }

    /**
     * Builds the hierarchy root → pull-to-refresh layout → {recycler, empty frame}. It also fills
     * every slot with a GONE placeholder view, so the adapter's special rows always have a view
     * and bind collapsed until real views are set.
     */
    private void init(final RecyclerView rcv, final FrameLayout rootRecyclerLayout) {
        recyclerView = rcv;
        recyclerAdapter = new RecyclerAdapter();
        emptyPageVisibilityFetchListener = new EmptyPageVisibilityFetchListener();
        // The fetch listener forwards every strategy event to the empty-page listener only after
        // it has updated the model, so emptiness checks see the new item count.
        paginationStrategyFetchListener = new PaginationStrategyFetchListener(emptyPageVisibilityFetchListener);
        paginationModel = new PaginationModel<>();
        layoutManager = new LinearLayoutManager(rootRecyclerLayout.getContext());
        paginationPullToRefreshLayout = new PaginationPullToRefreshLayout(rootRecyclerLayout.getContext());
        emptyPageFrame = new FrameLayout(rootRecyclerLayout.getContext());

        // With no item animator, notifyItemChanged on the header, empty and fetch rows applies
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        paginationPullToRefreshLayout.setOnRefreshListener(new PullToRefreshListener());

        // Placeholders start GONE, so onBindViewHolder gives their rows a height of 1 instead of
        // wrap-content.
        final View defaultRefreshView = new View(rootRecyclerLayout.getContext());
        defaultRefreshView.setVisibility(View.GONE);
        final View defaultHeaderView = new View(rootRecyclerLayout.getContext());
        defaultHeaderView.setVisibility(View.GONE);
        final View defaultFetchView = new View(rootRecyclerLayout.getContext());
        defaultFetchView.setVisibility(View.GONE);
        final View defaultEmptyView = new View(rootRecyclerLayout.getContext());
        defaultEmptyView.setVisibility(View.GONE);

        paginationPullToRefreshLayout.setRefreshView(defaultRefreshView);
        recyclerAdapter.setHeaderView(defaultHeaderView);
        recyclerAdapter.setFetchView(defaultFetchView);
        recyclerAdapter.setEmptyView(defaultEmptyView);
        emptyPageFrame.setVisibility(View.GONE);

        // Anything already inside the root is discarded, and the root then holds only the
        // pull-to-refresh layout.
        rootRecyclerLayout.removeAllViews();
        paginationPullToRefreshLayout.addView(rcv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty frame stays here as an overlay until setEmptyPageAsItem moves it into the
        // list.
        paginationPullToRefreshLayout.addView(emptyPageFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootRecyclerLayout.addView(paginationPullToRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface RefreshPaginationListener {
        void onRefreshPagination();
    }

    public interface OnEmptyPageFrameVisibilityChangedListener {
        void onEmptyPageFrameVisibilityChanged(final boolean isVisible);
    }

    /**
     * No-op when no listener is set. Only the overlay mode of the empty frame reports changes, and
     * the in-list mode never calls this.
     */
    private void notifyOnEmptyPageFrameVisibilityChanged(final boolean isVisible) {
        if (onEmptyPageFrameVisibilityChangedListener != null) {
            onEmptyPageFrameVisibilityChangedListener.onEmptyPageFrameVisibilityChanged(isVisible);
        }
    }

    /**
     * Example with the default 5000 ms: a request at t=1000 stores 6000, a repeat at t=3000 is
     * dropped, and one at t=6001 passes because the comparison is strict. The entry is written
     * before fetchPage so that a failure callback fired during the call can remove it again.
     */
    private void requestFetchPage(final int page) {
        if (!isResumed) {
            return;
        }

        final long currentTime = System.currentTimeMillis();
        final Long fetchEndTime = pageTimeoutMap.get(page);
        if (fetchEndTime == null || currentTime > fetchEndTime) {
            pageTimeoutMap.put(page, currentTime + pageTimeout);
            paginationStrategy.fetchPage(page);
        }
    }

    /**
     * Listeners run on pull-to-refresh, after the model is cleared and before page 0 is requested.
     */
    public void addRefreshPaginationListener(final RefreshPaginationListener listener) {
        refreshPaginationListeners.add(listener);
    }

    /**
     * Unlike resume, this removes the timeout entries first, so the visible pages are fetched
     * again even inside their windows. It still does nothing while paused. The set collapses first
     * and last into one entry when both fall on the same item. When no position maps to a page, as
     * with an empty model where both are -1, page 0 is requested.
     */
    public void forceRequestCurrentPages() {
        final int firstVisibleItemPosition = recyclerAdapter.findFirstVisibleItemPositionInModel();
        final int lastVisibleItemPosition = recyclerAdapter.findLastVisibleItemPositionInModel();
        final HashSet<Integer> visible = new HashSet<>(Arrays.asList(firstVisibleItemPosition, lastVisibleItemPosition));
        boolean hasVisiblePage = false;
        for (final int itemPosition : visible) {
            if (itemPosition != -1) {
                final int page = paginationModel.getPageOfAbsolutePosition(itemPosition);
                if (page != -1) {
                    pageTimeoutMap.remove(page);
                    requestFetchPage(page);
                    hasVisiblePage = true;
                } else {
                    Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", itemPosition));
                }
            }
        }
        if (!hasVisiblePage) {
            pageTimeoutMap.remove(0);
            requestFetchPage(0);
        }
    }

    /**
     * Calls into paginationStrategy, so a strategy must have been set. Clearing the timeouts lets
     * the next resume() fetch the visible pages at once, and clear() resets the outstanding-fetch
     * counter and hides the fetch row.
     */
    public void pause() {
        paginationModel.removeOnUpdateListener(recyclerAdapter);
        paginationModel.removeOnUpdateListener(emptyPageVisibilityFetchListener);
        paginationStrategy.removeOnFetchListener(paginationStrategyFetchListener);
        paginationStrategyFetchListener.clear();
        pageTimeoutMap.clear();
        isResumed = false;
    }

    public void removeRefreshPaginationListener(final RefreshPaginationListener listener) {
        refreshPaginationListeners.remove(listener);
    }

    /**
     * isResumed is set first because the requests below go through requestFetchPage, which drops
     * everything while paused. It then requests only the pages holding the first and last visible
     * items, or page 0 when neither resolves, and it respects any timeout entries still stored.
     */
    public void resume() {
        isResumed = true;
        if (paginationAdapter == null) {
            throw new IllegalStateException("Must set paginationAdapter");
        }
        if (paginationStrategy == null) {
            throw new IllegalStateException("Must set paginationStrategy");
        }
        paginationModel.addOnUpdateListener(recyclerAdapter);
        paginationModel.addOnUpdateListener(emptyPageVisibilityFetchListener);
        paginationStrategy.addOnFetchListener(paginationStrategyFetchListener);

        // Positions are model indices, clamped by toModelPosition, so a visible header reports
        // item 0.
        final int firstVisibleItemPosition = recyclerAdapter.findFirstVisibleItemPositionInModel();
        final int lastVisibleItemPosition = recyclerAdapter.findLastVisibleItemPositionInModel();
        final HashSet<Integer> visible = new HashSet<>(Arrays.asList(firstVisibleItemPosition, lastVisibleItemPosition));
        boolean hasVisiblePage = false;
        for (final int itemPosition : visible) {
            if (itemPosition == -1) {
                continue;
            }
            final int page = paginationModel.getPageOfAbsolutePosition(itemPosition);
            if (page != -1) {
                requestFetchPage(page);
                hasVisiblePage = true;
            } else {
                Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", itemPosition));
            }
        }
        if (!hasVisiblePage) {
            requestFetchPage(0);
        }
    }

    /**
     * Adapter position 0 is always the header row.
     */
    public void scrollToHeader() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Position 1 is the empty-page row, directly above the first item at position 2.
     */
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(1);
    }

    /**
     * A view can have only one parent, so it is detached from any current ViewGroup first. The
     * frame then holds only this view.
     */
    public void setEmptyPage(final View emptyPageView) {
        emptyPageFrame.removeAllViews();
        if (emptyPageView.getParent() != null && emptyPageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyPageView.getParent()).removeView(emptyPageView);
        }
        emptyPageFrame.addView(emptyPageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * After this, hasEmptyView(emptyPageFrame) is true, so every visibility branch toggles adapter
     * row 1 instead of hiding the recycler and showing the overlay. The recycler is made visible
     * in case an empty result had hidden it.
     */
    public void setEmptyPageAsItem() {
        recyclerView.setVisibility(View.VISIBLE);
        paginationPullToRefreshLayout.removeView(emptyPageFrame);
        // Only stores the view. Row 1 uses it when a view holder for that row is next created.
        recyclerAdapter.setEmptyView(emptyPageFrame);
    }

    public void setFetchView(final View view) {
        recyclerAdapter.setFetchView(view);
    }

    public void setHeaderView(final View view) {
        recyclerAdapter.setHeaderView(view);
    }

    /**
     * All visible-position lookups go through this manager, so it must stay the one attached to
     * the recycler.
     */
    public void setLinearLayoutManager(final LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Number of items from the end at which scrolling queues the next page. See the field for the
     * default.
     */
    public void setNextPaginationThreshold(final int threshold) {
        this.nextPaginationThreshold = threshold;
    }

    public void setOnEmptyPageFrameVisibilityChangedListener(final OnEmptyPageFrameVisibilityChangedListener onEmptyPageFrameVisibilityChangedListener) {
        this.onEmptyPageFrameVisibilityChangedListener = onEmptyPageFrameVisibilityChangedListener;
    }

    public void setPadding(final int left, final int top, final int right, final int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * Only affects windows written after this call. Existing entries keep their stored end times.
     */
    public void setPageTimeout(final long timeout) {
        this.pageTimeout = timeout;
    }

    /**
     * Used only when item view holders are created. resume() throws while this is unset.
     */
    public void setPaginationAdapter(final @NonNull PaginationAdapter<T> adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Can't set null paginationAdapter");
        }
        this.paginationAdapter = adapter;
    }

    /**
     * Moves the update listeners from the old model to the new one. The empty-page listener is
     * attached only while resumed, because resume() attaches it otherwise. Timeouts are cleared
     * because their page numbers referred to the old model.
     */
    public void setPaginationModel(final PaginationModel<T> paginationModel) {
        if (paginationModel == null) {
            throw new IllegalArgumentException("Can't set null paginationModel");
        }
        if (this.paginationModel != null) {
            this.paginationModel.removeOnUpdateListener(recyclerAdapter);
            this.paginationModel.removeOnUpdateListener(emptyPageVisibilityFetchListener);
        }
        this.paginationModel = paginationModel;
        this.paginationModel.addOnUpdateListener(recyclerAdapter);
        if (isResumed) {
            this.paginationModel.addOnUpdateListener(emptyPageVisibilityFetchListener);
        }
        pageTimeoutMap.clear();
        // Redraws every row against the new model, even while paused.
        recyclerAdapter.notifyDataSetChanged();
        if (!isResumed) {
            return;
        }

        // Same visible-page request as in resume(), but against the new model.
        final int firstVisibleItemPosition = recyclerAdapter.findFirstVisibleItemPositionInModel();
        final int lastVisibleItemPosition = recyclerAdapter.findLastVisibleItemPositionInModel();
        final HashSet<Integer> visible = new HashSet<>(Arrays.asList(firstVisibleItemPosition, lastVisibleItemPosition));
        boolean hasVisiblePage = false;
        for (final int itemPosition : visible) {
            if (itemPosition == -1) {
                continue;
            }
            final int page = this.paginationModel.getPageOfAbsolutePosition(itemPosition);
            if (page != -1) {
                requestFetchPage(page);
                hasVisiblePage = true;
            } else {
                Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", itemPosition));
            }
        }
        if (!hasVisiblePage) {
            requestFetchPage(0);
        }
    }

    /**
     * Moves the fetch listener to the new strategy and forgets the page windows, so the new
     * strategy gets fresh requests for the visible pages when resumed.
     */
    public void setPaginationStrategy(final @NonNull PaginationStrategy<T> strategy) {
        if (strategy == null) {
            throw new IllegalArgumentException("Can't set null paginationStrategy");
        }
        if (paginationStrategy != null) {
            paginationStrategy.removeOnFetchListener(paginationStrategyFetchListener);
        }
        paginationStrategy = strategy;
        paginationStrategy.addOnFetchListener(paginationStrategyFetchListener);
        pageTimeoutMap.clear();
        recyclerAdapter.notifyDataSetChanged();

        if (!isResumed) {
            return;
        }
        final int firstVisibleItemPosition = recyclerAdapter.findFirstVisibleItemPositionInModel();
        final int lastVisibleItemPosition = recyclerAdapter.findLastVisibleItemPositionInModel();
        final HashSet<Integer> visible = new HashSet<>(Arrays.asList(firstVisibleItemPosition, lastVisibleItemPosition));
        boolean hasVisiblePage = false;
        for (final int itemPosition : visible) {
            if (itemPosition == -1) {
                continue;
            }
            final int page = paginationModel.getPageOfAbsolutePosition(itemPosition);
            if (page != -1) {
                requestFetchPage(page);
                hasVisiblePage = true;
            } else {
                Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", itemPosition));
            }
        }
        if (!hasVisiblePage) {
            requestFetchPage(0);
        }
    }

    /**
     * Replaces the indicator view of the pull-to-refresh layout.
     */
    public void setRefreshView(final View refreshView) {
        paginationPullToRefreshLayout.setRefreshView(refreshView);
    }

    /**
     * Runs in a fixed order: clear the windows so page 0 is not blocked, empty the model, let
     * listeners react, restore the list's visibility, and finally request page 0.
     */
    private class PullToRefreshListener implements PaginationPullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            pageTimeoutMap.clear();
            paginationModel.clear();
            for (final RefreshPaginationListener listener : refreshPaginationListeners) {
                listener.onRefreshPagination();
            }
            recyclerView.setVisibility(View.VISIBLE);
            // In overlay mode the frame is hidden and the listener told. In in-list mode only row
            // 1 collapses.
            if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                emptyPageFrame.setVisibility(View.GONE);
                notifyOnEmptyPageFrameVisibilityChanged(false);
            } else {
                recyclerAdapter.hideEmptyView();
            }
            requestFetchPage(0);
        }
    }

    /**
     * Tracks outstanding fetches so the fetch row shows while at least one runs. It marks a fetch
     * of page == getPagesCount(), the page that would be appended, as the next-page fetch that
     * scroll handling waits on. Only the most recent such page is remembered in nextFetchingPage.
     */
    private class PaginationStrategyFetchListener implements PaginationStrategy.OnFetchListener<T> {
        private PaginationStrategy.OnFetchListener<T>[] listeners;
        private int fetches;
        private boolean isNextPageFetching;
        private int nextFetchingPage;

        /**
         * The listeners receive every event after this class has applied it.
         */
        public PaginationStrategyFetchListener(final PaginationStrategy.OnFetchListener<T>... listeners) {
            this.listeners = listeners;
        }

        /**
         * Forgets outstanding fetches and the next-page flag, used when detaching from the
         * strategy in pause().
         */
        public void clear() {
            fetches = 0;
            isNextPageFetching = false;
            recyclerAdapter.hideFetchView();
        }

        public boolean isNextPageFetching() {
            return isNextPageFetching;
        }

        /**
         * The row is shown on the 0→1 transition only. Example: with 3 pages (0–2) loaded, a fetch
         * of page 3 sets the next-page flag, while a fetch of page 1 only counts.
         */
        @Override
        public void onBeginFetchPage(final int page) {
            ++fetches;
            if (fetches == 1) {
                recyclerAdapter.showFetchView();
            }
            if (page == paginationModel.getPagesCount()) {
                isNextPageFetching = true;
                nextFetchingPage = page;
            }
            for (final PaginationStrategy.OnFetchListener<T> listener : listeners) {
                listener.onBeginFetchPage(page);
            }
        }

        @Override
        public void onEndSuccessfullyFetchPage(final int page) {
            final int lastVisibleIndexInAbsoluteModel = recyclerAdapter.findLastVisibleItemPositionInModel();
            if (lastVisibleIndexInAbsoluteModel == paginationModel.getAbsoluteItemsCount() - 1) {
                requestFetchPage(paginationModel.getPagesCount());
            }
            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            --fetches;
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (final PaginationStrategy.OnFetchListener<T> listener : listeners) {
                listener.onEndSuccessfullyFetchPage(page);
            }
        }

        @Override
        public void onEndUnsuccessfullyFetchPage(final int page) {
            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            --fetches;
            pageTimeoutMap.remove(page);
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (final PaginationStrategy.OnFetchListener<T> listener : listeners) {
                listener.onEndUnsuccessfullyFetchPage(page);
            }
        }

        @Override
        public void onEndWithNotFoundFetchedPage(final int page) {
            if (paginationModel.hasPage(page)) {
                paginationModel.removePage(page);
            }

            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            --fetches;
            pageTimeoutMap.remove(page);
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (final PaginationStrategy.OnFetchListener<T> listener : listeners) {
                listener.onEndWithNotFoundFetchedPage(page);
            }
        }

        @Override
        public void onFetchedPage(final List<T> items, final int page) {
            final int modelPagesCount = paginationModel.getPagesCount();
            if (page == modelPagesCount) {
                final int oldAbsoluteItems = paginationModel.getAbsoluteItemsCount();
                paginationModel.addPage(items);
                // When the list was empty, it jumps back to position 0, the header, so the first
                // page shows from the top.
                if (oldAbsoluteItems == 0) {
                    layoutManager.scrollToPosition(0);
                }
            } else if (page > modelPagesCount) {
                Log.w(PaginationController.this.getClass().getSimpleName(), String.format("Page %d > pagesCount %d", page, modelPagesCount));
            } else {
                paginationModel.setPage(items, page);
            }
            for (final PaginationStrategy.OnFetchListener<T> listener : listeners) {
                listener.onFetchedPage(items, page);
            }
        }
    }

    /**
     * Switches between list and empty page in two modes. When the empty frame is a sibling
     * overlay, the recycler is hidden and the frame shown. When the frame was moved into the
     * adapter via setEmptyPageAsItem, only row 1 is shown or collapsed. It also watches the model,
     * so removals that drain it show the empty page.
     */
    private class EmptyPageVisibilityFetchListener implements PaginationStrategy.OnFetchListener<T>, PaginationModel.OnUpdateListener<T> {

        @Override
        public void onBeginFetchPage(final int page) {

        }

        @Override
        public void onEndSuccessfullyFetchPage(final int page) {
            // Made visible first, then hidden again below only when the result left the model
            // empty in overlay mode.
            recyclerView.setVisibility(View.VISIBLE);
            if (paginationModel.getAbsoluteItemsCount() == 0) {
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    emptyPageFrame.setVisibility(View.VISIBLE);
                    notifyOnEmptyPageFrameVisibilityChanged(true);
                } else {
                    recyclerAdapter.showEmptyView();
                }
            } else {
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    emptyPageFrame.setVisibility(View.GONE);
                    notifyOnEmptyPageFrameVisibilityChanged(false);
                } else {
                    recyclerAdapter.hideEmptyView();
                }
            }
        }

        @Override
        public void onEndUnsuccessfullyFetchPage(final int page) {

        }

        @Override
        public void onEndWithNotFoundFetchedPage(final int page) {
            if (paginationModel.getAbsoluteItemsCount() == 0) {
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    emptyPageFrame.setVisibility(View.VISIBLE);
                    notifyOnEmptyPageFrameVisibilityChanged(true);
                } else {
                    recyclerAdapter.showEmptyView();
                }
            }
        }

        @Override
        public void onFetchedPage(final List<T> items, final int page) {

        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount) {

        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            if (paginationModel.getAbsoluteItemsCount() == 0) {
                if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                    emptyPageFrame.setVisibility(View.VISIBLE);
                    notifyOnEmptyPageFrameVisibilityChanged(true);
                } else {
                    recyclerAdapter.showEmptyView();
                }
            }
        }
    }

    /**
     * Requests pages during scrolling in three ways. On idle, it loads the next page when the last
     * item is visible. While scrolling, it re-requests the pages of the first and last visible
     * items, throttled by time. It also loads the next page once the last visible item crosses
     * nextPaginationThreshold.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private ArrayList<Integer> fetchQueue = new ArrayList<>();
        private long lastUpdateTime, accUpdateTime;
        /**
         * Minimum scroll time in milliseconds between re-requests of the visible pages.
         */
        private long RequestUpdateThresholdMsec = 200;

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!paginationStrategyFetchListener.isNextPageFetching() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerAdapter.findLastVisibleItemPositionInModel() == paginationModel.getAbsoluteItemsCount() - 1) {
                    requestFetchPage(paginationModel.getPagesCount());
                }
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final long currentTime = System.currentTimeMillis();
            // lastUpdateTime starts at 0, so the first event adds the full epoch time and always
            // passes the threshold. After that, events 50 ms apart fire on the fifth, when the
            // total reaches 250 > 200.
            final long deltaTime = currentTime - lastUpdateTime;
            accUpdateTime += deltaTime;
            lastUpdateTime = currentTime;
            final int modelFirstVisibleItemPosition = recyclerAdapter.findFirstVisibleItemPositionInModel();
            final int modelLastVisibleItemPosition = recyclerAdapter.findLastVisibleItemPositionInModel();
            if (accUpdateTime > RequestUpdateThresholdMsec) {
                accUpdateTime = 0;
                final int firstVisiblePage = paginationModel.getPageOfAbsolutePosition(modelFirstVisibleItemPosition);
                final int lastVisiblePage = paginationModel.getPageOfAbsolutePosition(modelLastVisibleItemPosition);
                if (firstVisiblePage != -1) {
                    fetchQueue.add(firstVisiblePage);
                }
                // Avoids queuing the same page twice when first and last visible items share a
                // page.
                if (firstVisiblePage != lastVisiblePage && lastVisiblePage != -1) {
                    fetchQueue.add(lastVisiblePage);
                }
            }

            if (!paginationStrategyFetchListener.isNextPageFetching() && modelLastVisibleItemPosition > paginationModel.getAbsoluteItemsCount() - nextPaginationThreshold) {
                fetchQueue.add(paginationModel.getPagesCount());
            }

            // Each request is posted to run after this scroll callback returns. The page is
            // captured per runnable, so clearing the queue afterwards does not affect them.
            // Duplicates are absorbed by the timeout check.
            if (!fetchQueue.isEmpty()) {
                for (final Integer page : fetchQueue) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            requestFetchPage(page);
                        }
                    });
                }
                fetchQueue.clear();
            }
        }
    }

    /**
     * Adapter positions are 0 header, 1 empty-page row, 2 to count+1 model items, and count+2 the
     * fetch row, which is why three is added to the count and two is the model offset. Each
     * special row reuses one shared view instance.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter implements PaginationModel.OnUpdateListener<T> {
        private final static int FETCH_VIEW_TYPE = 1, ITEM_VIEW_TYPE = 2, HEADER_VIEW_TYPE = 3, EMPTY_PAGE_VIEW_TYPE = 4;
        private View headerView, fetchView, emptyView;

        /**
         * Model index → adapter position, for example 0 → 2. -1 passes through.
         */
        private int fromModelPosition(final int index) {
            if (index == -1) {
                return -1;
            }
            return  index + 2;
        }

        /**
         * Adapter position → model index, clamped into the model. With 10 items, position 0
         * (header) → 0, 5 → 3 and 12 (fetch row) → 9. It returns -1 for -1 or an empty model.
         */
        private int toModelPosition(final int index) {
            if (index == -1 || paginationModel.getAbsoluteItemsCount() == 0) {
                return -1;
            }
            return Math.max(0, Math.min(index - 2, paginationModel.getAbsoluteItemsCount() - 1));
        }

        /**
         * Reports -1 when nothing is laid out or the model is empty.
         */
        public int findFirstVisibleItemPositionInModel() {
            final int index = layoutManager.findFirstVisibleItemPosition();
            return toModelPosition(index);
        }

        public int findLastVisibleItemPositionInModel() {
            final int index = layoutManager.findLastVisibleItemPosition();
            return toModelPosition(index);
        }

        /**
         * Never below 3. With no items, position 2 is the fetch row.
         */
        @Override
        public int getItemCount() {
            return paginationModel.getAbsoluteItemsCount() + 3;
        }

        /**
         * Checks 0 and 1 before the last position. Since the count is at least 3, the three
         * special rows never overlap.
         */
        @Override
        public int getItemViewType(final int position) {
            if (position == 0) {
                return HEADER_VIEW_TYPE;
            }
            if (position == 1) {
                return EMPTY_PAGE_VIEW_TYPE;
            }
            if (position == getItemCount() - 1) {
                return FETCH_VIEW_TYPE;
            }
            return ITEM_VIEW_TYPE;
        }

        /**
         * Identity comparison. Used to tell whether the empty frame has been moved into the list.
         */
        public boolean hasEmptyView(final View view) {
            return emptyView == view;
        }

        /**
         * notifyItemChanged can throw while the RecyclerView is computing a layout or scrolling.
         * The error is swallowed, and the row keeps its old height until it is rebound.
         */
        public void hideEmptyView() {
            emptyView.setVisibility(View.GONE);
            try {
                notifyItemChanged(1);
            } catch (final Exception ignored) {

            }
        }

        /**
         * Row position is recomputed from the current count, so it stays last as pages are added.
         */
        public void hideFetchView() {
            fetchView.setVisibility(View.GONE);
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (final Exception ignored) {

            }
        }

        /**
         * Item rows get the clamped model index. Special rows are sized to wrap their view when it
         * is VISIBLE and to 1 pixel otherwise, which is how hide and show take effect.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final int viewType = getItemViewType(position);
            if (viewType == ITEM_VIEW_TYPE) {
                final int index = toModelPosition(position);
                ((RecyclerPaginationViewHolder) holder).getPaginationViewHolder().onBindViewHolder(paginationModel.getAbsoluteItem(index), index);
            } else if (viewType == FETCH_VIEW_TYPE) {
                holder.itemView.getLayoutParams().height = fetchView.getVisibility() == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
            } else if (viewType == HEADER_VIEW_TYPE) {
                holder.itemView.getLayoutParams().height = headerView.getVisibility() == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
            } else if (viewType == EMPTY_PAGE_VIEW_TYPE) {
                holder.itemView.getLayoutParams().height = emptyView.getVisibility() == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
            }
        }

        /**
         * A special view is removed from a different parent before reuse, because a view can
         * belong to only one parent. Its layout params are replaced with RecyclerView ones so
         * binding can set the height.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            if (viewType == FETCH_VIEW_TYPE) {
                final ViewGroup viewParent = (ViewGroup) fetchView.getParent();
                if (viewParent != null && viewParent != parent) {
                    viewParent.removeView(fetchView);
                }
                fetchView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CustomPaginationViewHolder(fetchView);
            } else if (viewType == ITEM_VIEW_TYPE) {
                // Each item row gets a fresh PaginationViewHolder from the current adapter, which
                // creates the row's view for this parent.
                final PaginationAdapter.PaginationViewHolder<T> viewHolder = paginationAdapter.onCreateViewHolder();
                return new RecyclerPaginationViewHolder(viewHolder, viewHolder.createView(parent));
            } else if (viewType == HEADER_VIEW_TYPE) {
                final ViewGroup viewParent = (ViewGroup) headerView.getParent();
                if (viewParent != null && viewParent != parent) {
                    viewParent.removeView(headerView);
                }
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CustomPaginationViewHolder(headerView);
            } else if (viewType == EMPTY_PAGE_VIEW_TYPE) {
                final ViewGroup viewParent = (ViewGroup) emptyView.getParent();
                if (viewParent != null && viewParent != parent) {
                    viewParent.removeView(emptyView);
                }
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new CustomPaginationViewHolder(emptyView);
            } else {
                throw new IllegalStateException("Invalid itemViewType");
            }
        }

        /**
         * Model ranges are shifted by two to skip the header and empty rows. Zero-length ranges
         * are ignored, and notify failures are swallowed as in the show and hide methods.
         */
        @Override
        public void onItemRangeChanged(final int index, final int count) {
            if (count > 0) {
                try {
                    notifyItemRangeChanged(fromModelPosition(index), count);
                } catch (final Exception ignored) {

                }
            }
        }

        @Override
        public void onItemRangeInserted(final int index, final int count) {
            if (count > 0) {
                try {
                    notifyItemRangeInserted(fromModelPosition(index), count);
                } catch (final Exception ignored) {

                }
            }
        }

        @Override
        public void onItemRangeRemoved(final int index, final int count) {
            if (count > 0) {
                try {
                    notifyItemRangeRemoved(fromModelPosition(index), count);
                } catch (final Exception ignored) {

                }
            }
        }

        /**
         * Only stores the view. No row is notified, so the change shows when row 1's holder is
         * recreated.
         */
        public void setEmptyView(final View emptyView) {
            this.emptyView = emptyView;
        }

        public void setFetchView(final View view) {
            fetchView = view;
        }

        public void setHeaderView(final View view) {
            headerView = view;
        }

        /**
         * Row 1 is rebound so its height becomes wrap-content.
         */
        public void showEmptyView() {
            emptyView.setVisibility(View.VISIBLE);
            try {
                notifyItemChanged(1);
            } catch (final Exception ignored) {

            }
        }

        /**
         * The fetch row is rebound so its height becomes wrap-content.
         */
        public void showFetchView() {
            fetchView.setVisibility(View.VISIBLE);
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (final Exception ignored) {

            }
        }
    }

    /**
     * Plain holder for the shared header, empty-page and fetch views.
     */
    private class CustomPaginationViewHolder extends RecyclerView.ViewHolder {
        public CustomPaginationViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the PaginationAdapter holder next to its view so onBindViewHolder can hand it the item
     * and its model index.
     */
    private class RecyclerPaginationViewHolder extends RecyclerView.ViewHolder {
        private final PaginationAdapter.PaginationViewHolder<T> paginationViewHolder;
        public RecyclerPaginationViewHolder(final PaginationAdapter.PaginationViewHolder<T> paginationViewHolder, final View itemView) {
            super(itemView);
            this.paginationViewHolder = paginationViewHolder;
        }

        public PaginationAdapter.PaginationViewHolder<T> getPaginationViewHolder() {
            return paginationViewHolder;
        }
    }
}
