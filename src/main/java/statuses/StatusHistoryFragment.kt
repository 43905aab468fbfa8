/*
 * Lists a user's past statuses as plain text rows in a ListView, one page per request. The first
 * page is requested once the view exists, and each later page when the list is scrolled to its
 * last row. statuses keeps every loaded text, so the new adapter of a recreated view can be
 * refilled. loadedPages, pagesCount and loading decide whether another request may start.
 */
package statuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.fragment.ApplicationFragment
import app.services.ScreenNavigator
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.GetUserStatusesCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * The past statuses of the user USER_ID_ARG, newest first, page by page as the list is scrolled to
 * its end.
 */
class StatusHistoryFragment : ApplicationFragment() {

    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val screenNavigator: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    private var adapter: ArrayAdapter<String>? = null
    private val statuses = mutableListOf<String>()
    private var loadedPages = 0
    /**
     * Starts at 1 so the first request is allowed. Each response then replaces it with the
     * server's page count.
     */
    private var pagesCount = 1
    private var loading = false

    /**
     * Reads 0 when the arguments or the key are missing.
     */
    private val userId: Long
        get() = arguments?.getLong("USER_ID_ARG") ?: 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        this.adapter = adapter
        val listView = ListView(inflater.context)
        listView.adapter = adapter
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // This is also true for an empty list (0 + 0 >= 0), so it fires often. The guard
                // in loadNextPage drops the extra calls.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage()
                }
            }
        })
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refills the adapter with the pages loaded before the view was recreated.
        adapter?.addAll(statuses)
        loadNextPage()
    }

    private fun loadNextPage() {
        // For example, with pagesCount 3, pages 0, 1 and 2 are requested. loadedPages then reaches
        // 3, and no further request starts.
        if (loading || loadedPages >= pagesCount) return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val command = coreTaborClient.awaitCommand(this@StatusHistoryFragment, GetUserStatusesCommand(loadedPages, userId))
                loadedPages++
                pagesCount = command.pagesCount
                val texts = command.statuses.map { it.text }
                statuses.addAll(texts)
                adapter?.addAll(texts)
            } catch (e: TaborErrorException) {
                screenNavigator.showFragmentTaborError(this@StatusHistoryFragment, e.error)
            } finally {
                // This is reset in finally, so a failed or cancelled request lets the next scroll
                // try again.
                loading = false
            }
        }
    }
}
