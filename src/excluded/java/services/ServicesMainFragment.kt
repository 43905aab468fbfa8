/*
 * Hosts the services screen. It builds a text-title toolbar with one extra messages item, and its
 * content comes from a composable balance section. Its view model is created lazily. The factory
 * producer wraps a single ComposeActionRunner in ViewModelStoreProvider and then ViewModelFactory,
 * and the store is taken from this fragment.
 */
package services

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.fragment.ApplicationFragment
import app.activity.listeners.MessagesToolbarFactory
import app.fragment.ToolBarConfig
import app.activity.listeners.ToolbarHost
import app.composables.ComposeScreen
import app.links.LazyService
import ru.dalmenix.search.R
import ru.dalmenix.search2.common.FragmentOwnerProducer
import ru.dalmenix.search2.common.OwnerStoreProducer
import ru.dalmenix.search2.common.ViewModelFactory
import app.transition.TransitionManager
import ui.slots.h_2

class ServicesMainFragment : ApplicationFragment(), ComposeScreen, ToolbarHost {
    /**
     * The factory producer runs only on first access to viewModel, not when the fragment is
     * constructed.
     */
    private val viewModel: ServicesMainViewModel by createViewModelLazy(
        ServicesMainViewModel::class,
        OwnerStoreProducer(FragmentOwnerProducer(this)),
        ViewModelFactoryProvider(ComposeActionRunner())
    )
    val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)

    override fun createToolBarConfig(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated without a parent, so layout params on the XML root are not applied here.
        val toolBar = layoutInflater.inflate(R.layout.toolbar2_text, null) as TextView
        toolBar.setText(R.string.services_title)
        // The list holds exactly one extra toolbar, created by MessagesToolbarFactory for this
        // fragment.
        val toolBars = listOf(MessagesToolbarFactory(this).create())
        return ToolBarConfig((toolBar as View), toolBars)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        return k6.a_2.a(this, h_2(14640510, BalanceSectionComposable(this), true))
    }

    private class ViewModelFactoryProvider(
        private val actionRunner: ComposeActionRunner
    ) : Function0<ViewModelProvider.Factory> {
        /**
         * Builds a new factory chain on every call, but all of them share the same actionRunner
         * instance.
         */
        override fun invoke(): ViewModelProvider.Factory {
            return ViewModelFactory(ViewModelStoreProvider(actionRunner))
        }
    }
}
