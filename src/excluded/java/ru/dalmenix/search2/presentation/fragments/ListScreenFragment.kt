/*
 * Base fragment that renders a Compose list, either from a plain list with fetch flags or from a
 * Paging `LazyPagingItems` source, and shows an empty-state screen when there is nothing to show.
 * Native ads are placed between rows wherever the ad config reports a slot. Subclasses supply rows
 * by overriding ListItem, and data loading by overriding onListRefresh and onCheckAppend. The list
 * calls these hooks on pull-to-refresh, when scrolled near the end, and when connectivity comes
 * back. Lifecycle hooks update the observable lastResume through refreshAds, which makes each
 * composed AdItem fetch a new ad on its next recomposition.
 */
package ru.dalmenix.search2.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import java.util.Date
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.pagerfragmentlist.PagerFragment
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.presentation.ads.NativeAdsRepository
import ru.dalmenix.search2.presentation.ui.components.ListDivider
import ru.dalmenix.search2.presentation.ui.components.ScreenAnnotation

abstract class ListScreenFragment<T : Any> : PagerFragment(), ComposableFragment {
    private val ads by ServiceDelegate<NativeAdsRepository>()
    private val connectivityService: ConnectivityService by ServiceDelegate()
    /**
     * Only a true state triggers a reload; a false value is ignored.
     */
    private val connectListener = ConnectivityService.OnStateChangeListener {
        if (it) onListRefresh()
    }

    /**
     * The plain-list DrawList replaces this with its remembered state on every composition, so
     * ListStateTracker reads the same instance the LazyColumn scrolls. The initial value only
     * matters before that first composition.
     */
    protected var listState = LazyListState(0, 0)
        private set
    protected var adConfig: NativeAdsRepository.AdsListConfig? = null

    /**
     * Compose state used as a remember key in AdItem, so changing it invalidates the cached ad.
     */
    private var lastResume by mutableStateOf<Date?>(null)

