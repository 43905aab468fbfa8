/*
 * Renders a scrollable list screen in Compose, with pull-to-refresh, an empty-state screen and
 * native ads placed between rows. Subclasses override drawContent and call one of two drawList
 * overloads: one fed by LazyPagingItems, the other by a plain list plus loading and empty flags.
 * Both draw rows through drawListItem and ask config where ads go. The connectivity listener is
 * active from onResume to onPause, and a reconnect calls onRefresh. The lastUpdated state keys
 * each remembered ad, so resuming or selecting the page swaps ads.
 */
package app.common

import ads.nativecache.NativeAdCache
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.fragment.compose.content
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.delegates.ServiceDelegate
import app.graphics.showScreenAnnotation
import app.pager.PagerPage
import app.ui.components.listDivider
import java.util.Date
import ru.dalmenix.search2.client.ConnectivityService

@OptIn(ExperimentalMaterialApi::class)
abstract class BaseFriendsListFragment<T : Any> : PagerPage(), ToolbarContent {

    /**
     * Describes the empty-state screen; drawEmpty forwards every field to showScreenAnnotation,
     * with buttonLabelId passed as buttonId.
     */
    data class EmptyData(
        @DrawableRes val imageId: Int? = null,
        val isRectangleImage: Boolean = true,
        val drawBehindCircle: Boolean = false,
        @StringRes val titleId: Int? = null,
        @StringRes val messageId: Int? = null,
        @StringRes val buttonLabelId: Int? = null,
        val buttonOnClick: (() -> Unit)? = null,
    )

    private val ads by ServiceDelegate(NativeAdCache::class.java)
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    /**
     * Kept in a field so the same instance is passed to both registerListener and
     * unregisterListener.
     */
    private val connectivityListener = ConnectivityService.OnStateChangeListener { onConnectivityChanged(it) }

    /**
     * While null, no ads are drawn: drawAdItem returns early and both list loops skip the ad
     * check.
     */
    private var config: NativeAdsListConfig? = null
    /**
     * Replaced on each composition of the plain-list drawList; trackListState and getListState
     * read whatever instance is stored here.
     */
    private var listState: LazyListState = LazyListState()
    /**
     * Compose state, so assigning a new Date recomposes readers and invalidates the remember key
     * in drawAdItem.
     */
    private var lastUpdated by mutableStateOf<Date?>(null)

