/*
 * Provides a base pager page that draws a list with Compose, either from a plain list with
 * fetching flags or from Paging's LazyPagingItems. Subclasses override Content, ListItem,
 * onListRefresh and onCheckAppend and call one of the DrawList overloads. The base adds
 * pull-to-refresh, a bottom spinner, an empty screen, and native ads at the places adConfig
 * allows. While the fragment is resumed, a connectivity listener calls onListRefresh when the
 * network returns, and each resume or page selection stamps lastResume so ads are fetched again.
 */
package app.common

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
import androidx.compose.material.CircularProgressIndicator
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
import java.util.Date
import app.delegates.ServiceDelegate
import app.pager.PagerPage
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.core_ui.components.ListDivider
import ru.dalmenix.search2.core_ui.components.ScreenAnnotation
import ru.dalmenix.search2.core_ui.fragments.ComposableFragment
import ru.dalmenix.search2.features.ads.NativeAdsRepository

/**
 * Abstract fragment class for screen with list of items
 */
@OptIn(ExperimentalMaterialApi::class)
abstract class ListScreenFragment<T : Any> : PagerPage(), ComposableFragment {
    /**
     * These values are passed unchanged to ScreenAnnotation when the list has nothing to show;
     * null ids are passed as null.
     */
    data class EmptyData(
        val imageId: Int? = null,
        val titleId: Int? = null,
        val messageId: Int? = null,
        val drawBehindCircle: Boolean = true,
        val messageOnClick: ((String) -> Unit)? = null
    )

    private val ads: NativeAdsRepository by ServiceDelegate(NativeAdsRepository::class.java)
    private val connectivityService: ConnectivityService by ServiceDelegate(ConnectivityService::class.java)

    /**
     * Registered in onResume and removed in onPause and onDestroyView, so a reload on reconnect
     * happens only while the screen is resumed.
     */
    private val connectListener = ConnectivityService.OnStateChangeListener { isAvailable ->
        if (isAvailable) {
            onListRefresh()
        }
    }

    /**
     * The plain-list DrawList replaces this during composition, so ListStateTracker and subclasses
     * read the state of the list on screen; until then it is a fresh state not attached to any
     * list.
     */
    protected var listState: LazyListState = LazyListState()
        private set
    /**
     * Snapshot state used as a remember key in AdItem: setting a new Date recomposes its readers
     * and makes each ad slot fetch again.
     */
    private var lastResume: Date? by mutableStateOf(null)
    /**
     * Set by subclasses; while it is null, no ads are placed and AdItem draws nothing.
     */
    protected var adConfig: NativeAdsRepository.AdsListConfig? = null

    @Composable
    private fun ListStateTracker(
        onFirst: ((Int) -> Unit)? = null,
        onLast: ((Int) -> Unit)? = null
    ) {
        // derivedStateOf narrows the change signal to the first visible index rather than every
        // scroll offset.
        val firstVisibleItem = remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // The effect restarts each time the first visible index changes, then reports the first
        // and last visible rows.
        LaunchedEffect(firstVisibleItem.value) {
            listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index?.let { onFirst?.invoke(it) }
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index?.let {
                onLast?.invoke(it)
                // Asks for more once the last visible row is within ten of the end: with 50 rows,
                // showing row 40 or later calls onCheckAppend, since 40 >= 50 - 10.
                if (it >= listState.layoutInfo.totalItemsCount - 10) {
                    onCheckAppend()
                }
            }
        }
    }

    @Composable
    protected fun AdItem(
        hasDivider: Boolean = true
    ) {
        adConfig?.let { config ->
            val data = remember(lastResume) { ads.fetchAd(config.type) }
            data?.let {
                it.Draw(size = config.size, modifier = Modifier.fillMaxWidth())
                if (hasDivider) {
                    ListDivider()
                }
            }
        }
    }

    @Composable
    open fun Content() {

    }