    @Composable
    private fun ListStateTracker(
        onFirst: ((Int) -> Unit)? = null,
        onLast: ((Int) -> Unit)? = null
    ) {
        // derivedStateOf makes the effect below restart only when the first visible index changes,
        // not on every scrolled pixel.
        val first by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // The callbacks and the append check therefore run once on first composition and again
        // each time a different item becomes first visible.
        LaunchedEffect(first) {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.let {
                onFirst?.invoke(it.index)
            }
            // With 50 items, a last visible index of 40 or more calls onCheckAppend. With fewer
            // than 10 items the threshold is negative, so any visible item triggers it.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { last ->
                onLast?.invoke(last.index)

                // Ask for more data once the last visible item is close to the end
                if (last.index >= listState.layoutInfo.totalItemsCount - 10) {
                    onCheckAppend()
                }
            }
        }
    }

    @Composable
    protected fun AdItem(hasDivider: Boolean = true) {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val adConfig = adConfig
        if (adConfig != null) {
            // Keyed on lastResume: the same ad survives recompositions and is fetched again only
            // after refreshAds sets a new timestamp. If fetchAd returns null, neither the ad nor
            // its divider is drawn.
            val ad = remember(lastResume) {
                ads.fetchAd(adConfig.type)
            }
            if (ad != null) {
                ad.Draw(adConfig.size, modifier = Modifier.fillMaxWidth())
                if (hasDivider)
                    ListDivider()
            }
        }
    }

    /**
     * Arguments for the empty-state screen, passed unchanged to ScreenAnnotation.
     */
    data class EmptyData(
        val imageId: Int? = null,
        val titleId: Int? = null,
        val messageId: Int? = null,
        val drawBehindCircle: Boolean = true,
        val messageOnClick: ((messageUrl: String) -> Unit)? = null
    )

    @Composable
    protected open fun DrawEmpty(data: EmptyData) {
        /**
         * verticalScroll lets the centered content scroll when it is taller than the viewport.
         */
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(0.dp, 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenAnnotation(
                data.imageId,
                data.titleId,
                data.messageId,
                data.drawBehindCircle,
                data.messageOnClick
            )
            Spacer(Modifier.height(48.dp))

            AdItem(false)
        }
    }

    @Composable
    protected fun DrawList(
        items: List<T>,
        isFetching: Boolean,
        isNoData: Boolean,
        emptyData: EmptyData = EmptyData(),
        onFirstVisibleChanged: ((Int) -> Unit)? = null,
        onLastVisibleChanged: ((Int) -> Unit)? = null
    ) {
        // While a fetch is running, the list branch is used even with no items, so the refresh
        // indicator or footer progress can show.
        if (isNoData && !isFetching) {
            DrawEmpty(emptyData)
        } else {
            listState = rememberLazyListState()
            // Fetching while scrolled to the top shows the pull indicator. Fetching with, say,
            // first visible index 15 instead shows the ProgressOrCompleted footer added below.
            val isRefreshing by remember(isFetching) {
                derivedStateOf {
                    isFetching && listState.firstVisibleItemIndex == 0
                }
            }

            val pullRefreshState = rememberPullRefreshState(isRefreshing, ::onListRefresh)
            Box(
                Modifier
                    .fillMaxWidth()
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    listState
                ) {
                    itemsIndexed(items) { index, value ->
                        ListItem(index, value)

                        val adConfig = adConfig
                        // hasPlace gets the row index and total count to decide whether an ad
                        // follows this row inside the same lazy item.
                        if (adConfig != null &&
                            adConfig.hasPlace(
                                index,
                                items.count()
                            )
                        )
                            AdItem(false)
                    }
                    if (isFetching && !isRefreshing) {
                        item { ProgressOrCompleted() }
                    }
                }

                PullRefreshIndicator(
                    isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary
                )
            }

            // Composed after the list so it observes the listState assigned above.
            ListStateTracker(onFirstVisibleChanged, onLastVisibleChanged)
        }
    }

    /**
     * Placeholder row that subclasses are expected to override.
     */
    @Composable
    protected open fun ListItem(index: Int, data: T) {
        Text(
            "Position $index",
            modifier = Modifier.padding(16.dp)
        )
        ListDivider()
    }

    /**
     * No-op hooks: a subclass that does not override them gets no reload on pull, reconnect or
     * scroll-to-end.
     */
    protected open fun onListRefresh() {}
    protected open fun onCheckAppend() {}

    /**
     * A new Date differs from the previous key, which forces every AdItem to refetch.
     */
    protected fun refreshAds() {
        lastResume = Date()
    }

    @Composable
    protected fun DrawList(
        itemsData: LazyPagingItems<T>,
        emptyData: EmptyData = EmptyData()
    ) {
        // Restarts whenever the load state changes. The refresh, append and prepend states are
        // checked in that order, and only the first error found is shown, with fallback text when
        // its message is null.
        LaunchedEffect(itemsData.loadState) {
            val loadState = itemsData.loadState
            val state = when {
                loadState.refresh is LoadState.Error -> loadState.refresh as? LoadState.Error
                loadState.append is LoadState.Error -> loadState.append as? LoadState.Error
                loadState.prepend is LoadState.Error -> loadState.prepend as? LoadState.Error
                else -> null
            }
            if (state != null) {
                Toast.makeText(
                    context,
                    state.error.message ?: "Some error",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The empty screen also appears after a failed initial load, because the refresh state is
        // then Error rather than Loading.
        if (itemsData.itemCount == 0 && itemsData.loadState.refresh !is LoadState.Loading) {
            DrawEmpty(emptyData)
        } else {
            // The pull indicator follows only the refresh state; append loading is shown as a
            // footer row.
            val isRefreshing = itemsData.loadState.refresh is LoadState.Loading
            val state = rememberPullRefreshState(isRefreshing, { itemsData.refresh() })

            Box(
                Modifier
                    .fillMaxWidth()
                    .pullRefresh(state), contentAlignment = Alignment.TopStart
            ) {
                // This local state shadows the listState property, so this overload neither
                // updates it nor uses ListStateTracker. Further pages load through indexed access
                // to `itemsData[i]`.
                val listState = rememberLazyListState()
                LazyColumn(Modifier.fillMaxSize(), listState) {
                    // A null placeholder skips the row, but the ad slot for that index is still
                    // evaluated.
                    items(itemsData.itemCount) { i ->
                        itemsData[i]?.let { data ->
                            ListItem(i, data)
                        }

                        val adConfig = adConfig
                        if (adConfig != null &&
                            adConfig.hasPlace(
                                i,
                                itemsData.itemCount
                            )
                        )
                            AdItem(false)
                    }

                    if (itemsData.loadState.append is LoadState.Loading)
                        item { ProgressOrCompleted() }
                }

                PullRefreshIndicator(
                    isRefreshing,
                    state,
                    Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary
                )

            }
        }
    }

    override fun getContentView(context: Context): ComposeView {
        return super.getContentView(context)
    }

    /**
     * The fragment's whole view is the ComposeView from getContentView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = getContentView(requireContext())

    /**
     * Ads are refreshed each time this page becomes current in the pager.
     */
    override fun onPageCome() {
        super.onPageCome()

        refreshAds()
    }

    override fun onResume() {
        super.onResume()

        // Registered only while resumed, so a restored connection reloads the list only for a
        // visible fragment.
        connectivityService.registerListener(connectListener)

        refreshAds()
    }

    override fun onPause() {
        super.onPause()
        connectivityService.unregisterListener(connectListener)
    }

    /**
     * The listener is removed here as well as in onPause, so the view is not refreshed after it
     * has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        connectivityService.unregisterListener(connectListener)
    }
}
