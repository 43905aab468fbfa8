/*
 * Suspends while collecting presenter.events until the flow ends or the calling coroutine is
 * cancelled. Each MenuBarState is matched in turn, and every case except Command is passed to the
 * fragment through MenuBarFragment.dispatch. Command instead launches a snackbar in the scope
 * given to invoke.
 */
package app.menubar

import androidx.compose.material3.SnackbarHostState
import app.hashing.MenuBarPresenter.MenuBarState
import app.upload.CustomSnackbarVisuals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects the presenter's menu events, handing each one to the fragment or
 * showing a snackbar for it.
 */
internal class MenuBarCollectCoroutine(
    val fragment: MenuBarFragment,
    val navigator: SnackbarHostState
) {
    /**
     * Here, scope is used only to launch snackbars.
     */
    suspend fun invoke(scope: CoroutineScope) {
        fragment.presenter.events.collect(object : FlowCollector<MenuBarState> {
            override suspend fun emit(state: MenuBarState) {
                when (state) {
                    is MenuBarState.Loading -> {
                        MenuBarFragment.dispatch(fragment) { fragment.showLoading(state) }
                    }
                    is MenuBarState.Error -> {
                        MenuBarFragment.dispatch(fragment) { fragment.showError(state) }
                    }
                    MenuBarState.Profile -> {
                        MenuBarFragment.dispatch(fragment) { fragment.openProfile() }
                    }
                    MenuBarState.Premium -> {
                        // MenuBarAction type 0 with the fragment as target opens the fragment's
                        // own profile photos.
                        MenuBarFragment.dispatch(fragment, MenuBarAction(0, fragment))
                    }
                    MenuBarState.Refresh -> {
                        MenuBarFragment.dispatch(fragment) { fragment.refresh() }
                    }
                    MenuBarState.Settings -> {
                        MenuBarFragment.dispatch(fragment) { fragment.openSettings() }
                    }
                    MenuBarState.Support -> {
                        MenuBarFragment.dispatch(fragment) { }
                    }
                    MenuBarState.Friends -> {
                        MenuBarFragment.dispatch(fragment) { fragment.openFriends() }
                    }
                    MenuBarState.Logout -> {
                        MenuBarFragment.dispatch(fragment) { fragment.logout() }
                    }
                    is MenuBarState.Command -> {
                        // showSnackbar suspends until the snackbar is dismissed, so it is launched
                        // separately and collection can move on to the next event straight away.
                        scope.launch {
                            navigator.showSnackbar(
                                visuals = CustomSnackbarVisuals(null, null, null, null, null, 64)
                            )
                        }
                    }
                }
            }
        })
    }
}
