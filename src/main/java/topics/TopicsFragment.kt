/*
 * Shows the feed's topics as a plain list and opens a topic's feed on tap. onCreateView builds a
 * ListView over an empty ArrayAdapter of topic names. onViewCreated then launches a coroutine on
 * the view lifecycle that awaits InterestsCommand, stores the returned interests and fills the
 * adapter with their names in the same order. The click listener maps a row position back into the
 * stored interests list, so adapter rows and interests must stay index-aligned. A
 * TaborErrorException from the command is shown as the fragment's error screen, and the list stays
 * empty.
 */
package topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.fragment.ApplicationFragment
import app.transition.TransitionManager
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.InterestsCommand
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.data.feed.InterestData

/**
 * The feed's topics, as InterestsCommand lists them in the server's order; a tap opens the feed of
 * that topic.
 */
class TopicsFragment : ApplicationFragment() {

    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private var adapter: ArrayAdapter<String>? = null
    /**
     * Kept beside the adapter so a tapped row's position can find its interest id. It is empty
     * until the command returns, so taps before then do nothing.
     */
    private var interests: List<InterestData> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        this.adapter = adapter
        val listView = ListView(inflater.context)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            interests.getOrNull(position)?.let {
                transitionManager.openInterestTheme(requireActivity(), it.interestId, it.interest)
            }
        }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                interests = coreTaborClient.awaitCommand(this@TopicsFragment, InterestsCommand()).interests
                adapter?.clear()
                adapter?.addAll(interests.map { it.interest })
            } catch (e: TaborErrorException) {
                transitionManager.showFragmentError(this@TopicsFragment, e.error)
            }
        }
    }
}