    @Composable
    protected open fun DrawEmpty(data: EmptyData) {
        // The scroll keeps an annotation taller than the screen reachable, while Center keeps a
        // short one in the middle.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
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
    protected open fun ListItem(index: Int, data: T) {
        Text(
            text = "Position $index", modifier = Modifier
                .padding(16.dp),
        )
        ListDivider()
    }

    @Composable
    protected fun DrawList(
        items: List<T>,
        isFetching: Boolean,
        isNoData: Boolean,
        emptyData: EmptyData = EmptyData(),
        onFirstVisibleChanged: ((Int) -> Unit)? = null,
        onLastVisibleChanged: ((Int) -> Unit)? = null,
    ) {
        // The empty screen shows only once fetching is over, so a first load with no data yet
        // still shows the list and its progress.
        if (isNoData && !isFetching) {
            DrawEmpty(emptyData)
        } else {
            // Stored in the field so that ListStateTracker, below, watches this list.
            listState = rememberLazyListState()
            // Rebuilt whenever isFetching changes; a fetch counts as a refresh only while the list
            // is at the top. Fetching at row 0 shows the pull indicator, while fetching at row 30
            // shows the spinner at the end instead.
            val isRefreshing = remember(isFetching) {
                derivedStateOf {
                    isFetching && listState.firstVisibleItemIndex == 0
                }
            }
            // A pull calls onListRefresh; the indicator then stays up as long as the subclass
            // reports fetching at the top.
            val pullRefreshState = rememberPullRefreshState(isRefreshing.value, { onListRefresh() })
            Box(Modifier.fillMaxWidth().pullRefresh(pullRefreshState)) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    itemsIndexed(items) { index, item ->
                        ListItem(index, item)
                        // adConfig decides from the row index and the row count whether an ad
                        // follows this row.
                        if (adConfig?.hasPlace(index, items.size) == true) {
                            AdItem()
                        }
                    }
                    if (isFetching && !isRefreshing.value) {
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }
                }
                PullRefreshIndicator(
                    isRefreshing.value,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary,
                    scale = false
                )
            }
            ListStateTracker(
                onFirst = onFirstVisibleChanged,
                onLast = onLastVisibleChanged
            )
        }
    }

    @Composable
    protected fun DrawList(
        itemsData: LazyPagingItems<T>,
        emptyData: EmptyData = EmptyData()
    ) {
        // Keyed on the load state, so a toast appears on each change while an error is present;
        // refresh errors take precedence over append errors, which take precedence over prepend
        // errors.
        LaunchedEffect(itemsData.loadState) {
            val loadState = itemsData.loadState
            val error = when {
                loadState.refresh is LoadState.Error -> loadState.refresh as? LoadState.Error
                loadState.append is LoadState.Error -> loadState.append as? LoadState.Error
                loadState.prepend is LoadState.Error -> loadState.prepend as? LoadState.Error
                else -> null
            }
            if (error != null) {
                Toast.makeText(context, error.error.message ?: "Some error", Toast.LENGTH_LONG).show()
            }
        }
        // With no items, the empty screen shows unless the first load is running; during that
        // load, the list branch shows the pull indicator.
        if (itemsData.itemCount == 0 && itemsData.loadState.refresh !is LoadState.Loading) {
            DrawEmpty(emptyData)
        } else {
            val isRefreshing = itemsData.loadState.refresh is LoadState.Loading
            val pullRefreshState = rememberPullRefreshState(isRefreshing, { itemsData.refresh() })
            Box(Modifier.fillMaxWidth().pullRefresh(pullRefreshState)) {
                // This overload keeps its own list state, so the listState field and
                // ListStateTracker are not used for paged lists.
                val listState = androidx.compose.foundation.lazy.rememberLazyListState()
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Reading itemsData[index] tells Paging which rows are in view, which drives
                    // loading of further pages. A null row that has not loaded yet draws nothing,
                    // but the ad check still runs for its index.
                    items(itemsData.itemCount) { index ->
                        itemsData[index]?.let { row ->
                            ListItem(index, row)
                        }
                        if (adConfig?.hasPlace(index, itemsData.itemCount) == true) {
                            AdItem()
                        }
                    }
                    // The bottom spinner follows Paging's append state, not the refresh state.
                    if (itemsData.loadState.append is LoadState.Loading) {
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }
                }
                PullRefreshIndicator(
                    isRefreshing, state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary,
                    scale = false
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        connectivityService.unregisterListener(connectListener)
    }

    /**
     * Hook called on pull-to-refresh and when the network returns; it does nothing unless
     * overridden.
     */
    protected open fun onListRefresh() {

    }

    /**
     * Hook called by ListStateTracker when the end of a plain list comes near.
     */
    protected open fun onCheckAppend() {

    }

    override fun onPageSelected() {
        super.onPageSelected()
        // A page switched to in the pager gets fresh ads, as on resume.
        refreshAds()
    }

    override fun onPause() {
        super.onPause()
        connectivityService.unregisterListener(connectListener)
    }

    override fun onResume() {
        super.onResume()
        connectivityService.registerListener(connectListener)
        refreshAds()
    }

    protected fun refreshAds() {
        lastResume = Date()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = content {
        // content from androidx.fragment.compose builds the ComposeView that hosts the subclass's
        // Content.
        Content()
    }
}
