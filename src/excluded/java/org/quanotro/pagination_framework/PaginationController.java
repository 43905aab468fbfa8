/*
 * Runs an endless feed in a RecyclerView: it fills the given FrameLayout with a pull-to-refresh
 * layout holding the list and an empty-page overlay, and maps model items to adapter rows between
 * a header row, an empty-view row and a trailing fetch row. Page requests all go through
 * requestFetchPage, which does nothing before resume() and skips a page still inside its timeout
 * window. PaginationStrategyFetchListener gets the strategy's fetch callbacks. It writes pages
 * into the model, counts in-flight requests to show or hide the fetch row, and then forwards each
 * callback to EmptyPageVisibilityFetchListener, which switches the empty state. Model updates
 * reach RecyclerAdapter, which shifts positions by two before notifying the RecyclerView. An
 * adapter and a strategy must be set before resume(), and pause() detaches every listener and
 * drops all timeouts.
 */
package org.quanotro.pagination_framework;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Основной класс бесконечной пагинации, он реализует бесконечную пагинацию в RecyclerView.
 *
 * Для корректной работы нужно установить PaginationAdapter и PaginationStrategy
 * (PaginationModel - по желанию) и вызвать resume() в методе onStart()/onResume()
 * фрагмента или активити.
 *
 * Для остановки нужно в методе onStop()/onPause() активити/фрагмента вызвать метод pause().
 *
 * Все дочерние элементы переданного FrameLayout-а удаляются, в него добавляется лента.
 */
public class PaginationController<T> {
    private RecyclerView recyclerView;
    /**
     * Full-size overlay shown in place of the list when the feed is empty; setEmptyPageAsItem
     * moves it into adapter row 1 instead.
     */
    private FrameLayout emptyPageFrame;
    private LinearLayoutManager layoutManager;
    /**
     * Root view put into the host frame; recyclerView and emptyPageFrame are its full-size
     * children.
     */
    private PaginationPullToRefreshLayout paginationPullToRefreshLayout;
    private RecyclerAdapter recyclerAdapter;
    private PaginationAdapter<T> paginationAdapter;
    /**
     * Never null after init, because init creates a default model and setPaginationModel rejects
     * null.
     */
    private PaginationModel<T> paginationModel;
    private PaginationStrategy<T> paginationStrategy;
    private EmptyPageVisibilityFetchListener emptyPageVisibilityFetchListener;
    private PaginationStrategyFetchListener paginationStrategyFetchListener;
    private OnEmptyPageFrameVisibilityChangedListener onEmptyPageFrameVisibilityChangedListener;
    /**
     * Keys are page indices and values are absolute System.currentTimeMillis() deadlines. Entries
     * are cleared on pause, on refresh and on a new model or strategy. They are removed on failed
     * or not-found fetches so that page can be retried at once.
     */
    private final HashMap<Integer, Long> pageTimeoutMap = new HashMap<>(); // время, до которого страница повторно не запрашивается
    private final HashSet<RefreshPaginationListener> refreshPaginationListeners = new HashSet<>();
    private long pageTimeout = 5000L; // тайм-аут на запрос страницы
    /**
     * With the default -1, the scroll check compares against count + 1. A clamped model position
     * is at most count - 1, so it never passes, and only the idle-state and after-success checks
     * ask for the next page.
     */
    private int nextPaginationThreshold = -1; // граница после которой происходит запрос на следующую страницу
    private boolean isResumed; // для запросов, если resume еще не вызов, то запрос не происходит

    public PaginationController(FrameLayout frameLayout) {
        // Builds its own RecyclerView in the frame's context; the other constructor takes a
        // caller's list instead.
        init(new RecyclerView(frameLayout.getContext()), frameLayout);
    }

    public PaginationController(RecyclerView recyclerView, FrameLayout frameLayout) {
        init(recyclerView, frameLayout);
    }

