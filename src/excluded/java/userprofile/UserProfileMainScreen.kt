/*
 * Shows the main user profile screen from the view model's state, which is collected with
 * awareness of the lifecycle. Nothing is drawn until both the profile and the user are present.
 * The action sheet, toolbar, scroll-to-top button and error-note dialog are stacked in one Box and
 * linked through local state. errorState is set by the sheet and drives the toolbar and the
 * button, listState is shared by the sheet and the button, and currentField is set by the sheet
 * through ProfileStateAdapter. The dialog reads currentField and clears it either on dismiss or,
 * through ProfileEventHandler, after dispatching UpdateInfo.
 */
package userprofile

import analytics.AnalyticsTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.u_2
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import profiledialog.ProfileErrorNoteDialog
import profilefields.ProfileField
import profilemodel.UserProfileMainViewModel
import profilemodel.UserProfileNavigation
import profileui.ProfileActionSheet
import profileui.ProfileToolbar
import profileui.ScrollToTopButton
import theme.LocalAppColors

/**
 * Главный экран профиля пользователя.
 * Отвечает за отображение состояния профиля и обработку действий пользователя.
 */
@Composable
fun UserProfileMainScreen(
    viewModel: UserProfileMainViewModel,
    isVisible: Boolean,
    fragmentManager: u_2,
    analyticsTracker: AnalyticsTracker,
    onNavigate: (UserProfileNavigation.Action) -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // If either value is missing, the composable returns before the Box, so the screen stays empty
    // until both are loaded.
    if (state.profile == null || state.user == null) {
        return
    }
    // A delegated property can't be smart-cast, so the null check above is repeated here with !!.
    val user = state.user!!
    val profile = state.profile!!
    val surfaceColors = LocalAppColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceColors.background)
    ) {
        // Основное содержимое экрана
        val errorState = remember { mutableStateOf(true) }
        // The same list state goes to the action sheet and the scroll button, so the button acts
        // on the list the sheet shows.
        val listState = rememberLazyListState()
        // onClick is not a suspend context, so the list call is launched in a scope tied to this
        // composition.
        val coroutineScope = rememberCoroutineScope()
        val currentField = remember { mutableStateOf<ProfileField?>(null) }

        ProfileActionSheet(
            state,
            user,
            fragmentManager,
            analyticsTracker,
            listState,
            { errorState.value = it },
            viewModel::updateInfo,
            remember { ProfileStateAdapter(currentField) },
            viewModel::dispatch,
            onNavigate
        )

        // The toolbar gets the current errorState value, which starts as true until the action
        // sheet reports otherwise.
        ProfileToolbar(isVisible, state.toolbarState, profile, user, errorState.value, onNavigate)

        // Кнопка прокрутки списка к началу
        ScrollToTopButton(
            visible = !errorState.value,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            onClick = {
                coroutineScope.launch {
                    listState.f(0, 0)
                }
            }
        )

        val editedInfo = state.editedInfo
        if (editedInfo != null) {
            // The dialog exists only while editedInfo is non-null; remember(viewModel) rebuilds
            // the handler only when the view model changes.
            ProfileErrorNoteDialog(
                currentField.value,
                editedInfo,
                state.isLoading,
                viewModel::cacheInfo,
                remember(viewModel) { ProfileEventHandler(viewModel, currentField) },
                { currentField.value = null }
            )
        }
    }
}
