package app.menubar

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import app.delegates.ServiceDelegate
import flavor.AppFlavor
import application.DrawerNavigator
import menu.MainMenuState
import screens.MenuScreen
import app.transition.TransitionManager

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView

class MainMenuFragment : Fragment(), MenuScreen {
    val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    val viewModel: MainMenuViewModel by viewModels()

    /**
     * Starts closed and is updated from the drawer listener and when the view is created.
     */
    val drawerOpenState = mutableStateOf(false)

    fun setDrawerOpen(isOpen: Boolean) {
        drawerOpenState.value = isOpen
    }

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerOpened(drawerView: View) {
            setDrawerOpen(true)
            viewModel.handleEvent(MainMenuState.Event.DrawerOpened)
        }

        override fun onDrawerClosed(drawerView: View) {
            setDrawerOpen(false)
        }

        override fun onDrawerStateChanged(newState: Int) {
            // When the state value is 0 the flag is read back from the layout; with no
            // DrawerNavigator or no start drawer it falls back to false.
            if (newState == 0) {
                val activity = activity as? DrawerNavigator
                val isDrawerOpen = if (activity != null) {
                    val layout = activity.drawer()
                    layout?.isDrawerOpen(Gravity.START) ?: false
                } else {
                    false
                }
                setDrawerOpen(isDrawerOpen)
            }
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Any offset above zero counts as open, so a partly dragged drawer already reports
            // open.
            setDrawerOpen(slideOffset > 0.0f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply { setContent { MainMenuContent(this@MainMenuFragment) } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without a DrawerNavigator or drawer layout the listener was never registered in
        // onViewCreated, so there is nothing to remove.
        val activity = (activity as? DrawerNavigator) ?: return
        val layout = activity.drawer() ?: return
        layout.removeDrawerListener(drawerListener)
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(MainMenuState.Event.Resumed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewCreated is sent even when the host is not a DrawerNavigator; the early returns below
        // only skip the drawer wiring.
        viewModel.handleEvent(MainMenuState.Event.ViewCreated)

        val activity = (activity as? DrawerNavigator) ?: return
        val layout = activity.drawer() ?: return
        // The current state is read before the listener is attached, so a drawer already open at
        // creation is reflected.
        val isDrawerOpen = layout.isDrawerOpen(Gravity.START)
        setDrawerOpen(isDrawerOpen)
        layout.addDrawerListener(drawerListener)
    }

    companion object {
        /**
         * Without a DrawerNavigator host the action runs at once and the flavor check is skipped;
         * otherwise the host runs it with runClosingDrawer, which closes the drawer.
         */
        @JvmStatic
        fun runWithDrawerClosed(fragment: MainMenuFragment, action: () -> Unit) {
            val mainActivity = fragment.activity as? DrawerNavigator
            if (mainActivity == null) {
                action()
                return
            }
            if (AppFlavor.current == null) {
                throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
            }
            mainActivity.runClosingDrawer {
                action()
            }
        }
    }
}