    private void init(RecyclerView recyclerView, FrameLayout frameLayout) {
        this.recyclerView = recyclerView;

        recyclerAdapter = new RecyclerAdapter();
        emptyPageVisibilityFetchListener = new EmptyPageVisibilityFetchListener();
        // The empty-page listener is the only downstream receiver, so each strategy callback
        // reaches it after the controller's own page and counter bookkeeping.
        paginationStrategyFetchListener = new PaginationStrategyFetchListener(emptyPageVisibilityFetchListener);
        paginationModel = new PaginationModel<>(); // на случай, когда модель не будет установлена пользователем
        layoutManager = new LinearLayoutManager(frameLayout.getContext());
        paginationPullToRefreshLayout = new PaginationPullToRefreshLayout(frameLayout.getContext());
        emptyPageFrame = new FrameLayout(frameLayout.getContext());

        // With no item animator, notifyItemChanged on the header, empty and fetch rows rebinds
        // them without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(new ScrollListener());
        paginationPullToRefreshLayout.setOnRefreshListener(new PullToRefreshListener());

        // Placeholder views, all GONE. The header, empty and fetch rows bind at height 1 until
        // real views are set, and show/hide calls never meet a null view.
        View refreshView = new View(frameLayout.getContext());
        refreshView.setVisibility(View.GONE);
        View headerView = new View(frameLayout.getContext());
        headerView.setVisibility(View.GONE);
        View fetchView = new View(frameLayout.getContext());
        fetchView.setVisibility(View.GONE);
        View emptyView = new View(frameLayout.getContext());
        emptyView.setVisibility(View.GONE);
        paginationPullToRefreshLayout.setRefreshView(refreshView);
        recyclerAdapter.setHeaderView(headerView);
        recyclerAdapter.setFetchView(fetchView);
        recyclerAdapter.setEmptyView(emptyView);
        emptyPageFrame.setVisibility(View.GONE);

        // The -1 arguments are MATCH_PARENT for width and height. emptyPageFrame is added after
        // recyclerView, so it comes later in the child order.
        frameLayout.removeAllViews();
        paginationPullToRefreshLayout.addView(recyclerView, -1, -1);
        paginationPullToRefreshLayout.addView(emptyPageFrame, -1, -1);
        frameLayout.addView(paginationPullToRefreshLayout, -1, -1);
    }

    /**
     * Задаёт RefreshPaginationListener слушателя, который выполняется после
     * PullToRefresh перед установкой новых данных.
     *
     * @param refreshPaginationListener добавляемый слушатель
     */
    public void addRefreshPaginationListener(RefreshPaginationListener refreshPaginationListener) {
        // A HashSet, so adding the same listener twice registers it once, and onRefresh calls the
        // listeners in no defined order.
        refreshPaginationListeners.add(refreshPaginationListener);
    }

