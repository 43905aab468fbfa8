/*
 * Builds a frame that holds a centered progress widget and also serves as the container for a
 * child page. A child fragment is swapped in once the view model reports which page to show.
 * Loading begins when the pager selects this page, and the view model's start guards against
 * repeated loads. Events are observed against viewLifecycleOwner. Each ready handler hides the
 * progress widget and replaces the container's child fragment. An error hides the widget and hands
 * the TaborError to ScreenNavigator for display.
 */
package app.velsavik

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.pager.PagerPage
import app.profile.daybycity.DayByCityConfigurationFragment
import app.services.ScreenNavigator
import profile.dayinfo.VelsaVikInfoFragment
import resources.ResourceIds2
import ru.dalmenix.search2.widgets.PopProgressWidget

/**
 * Shows a progress indicator until the profile day is loaded, then opens the configuration or the info page.
 */
class VelsaVikHostFragment : PagerPage() {

    /**
     * Created in onCreateView; the event handlers dereference it with !! and so rely on the view
     * already existing.
     */
    private var progressWidget: PopProgressWidget? = null

    /**
     * Scoped to this fragment by viewModels, so its loaded flag survives view recreation while the
     * fragment lives.
     */
    private val viewModel by viewModels<VelsaVikViewModel>()
    private val transitionDelegate: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    private fun onConfigurationReady(v: Void?) {
        progressWidget!!.setVisible(false)
        showConfigurationFragment()
    }

    private fun onInfoReady(v: Void?) {
        progressWidget!!.setVisible(false)
        showInfoFragment()
    }

    /**
     * Repeated selections do not reload, because start requests data only once.
     */
    override fun onPageSelected() {
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.infoReadyEvent.observe(viewLifecycleOwner, ::onConfigurationReady)
        viewModel.configurationReadyEvent.observe(viewLifecycleOwner, ::onInfoReady)
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            progressWidget!!.setVisible(false)
            transitionDelegate.showFragmentTaborError(this, error)
        }
    }

    /**
     * replace removes any child fragment already in the container, so after both show methods run
     * only the last one remains.
     */
    private fun showConfigurationFragment() {
        childFragmentManager.beginTransaction()
            .replace(ResourceIds2.profile_day_container, DayByCityConfigurationFragment(), FRAGMENT_CONFIGURATION_TAG)
            .commit()
    }

    /**
     * Same container as the configuration page, but with a fade transition.
     */
    private fun showInfoFragment() {
        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(ResourceIds2.profile_day_container, VelsaVikInfoFragment(), FRAGMENT_INFORMATION_TAG)
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frameLayout = FrameLayout(inflater.context).apply {
            progressWidget = PopProgressWidget(inflater.context)
            progressWidget!!.setAnimationsEnabled(false)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            addView(progressWidget!!, params)
            // After recreation the child fragment manager may already hold a restored page, so
            // progress is shown only while the container has no child fragment.
            progressWidget!!.setVisible(childFragmentManager.findFragmentById(ResourceIds2.profile_day_container) == null)
            // The frame itself carries the container id, so replace() puts the child fragment's
            // view into this frame next to the progress widget.
            id = ResourceIds2.profile_day_container
        }
        return frameLayout
    }

    companion object {
        private const val FRAGMENT_CONFIGURATION_TAG = "FRAGMENT_CONFIGURATION_TAG"
        private const val FRAGMENT_INFORMATION_TAG = "FRAGMENT_INFORMATION_TAG"
    }
}