    private fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            onRefresh()
        }
    }

    /**
     * Refreshing the timestamp here means switching back to this page shows a freshly taken ad.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        updateLastUpdated()
    }

    @Composable
    protected fun drawAdItem(withDivider: Boolean = true) {
        // Draws nothing if there is no config or if takeAd returns null for the placement.
        val config = config ?: return
        // A new ad is taken each time the last-updated time changes
        val adDelegate = remember(lastUpdated) { ads.takeAd(config.placement) } ?: return
        adDelegate.draw(config.size, Modifier.fillMaxWidth())
        if (withDivider) {
            listDivider()
        }
    }

    @Composable
    open fun drawContent() {
    }

    @Composable
    protected open fun drawEmpty(data: EmptyData) {
        // verticalScroll lets the centred annotation scroll when it is taller than the available
        // space.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(vertical = 16.dp, horizontal = 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            showScreenAnnotation(
                imageId = data.imageId,
                isRectangleImage = data.isRectangleImage,
                drawBehindCircle = data.drawBehindCircle,
                titleId = data.titleId,
                messageId = data.messageId,
                buttonId = data.buttonLabelId,
                buttonOnClick = data.buttonOnClick,
            )
            Spacer(Modifier.height(48.dp))
            // The ad under the empty state has no divider because nothing follows it.
            drawAdItem(withDivider = false)
        }
    }

    /**
     * Placeholder row; subclasses override it to render real items.
     */
    @Composable
    protected open fun drawListItem(index: Int, data: T) {
        Text(
            text = "Position $index",
            modifier = Modifier.padding(16.dp)
        )
        listDivider()
    }

    @Composable
    protected fun drawList(
        itemsData: LazyPagingItems<T>,
        emptyData: EmptyData = EmptyData(),
    ) {
        // Reruns whenever loadState changes and toasts the first error in refresh, append, prepend
        // order. For example, if refresh is NotLoading and append is Error, the append error's
        // message is shown.
        LaunchedEffect(itemsData.loadState) {
            val error = when {
                itemsData.loadState.refresh is LoadState.Error -> itemsData.loadState.refresh as? LoadState.Error
                itemsData.loadState.append is LoadState.Error -> itemsData.loadState.append as? LoadState.Error
                itemsData.loadState.prepend is LoadState.Error -> itemsData.loadState.prepend as? LoadState.Error
                else -> null
            }
            error?.apply {
                val text = error.error.message ?: "Some error"
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            }
        }
        // The empty screen needs both zero items and a refresh that is not loading, so the first
        // load shows the list with its spinner instead.
        if (itemsData.itemCount == 0 && itemsData.loadState.refresh !is LoadState.Loading) {
            drawEmpty(emptyData)
        } else {
            val refreshing = itemsData.loadState.refresh is LoadState.Loading
            // Pulling here calls the paging refresh, not onRefresh.
            val pullRefreshState = rememberPullRefreshState(refreshing, itemsData::refresh)
            val pagingListState = rememberLazyListState()
            Box(Modifier.fillMaxWidth().pullRefresh(pullRefreshState), contentAlignment = Alignment.TopStart) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = pagingListState) {
                    // A null entry (for example a placeholder) draws no row, but an ad can still
                    // be drawn at that index.
                    items(itemsData.itemCount) { index ->
                        itemsData[index]?.apply { drawListItem(index, this) }
                        config?.also { config ->
                            if (config.isAdPosition(index, itemsData.itemCount)) {
                                drawAdItem()
                            }
                        }
                    }
                }
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary,
                    scale = false,
                )
            }
        }
    }

    @Composable
    protected fun drawList(
        items: List<T>,
        isLoading: Boolean,
        isEmpty: Boolean,
        emptyData: EmptyData = EmptyData(),
        onFirstVisible: ((Int) -> Unit)? = null,
        onLastVisible: ((Int) -> Unit)? = null,
    ) {
        // Same rule as the paged overload: while loading, the list and its indicator are shown
        // even if isEmpty is true.
        if (isEmpty && !isLoading) {
            drawEmpty(emptyData)
        } else {
            // Assigned during composition so trackListState, called below, reads the state of the
            // list being shown.
            listState = rememberLazyListState()
            // The indicator shows only while loading with the first item at the top. If isLoading
            // is true and the first visible index is 5, refreshing is false. Keying on isLoading
            // rebuilds the derived state when the flag changes.
            val refreshingState = remember(isLoading) { derivedStateOf { isLoading && listState.firstVisibleItemIndex == 0 } }
            val refreshing = refreshingState.value
            // Pulling calls the onRefresh hook, the same one a reconnect triggers.
            val pullState = rememberPullRefreshState(refreshing, ::onRefresh)
            Box(Modifier.fillMaxWidth().pullRefresh(pullState), contentAlignment = Alignment.TopStart) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    itemsIndexed(items) { index, item ->
                        drawListItem(index, item)
                        config?.also {
                            if (it.isAdPosition(index, items.size)) {
                                drawAdItem()
                            }
                        }
                    }
                }
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary,
                    scale = false,
                )
            }
            // Placed after the list so listState already holds this composition's instance.
            trackListState(onFirstVisible, onLastVisible)
        }
    }

    @Composable
    private fun trackListState(
        onFirstVisible: ((Int) -> Unit)? = null,
        onLastVisible: ((Int) -> Unit)? = null,
    ) {
        // derivedStateOf makes the effect below restart only when the first visible index changes,
        // not on every scroll pixel.
        val indexState = remember { derivedStateOf { listState.firstVisibleItemIndex } }
        LaunchedEffect(indexState.value) {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.also {
                onFirstVisible?.invoke(it.index)
            }
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.also {
                onLastVisible?.invoke(it.index)
                // Requests more once the last visible row is within ten of the end. With 50 items,
                // index 40 triggers, because 40 >= 50 - 10. It fires again on each index change in
                // that range, so onLoadMore may be called repeatedly.
                if (it.index >= listState.layoutInfo.totalItemsCount - 10) {
                    onLoadMore()
                }
            }
        }
    }

    protected fun getConfig() = config

    protected fun getListState() = listState

    /**
     * Unregistered here as well as in onPause, so a destroyed view leaves no listener behind.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        connectivityService.unregisterListener(connectivityListener)
    }

    override fun onPause() {
        super.onPause()
        connectivityService.unregisterListener(connectivityListener)
    }

    /**
     * Registration is paired with the unregister in onPause; updating lastUpdated also swaps the
     * ad on resume.
     */
    override fun onResume() {
        super.onResume()
        connectivityService.registerListener(connectivityListener)
        updateLastUpdated()
    }

    /**
     * No-op by default; called from trackListState near the end of the plain list.
     */
    protected open fun onLoadMore() {
    }

    /**
     * No-op by default; called on reconnect and on pull-to-refresh of the plain list.
     */
    protected open fun onRefresh() {
    }

    protected fun updateLastUpdated() {
        lastUpdated = Date()
    }

    /**
     * config is not Compose state, so a change appears only when the list next recomposes.
     */
    protected fun setConfig(config: NativeAdsListConfig?) {
        this.config = config
    }

    /**
     * content builds a ComposeView whose whole UI comes from drawContent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return content {
            drawContent()
        }
    }
}