    /**
     * Убирает RefreshPaginationListener слушателя, который выполняется после
     * PullToRefresh перед установкой новых данных.
     *
     * @param refreshPaginationListener убираемый слушатель
     */
    public void removeRefreshPaginationListener(RefreshPaginationListener refreshPaginationListener) {
        refreshPaginationListeners.remove(refreshPaginationListener);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * Устанавливает время до повторного запроса текущей страницы.
     *
     * @param msec тайм-аут
     */
    public void setPageTimeout(long msec) {
        // Only later requests use the new value; deadlines already stored in pageTimeoutMap keep
        // the old one.
        pageTimeout = msec;
    }

    /**
     * Устанавливает границу после которой происходит запрос на следующую страницу.
     *
     * @param threshold количество элементов до конца ленты, при котором происходит запрос
     */
    public void setNextPaginationThreshold(int threshold) {
        nextPaginationThreshold = threshold;
    }

    /**
     * Устанавливает LinearLayoutManager.
     *
     * @param linearLayoutManager layoutManager
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        // findFirst/LastVisibleItemPositionInModel read this field, so visible-page detection
        // follows the new manager.
        layoutManager = linearLayoutManager;
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Устанавливает View для отображения пустой ленты (ошибка подключения, пусто).
     * Устанавливает FrameLayout, как child элемент, над RecyclerView.
     *
     * @param emptyPageView пустое View, растягивается на весь FrameLayout
     */
    public void setEmptyPage(View emptyPageView) {
        // A View can have only one parent, so the view is detached from any old parent before
        // addView, which would otherwise throw.
        emptyPageFrame.removeAllViews();
        if (emptyPageView.getParent() != null && emptyPageView.getParent() instanceof ViewGroup) {
            ((ViewGroup)emptyPageView.getParent()).removeView(emptyPageView);
        }
        emptyPageFrame.addView(emptyPageView, -1, -1);
    }

    /**
     * Устанавливает View для отображения пустой ленты (ошибка подключения, пусто).
     * Устанавливает FrameLayout, как элемент RecyclerView-а.
     * Убирает его с фрейм лэйаута рядом с RecyclerView-ом.
     */
    public void setEmptyPageAsItem() {
        // Afterwards hasEmptyView(emptyPageFrame) is true, so empty-state code shows or hides row
        // 1 instead of the overlay. The list is made visible in case an earlier empty result set
        // it GONE.
        recyclerView.setVisibility(View.VISIBLE);
        paginationPullToRefreshLayout.removeView(emptyPageFrame);
        recyclerAdapter.setEmptyView(emptyPageFrame);
    }

    /**
     * Устанавливает View - элемент загрузки ленты.
     * @param fetchView отображаемая вьюха при загрузке ленты
     */
    public void setFetchView(View fetchView) {
        // onCreateViewHolder wraps this view, so a fetch-row holder created earlier keeps its
        // previous view.
        recyclerAdapter.setFetchView(fetchView);
    }

    /**
     * Устанавливает View - элемент заголовка ленты.
     * @param headerView отображаемая вьюха ленты
     */
    public void setHeaderView(View headerView) {
        recyclerAdapter.setHeaderView(headerView);
    }

    /**
     * Устанавливает View - рефреша ленты.
     * @param refreshView вью рефреша
     */
    public void setRefreshView(View refreshView) {
        paginationPullToRefreshLayout.setRefreshView(refreshView);
    }

    /**
     * Устанавливает PaginationModel, который управляет списком айтемов в ленте.
     *
     * @param paginationModel PaginationModel, который упавляет списком айтемов в ленте
     */
    public void setPaginationModel(PaginationModel<T> paginationModel) {
        if (paginationModel == null) {
            throw new IllegalArgumentException("Can't set null paginationModel");
        }
        // The adapter and the empty-page listener move from the old model to the new one. The
        // empty-page listener is attached only while resumed, matching resume() and pause().
        if (this.paginationModel != null) {
            this.paginationModel.removeOnUpdateListener(recyclerAdapter);
            this.paginationModel.removeOnUpdateListener(emptyPageVisibilityFetchListener);
        }
        this.paginationModel = paginationModel;
        this.paginationModel.addOnUpdateListener(recyclerAdapter);
        if (isResumed) {
            this.paginationModel.addOnUpdateListener(emptyPageVisibilityFetchListener);
        }
        // Stored timeouts refer to pages of the old model, so they are dropped before the visible
        // pages are fetched again.
        pageTimeoutMap.clear();
        recyclerAdapter.notifyDataSetChanged();
        if (isResumed){ // на случай если это сделать после resume()
            boolean pageRequested = false;
            // The HashSet merges equal first and last positions. Two positions on the same page
            // still call requestFetchPage twice. For example, positions 0 and 5 both in page 0
            // give one fetch, because the second call falls inside the fresh timeout.
            for (Integer position : new HashSet<>(Arrays.asList(recyclerAdapter.findFirstVisibleItemPositionInModel(), recyclerAdapter.findLastVisibleItemPositionInModel()))) {
                if (position != -1) {
                    int page = paginationModel.getPageOfAbsolutePosition(position);
                    if (page != -1) {
                        requestFetchPage(page);
                        pageRequested = true;
                    } else {
                        Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", position));
                    }
                }
            }
            // No visible position maps to a page when the model is empty (toModelPosition returns
            // -1), so page 0 is requested to start the feed.
            if (!pageRequested) {
                requestFetchPage(0);
            }
        }
    }

    /**
     * Устанавливает PaginationStrategy, который управляет порядком загрузки страниц.
     *
     * @param paginationStrategy PaginationStrategy, который управляет порядком загрузки страниц
     */
    public void setPaginationStrategy(PaginationStrategy<T> paginationStrategy) {
        if (paginationStrategy == null) {
            throw new IllegalArgumentException("Can't set null paginationStrategy");
        }
        // Detaching the old strategy stops its late callbacks from changing the fetch counter or
        // the model.
        if (this.paginationStrategy != null) {
            this.paginationStrategy.removeOnFetchListener(paginationStrategyFetchListener);
        }
        this.paginationStrategy = paginationStrategy;
        this.paginationStrategy.addOnFetchListener(paginationStrategyFetchListener);
        // Timeouts belong to the previous strategy's requests, so they are cleared before the
        // visible pages are fetched from the new one.
        pageTimeoutMap.clear();
        recyclerAdapter.notifyDataSetChanged();
        if (isResumed){ // на случай если это сделать после resume()
            boolean pageRequested = false;
            for (Integer position : new HashSet<>(Arrays.asList(recyclerAdapter.findFirstVisibleItemPositionInModel(), recyclerAdapter.findLastVisibleItemPositionInModel()))) {
                if (position != -1) {
                    int page = paginationModel.getPageOfAbsolutePosition(position);
                    if (page != -1) {
                        requestFetchPage(page);
                        pageRequested = true;
                    } else {
                        Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", position));
                    }
                }
            }
            if (!pageRequested) {
                requestFetchPage(0);
            }
        }
    }

    /**
     * Устанавливает PaginationAdapter, аналог RecyclerView.Adapter, который строит конкретные
     * ViewHolder-а для пагинации.
     *
     * @param paginationAdapter PaginationAdapter, который строит конкретные ViewHolder-а
     */
    public void setPaginationAdapter(PaginationAdapter<T> paginationAdapter) {
        if (paginationAdapter == null) {
            throw new IllegalArgumentException("Can't set null paginationAdapter");
        }
        // Read only in onCreateViewHolder for item rows; holders built earlier keep the previous
        // adapter's PaginationViewHolder.
        this.paginationAdapter = paginationAdapter;
    }

    /**
     * Плавно скроллится к header-у ленты.
     */
    public void scrollToHeader() {
        // Adapter row 0 is always the header row.
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Плавно скроллится к началу ленты.
     */
    public void scrollToTop() {
        // Row 1 is the empty-view row, which sits just above the first model item at row 2.
        recyclerView.smoothScrollToPosition(1);
    }

    /**
     * Метод включает механизм пагинации. Его нужно вызвать теоретически в методе onStart()/onResume() активити/фрагмента.
     */
    public void resume() {
        // The flag is set first so that the requestFetchPage calls at the end of this method are
        // not dropped.
        isResumed = true;
        if (paginationAdapter == null) {
            throw new IllegalStateException("Must set paginationAdapter");
        }
        if (paginationStrategy == null) {
            throw new IllegalStateException("Must set paginationStrategy");
        }
        // Model updates and fetch callbacks start reaching this controller only from here on, and
        // pause() removes the same three registrations.
        paginationModel.addOnUpdateListener(recyclerAdapter);
        paginationModel.addOnUpdateListener(emptyPageVisibilityFetchListener);
        paginationStrategy.addOnFetchListener(paginationStrategyFetchListener);
        boolean pageRequested = false;
        // On a first resume with an empty model, both positions are -1, so the loop requests
        // nothing and page 0 is fetched below.
        for (Integer position : new HashSet<>(Arrays.asList(recyclerAdapter.findFirstVisibleItemPositionInModel(), recyclerAdapter.findLastVisibleItemPositionInModel()))) {
            if (position != -1) {
                int page = paginationModel.getPageOfAbsolutePosition(position);
                if (page != -1) {
                    requestFetchPage(page);
                    pageRequested = true;
                } else {
                    Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", position));
                }
            }
        }
        if (!pageRequested) {
            requestFetchPage(0);
        }
    }

    /**
     * Метод выключает механизм пагинации. Его нужно вызвать теоретически в методе onStop()/onPause() активити/фрагмента.
     */
    public void pause() {
        // Once isResumed is false, requestFetchPage returns early, so runnables posted by the
        // scroll listener do nothing. The counter reset in clear() hides the fetch row, because
        // answers to requests in flight no longer arrive.
        paginationModel.removeOnUpdateListener(recyclerAdapter);
        paginationModel.removeOnUpdateListener(emptyPageVisibilityFetchListener);
        paginationStrategy.removeOnFetchListener(paginationStrategyFetchListener);
        paginationStrategyFetchListener.clear();
        pageTimeoutMap.clear();
        isResumed = false;
    }

    /**
     * Метод загружает текущие страницы, предварительно сбрасывая их тайм-ауты.
     */
    public void forceRequestCurrentPages() {
        // Removing a page's deadline first lets requestFetchPage reach the strategy even inside
        // the timeout. While paused it still does nothing.
        boolean pageRequested = false;
        for (Integer position : new HashSet<>(Arrays.asList(recyclerAdapter.findFirstVisibleItemPositionInModel(), recyclerAdapter.findLastVisibleItemPositionInModel()))) {
            if (position != -1) {
                int page = paginationModel.getPageOfAbsolutePosition(position);
                if (page != -1) {
                    pageTimeoutMap.remove(page);
                    requestFetchPage(page);
                    pageRequested = true;
                } else {
                    Log.w(getClass().getSimpleName(), String.format("firstVisiblePage at firstVisibleItemPosition(%d) == -1", position));
                }
            }
        }
        if (!pageRequested) {
            pageTimeoutMap.remove(0);
            requestFetchPage(0);
        }
    }

    public void setOnEmptyPageFrameVisibilityChangedListener(OnEmptyPageFrameVisibilityChangedListener onEmptyPageFrameVisibilityChangedListener) {
        this.onEmptyPageFrameVisibilityChangedListener = onEmptyPageFrameVisibilityChangedListener;
    }

    /**
     * Example with pageTimeout 5000: page 2 requested at t=1000 gets deadline 6000. A call at 4000
     * or at exactly 6000 is skipped (strict >), and one at 6001 goes through.
     */
    private void requestFetchPage(int page) {
        if (!isResumed) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Long pageTimeoutTime = pageTimeoutMap.get(page);
        if (pageTimeoutTime == null || currentTime > pageTimeoutTime) {
            // The deadline is stored before fetchPage. If the strategy reports failure from inside
            // that call, onEndUnsuccessfullyFetchPage still finds the entry and removes it.
            pageTimeoutMap.put(page, currentTime + pageTimeout);
            paginationStrategy.fetchPage(page);
        }
    }

    private void notifyOnEmptyPageFrameVisibilityChanged(boolean visible) {
        if (onEmptyPageFrameVisibilityChangedListener != null) {
            onEmptyPageFrameVisibilityChangedListener.onEmptyPageFrameVisibilityChanged(visible);
        }
    }

    /**
     * Re-requests the visible pages at most once per 200 ms of accumulated time between scroll
     * events. On every scroll event it also checks whether the end of the feed is near.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        private long RequestUpdateThresholdMsec = 200L; // ограничивает запросы на получение видимых страниц в ленте
        private long lastUpdateTime;
        private long accUpdateTime;
        private ArrayList<Integer> fetchQueue = new ArrayList<>(); // для хранения запрашиваемых страниц

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // следим на видимыми страницами
            long time = System.currentTimeMillis();
            // lastUpdateTime starts at 0, so the first event adds the whole clock value and always
            // passes the threshold. Idle gaps between gestures count too, so a scroll after a long
            // pause triggers at once.
            accUpdateTime += time - lastUpdateTime;
            lastUpdateTime = time;
            if (accUpdateTime > RequestUpdateThresholdMsec) {
                accUpdateTime = 0;
                // With an empty model, both lookups get -1 and nothing is queued.
                int firstPage = paginationModel.getPageOfAbsolutePosition(recyclerAdapter.findFirstVisibleItemPositionInModel());
                int lastPage = paginationModel.getPageOfAbsolutePosition(recyclerAdapter.findLastVisibleItemPositionInModel());
                if (firstPage != -1) {
                    fetchQueue.add(firstPage);
                }
                // Skipping lastPage when it equals firstPage keeps one page from being queued
                // twice.
                if (firstPage != lastPage && lastPage != -1) {
                    fetchQueue.add(lastPage);
                }
            }

            // следим за приближением к концу ленты
            if (!paginationStrategyFetchListener.isNextPageFetching()) { // не запрашиваем следуеющую страницу, если она уже грузится первый раз
                // Example with 50 items and a threshold of 5: this fires while the last visible
                // model position is 46 to 49. It queues getPagesCount(), the index just past the
                // pages held.
                if (recyclerAdapter.findLastVisibleItemPositionInModel() > paginationModel.getAbsoluteItemsCount() - nextPaginationThreshold) {
                    fetchQueue.add(paginationModel.getPagesCount());
                }
            }

            if (!fetchQueue.isEmpty()) {
                // запросы откладываются через post(), а не выполняются прямо во время скролла
                for (final Integer page : fetchQueue) {
                    // Posting runs each request after the current scroll callback. If the strategy
                    // answers synchronously, the model change and adapter notify then happen
                    // outside the scroll callback, where RecyclerView forbids them. Each runnable
                    // checks isResumed and the timeout when it runs.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            requestFetchPage(page); // запрашиваем нужные страницы если нужно
                        }
                    });
                }
                // The page values are already captured by the runnables, so the shared queue can
                // be emptied for the next event.
                fetchQueue.clear(); // очистили очередь загрузки страниц
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // следим на последней страницей в scrollState == IDLE
            if (!paginationStrategyFetchListener.isNextPageFetching() && newState == RecyclerView.SCROLL_STATE_IDLE) { // не запрашиваем следующую страницу, если она уже грузится первый раз
                if (recyclerAdapter.findLastVisibleItemPositionInModel() == paginationModel.getAbsoluteItemsCount() - 1) {
                    // запрашиваем следующую страницу, если последний айтем, он последний в ленте данных
                    requestFetchPage(paginationModel.getPagesCount());
                }
            }
        }
    }

    /**
     * Has two modes. In overlay mode, emptyPageFrame is a separate child and the list is set GONE
     * while the overlay shows. In row mode, emptyPageFrame is the adapter's empty view and only
     * row 1 is shown or hidden. It receives model updates only while resumed.
     */
    private class EmptyPageVisibilityFetchListener implements PaginationStrategy.OnFetchListener<T>, PaginationModel.OnUpdateListener<T> {

        @Override
        public void onBeginFetchPage(int page) { }

        @Override
        public void onFetchedPage(List<T> newItems, int page) { }

        @Override
        public void onEndSuccessfullyFetchPage(int page) {
            // The list is made visible first and hidden again only in overlay mode with an empty
            // model, so any successful fetch that leaves items keeps the list shown.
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
        public void onEndUnsuccessfullyFetchPage(int page) { }

        @Override
        public void onEndWithNotFoundFetchedPage(int page) {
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
        public void onItemRangeInserted(int position, int count) { }

        @Override
        public void onItemRangeChanged(int position, int count) { }

        @Override
        public void onItemRangeRemoved(int position, int count) {
            // Reached when removals empty the model, for example through removePage. Unlike the
            // fetch callbacks, this leaves the list's visibility unchanged.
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
     * Keeps the number of requests in flight. The fetch row is shown on the 0 to 1 step and hidden
     * on the 1 to 0 step. It also tracks whether the page right after the held ones is loading, so
     * the scroll listener does not ask for it again.
     */
    private class PaginationStrategyFetchListener implements PaginationStrategy.OnFetchListener<T> {
        private OnFetchListener<T>[] listeners;
        private int fetches; // количество запросов и ответов, если > 0 требуется видеть прогрессбар
        private boolean isNextPageFetching; // запрос следующей страницы
        private int nextFetchingPage;

        @SuppressWarnings(value={"unchecked"})
        public PaginationStrategyFetchListener(OnFetchListener<T> ...listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onBeginFetchPage(int page) {
            // Example with two overlapping fetches A and B: begin A makes the count 1 and shows
            // the row, and begin B makes it 2. Ending A sees 2 and leaves the row, then ending B
            // sees 1 and hides it.
            fetches+=1;
            if (fetches == 1) {
                recyclerAdapter.showFetchView();
            }
            // A page equal to getPagesCount() is the next page. Its index is kept in
            // nextFetchingPage so that only the end of that request clears the flag.
            if (page == paginationModel.getPagesCount()) {
                isNextPageFetching = true;
                nextFetchingPage = page;
            }
            for (OnFetchListener<T> listener : listeners) {
                listener.onBeginFetchPage(page);
            }
        }

        @Override
        public void onFetchedPage(List<T> newItems, int page) {
            // With 3 pages held: page 3 is appended, page 5 is dropped with a warning because it
            // would leave a gap, and page 1 replaces the stored page 1.
            int pagesCount = paginationModel.getPagesCount();
            if (page == pagesCount) {
                int itemsCount = paginationModel.getAbsoluteItemsCount();
                paginationModel.addPage(newItems);
                // When the model was empty before this first page, the list jumps to row 0 so the
                // header and the first items are shown.
                if (itemsCount == 0) {
                    layoutManager.scrollToPosition(0);
                }
            } else if (page > pagesCount) {
                Log.w(PaginationController.this.getClass().getSimpleName(), String.format("Page %d > pagesCount %d", page, pagesCount));
            } else {
                paginationModel.setPage(newItems, page);
            }
            for (OnFetchListener<T> listener : listeners) {
                listener.onFetchedPage(newItems, page);
            }
        }

        @Override
        public void onEndSuccessfullyFetchPage(int page) {
            // запрашиваем следующую страницу, если последний айтем, он последний в ленте данных
            if (recyclerAdapter.findLastVisibleItemPositionInModel() == paginationModel.getAbsoluteItemsCount() - 1) {
                requestFetchPage(paginationModel.getPagesCount());
            }

            // The hide check reads the count before the decrement, so the row hides when the last
            // request in flight ends.
            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            fetches-=1;
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (OnFetchListener<T> listener : listeners) {
                listener.onEndSuccessfullyFetchPage(page);
            }
        }

        @Override
        public void onEndUnsuccessfullyFetchPage(int page) {
            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            fetches-=1;
            // Removing the deadline lets the next scroll, resume or refresh retry this page at
            // once.
            pageTimeoutMap.remove(page);
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (OnFetchListener<T> listener : listeners) {
                listener.onEndUnsuccessfullyFetchPage(page);
            }
        }

        @Override
        public void onEndWithNotFoundFetchedPage(int page) {
            // удаляем страницу, только если она есть в модели
            if(paginationModel.hasPage(page)) {
                paginationModel.removePage(page);
            }
            if (fetches == 1) {
                recyclerAdapter.hideFetchView();
            }
            fetches-=1;
            pageTimeoutMap.remove(page);
            if (page == nextFetchingPage) {
                isNextPageFetching = false;
            }
            for (OnFetchListener<T> listener : listeners) {
                listener.onEndWithNotFoundFetchedPage(page);
            }
        }

        public boolean isNextPageFetching() {
            return isNextPageFetching;
        }

        /**
         * Called from pause(). Callbacks for requests still in flight will not come after the
         * listener is detached, so the counter and flag are reset here and the fetch row is
         * hidden.
         */
        public void clear() {
            fetches = 0;
            isNextPageFetching = false;
            recyclerAdapter.hideFetchView();
        }
    }

    private class PullToRefreshListener implements PaginationPullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Timeouts are cleared first so the page 0 request at the end is not skipped. The
            // listeners then run after the model is emptied and before new data is requested.
            pageTimeoutMap.clear();
            paginationModel.clear();
            for (RefreshPaginationListener refreshPaginationListener : refreshPaginationListeners) {
                refreshPaginationListener.onRefreshPagination();
            }
            // Any empty state from before the refresh is hidden in both modes until the new page 0
            // answer decides again.
            recyclerView.setVisibility(View.VISIBLE);
            if (!recyclerAdapter.hasEmptyView(emptyPageFrame)) {
                emptyPageFrame.setVisibility(View.GONE);
                notifyOnEmptyPageFrameVisibilityChanged(false);
            } else {
                recyclerAdapter.hideEmptyView();
            }
            // Does nothing while paused, because requestFetchPage checks isResumed.
            requestFetchPage(0);
        }
    }

    /**
     * Row layout: row 0 is the header, row 1 the empty view, rows 2 to count + 1 the model items,
     * and the last row the fetch view. Example with 3 items: 6 rows, with the header at 0, empty
     * at 1, items at 2 to 4 and fetch at 5.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter implements PaginationModel.OnUpdateListener<T> {
        /**
         * These values only need to differ from each other; they identify the four row kinds.
         */
        private static final int HEADER_VIEW_TYPE = 3;
        private static final int EMPTY_PAGE_VIEW_TYPE = 4;
        private static final int ITEM_VIEW_TYPE = 2;
        private static final int FETCH_VIEW_TYPE = 1;

        private View headerView;
        private View emptyView;
        private View fetchView;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each special row wraps one shared View instance, which is detached from any other
            // parent first. The -1 and -2 values are MATCH_PARENT width and WRAP_CONTENT height.
            if (viewType == FETCH_VIEW_TYPE) {
                if (fetchView.getParent() != null && fetchView.getParent() != parent) {
                    ((ViewGroup)fetchView.getParent()).removeView(fetchView);
                }
                fetchView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new CustomPaginationViewHolder(fetchView);
            } else if (viewType == ITEM_VIEW_TYPE) {
                // Each item row gets a new PaginationViewHolder from the caller's adapter, and the
                // view it creates becomes the row's itemView.
                PaginationAdapter.PaginationViewHolder<T> paginationViewHolder = paginationAdapter.onCreateViewHolder();
                return new RecyclerPaginationViewHolder(paginationViewHolder, paginationViewHolder.createView(parent));
            } else if(viewType == HEADER_VIEW_TYPE) {
                if (headerView.getParent() != null && headerView.getParent() != parent) {
                    ((ViewGroup)headerView.getParent()).removeView(headerView);
                }
                headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new CustomPaginationViewHolder(headerView);
            } else if (viewType == EMPTY_PAGE_VIEW_TYPE) {
                if (emptyView.getParent() != null && emptyView.getParent() != parent) {
                    ((ViewGroup)emptyView.getParent()).removeView(emptyView);
                }
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return new CustomPaginationViewHolder(emptyView);
            }
            throw new IllegalStateException("Invalid itemViewType");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case FETCH_VIEW_TYPE:
                    // Special rows wrap their content while their view is VISIBLE and are
                    // otherwise held at height 1.
                    viewHolder.itemView.getLayoutParams().height = (fetchView.getVisibility() == View.VISIBLE ? RecyclerView.LayoutParams.WRAP_CONTENT : 1);
                    break;
                case ITEM_VIEW_TYPE:
                    // Adapter row 2 is model item 0; toModelPosition undoes the two leading rows.
                    int modelPosition = toModelPosition(position);
                    ((RecyclerPaginationViewHolder)viewHolder).getPaginationViewHolder().onBindViewHolder(paginationModel.getAbsoluteItem(modelPosition), modelPosition);
                    break;
                case HEADER_VIEW_TYPE:
                    viewHolder.itemView.getLayoutParams().height = (headerView.getVisibility() == View.VISIBLE ? RecyclerView.LayoutParams.WRAP_CONTENT : 1);
                    break;
                case EMPTY_PAGE_VIEW_TYPE:
                    viewHolder.itemView.getLayoutParams().height = (emptyView.getVisibility() == View.VISIBLE ? RecyclerView.LayoutParams.WRAP_CONTENT : 1);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The order of checks matters. With an empty model there are 3 rows: row 1 is the
            // empty row, and row 2 is the last row, so it is the fetch row.
            if (position == 0) {
                return HEADER_VIEW_TYPE;
            } else if (position == 1) {
                return EMPTY_PAGE_VIEW_TYPE;
            } else if (position == getItemCount() - 1) {
                return FETCH_VIEW_TYPE;
            }
            return ITEM_VIEW_TYPE;
        }

        @Override
        public int getItemCount() {
            // With 0 items this still gives 3 rows, so the header, empty and fetch rows always
            // exist.
            return paginationModel.getAbsoluteItemsCount() + 3; // header, empty view & fetchView
        }

        public void setFetchView(View fetchView) {
            this.fetchView = fetchView;
        }

        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }

        public void setEmptyView(View emptyView) {
            this.emptyView = emptyView;
        }

        public boolean hasEmptyView(View view) {
            return emptyView == view;
        }

        /**
         * Rebinding the last row makes onBindViewHolder recompute its height from the new
         * visibility.
         */
        public void showFetchView() {
            fetchView.setVisibility(View.VISIBLE);
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (Exception e){
            }
        }

        public void hideFetchView() {
            fetchView.setVisibility(View.GONE);
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (Exception e){
            }
        }

        /**
         * Row 1 is rebound so its height follows the empty view's new visibility.
         */
        public void showEmptyView() {
            emptyView.setVisibility(View.VISIBLE);
            try {
                notifyItemChanged(1);
            } catch (Exception e){
            }
        }

        public void hideEmptyView() {
            emptyView.setVisibility(View.GONE);
            try {
                notifyItemChanged(1);
            } catch (Exception e){
            }
        }

        /**
         * Visible rows are translated into clamped model positions. With 10 items, header row 0
         * maps to 0 and fetch row 12 maps to 9.
         */
        public int findFirstVisibleItemPositionInModel() {
            return toModelPosition(layoutManager.findFirstVisibleItemPosition());
        }

        public int findLastVisibleItemPositionInModel() {
            return toModelPosition(layoutManager.findLastVisibleItemPosition());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemsCount) {
            if (itemsCount > 0) {
                try {
                    notifyItemRangeInserted(fromModelPosition(positionStart), itemsCount);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemsCount) {
            if (itemsCount > 0) {
                try {
                    notifyItemRangeChanged(fromModelPosition(positionStart), itemsCount);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemsCount) {
            if (itemsCount > 0) {
                try {
                    notifyItemRangeRemoved(fromModelPosition(positionStart), itemsCount);
                } catch (Exception e) {
                }
            }
        }

        /**
         * Returns -1 when nothing is visible or when the model is empty, even if special rows are
         * on screen. Callers then fall back to page 0 or skip the page lookup.
         */
        private int toModelPosition(int position) {
            int count = paginationModel.getAbsoluteItemsCount();
            if (position != -1 && count != 0) {
                position-=2; // headerView 0 элемент, emptyView 1 элемент
                position = Math.min(position, count - 1);
                position = Math.max(0, position);
                return position;
            }
            return -1;
        }

        /**
         * The inverse of toModelPosition without clamping; -1 passes through unchanged.
         */
        private int fromModelPosition(int position) {
            if (position == -1) {
                return position;
            }
            return position + 2;
        }
    }

    /**
     * Pairs a RecyclerView row with the caller's PaginationViewHolder so that binding can be
     * forwarded with the model item and its model position.
     */
    private class RecyclerPaginationViewHolder extends RecyclerView.ViewHolder {
        private final PaginationAdapter.PaginationViewHolder<T> paginationViewHolder;

        public RecyclerPaginationViewHolder(PaginationAdapter.PaginationViewHolder<T> paginationViewHolder, View itemView) {
            super(itemView);
            this.paginationViewHolder = paginationViewHolder;
        }

        public PaginationAdapter.PaginationViewHolder<T> getPaginationViewHolder() {
            return paginationViewHolder;
        }
    }

    /**
     * Plain holder for the header, empty and fetch rows, which need no binding beyond a height
     * change.
     */
    private class CustomPaginationViewHolder extends RecyclerView.ViewHolder {

        public CustomPaginationViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with true when the overlay is shown and false when it is hidden. It is called only in
     * overlay mode, never when emptyPageFrame is an adapter row.
     */
    public interface OnEmptyPageFrameVisibilityChangedListener {
        void onEmptyPageFrameVisibilityChanged(boolean visible);
    }

    /**
     * Интерфейс для обработки событий PullToRefresh.
     * Вызывпается, перед установкой в RecyclerView новых данных.
     */
    public interface RefreshPaginationListener {
        /**
         * Called from onRefresh after the timeouts and the model are cleared and before page 0 is
         * requested.
         */
        void onRefreshPagination();
    }
}
