/*
 * Hosts a full-screen container that shows a centred progress indicator while the view model
 * loads, then replaces the indicator with one of two child screens. The configuration and
 * information events each hide the indicator and swap in their fragment. The error event hides the
 * indicator and hands the error to the screen navigator. Loading starts only on first creation,
 * because after recreation the restored child fragment and the retained view model already hold
 * the state.
 */
package app.selveren

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.livedata.ThunkObserver
import app.pager.PagerPage
import app.services.ScreenNavigator
import promotion.PromotionFragment
import app.summary.SummaryFragment
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.PopProgressWidget

class VelsaVikFragment : PagerPage() {

    private val viewModel by viewModels<VelsaVikViewModel>()
    private val transitionDelegate: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    private var progressWidget: PopProgressWidget? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(inflater.context).apply {
            progressWidget = PopProgressWidget(inflater.context, null).apply {
                setAnimationsEnabled(false)
            }
            // -2 means wrap content in both directions, and the gravity centres the indicator in
            // the frame.
            addView(progressWidget!!, FrameLayout.LayoutParams(-2, -2).apply {
                gravity = Gravity.CENTER
            })
            // The indicator stays hidden when a child fragment is already in the container, as
            // happens after recreation.
            progressWidget!!.visible = childFragmentManager.findFragmentById(ResourceIds2.container) == null
            // Child fragments are replaced into this frame, so its id must match the container id
            // used by the transactions.
            id = ResourceIds2.container
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFirstCreation(savedInstanceState)) {
            viewModel.loadVelsaVik()
        }

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and subscribe again with the new view.
        viewModel.configurationEvent.observe(viewLifecycleOwner, ThunkObserver(::showConfiguration))
        viewModel.informationEvent.observe(viewLifecycleOwner, ThunkObserver(::showInformation))
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            progressWidget!!.visible = false
            transitionDelegate.showFragmentTaborError(this, error)
        }
    }

    private fun isFirstCreation(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState == null
    }

    private fun showInformation() {
        progressWidget!!.visible = false
        childFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(ResourceIds2.container, SummaryFragment(), FRAGMENT_INFORMATION_TAG)
        }
    }

    private fun showConfiguration() {
        progressWidget!!.visible = false
        childFragmentManager.commit {
            replace(ResourceIds2.container, PromotionFragment(), FRAGMENT_CONFIGURATION_TAG)
        }
    }

    companion object {
        private const val FRAGMENT_CONFIGURATION_TAG = "FRAGMENT_CONFIGURATION_TAG"
        private const val FRAGMENT_INFORMATION_TAG = "FRAGMENT_INFORMATION_TAG"
    }
}
