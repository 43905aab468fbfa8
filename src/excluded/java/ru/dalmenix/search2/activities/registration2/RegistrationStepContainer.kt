/*
 * Wraps RegistrationSurfaceContent in AppTheme and passes through every step parameter. It adds
 * three values read at this point: the focus manager, the software keyboard controller and whether
 * the IME is visible.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.registration.compose.RegistrationSurfaceContent
import theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun stepContent(
    step: RegistrationState.StepState,
    stepIndex: Int,
    stepCount: Int,
    isEnabled: Boolean,
    isFocused: Boolean,
    isVisible: Boolean,
    isExpanded: Boolean,
    isLoading: Boolean,
    onBack: () -> Unit,
    onSubmit: () -> Unit,
    headerContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one requester for the life of this composable, so RegistrationSurfaceContent
    // gets the same instance on every recomposition.
    val requester: p0.a_2 = remember { p0.d_2() }
    // Reading this inset recomposes stepContent when the keyboard opens or closes; the API is
    // experimental, hence the OptIn on the function.
    val isImeVisible = WindowInsets.isImeVisible
    AppTheme {
        RegistrationSurfaceContent(
            focusManager = focusManager,
            keyboardController = keyboardController,
            step = step,
            isImeVisible = isImeVisible,
            requester = requester,
            isLoading = isLoading,
            headerContent = headerContent,
            isVisible = isVisible,
            isExpanded = isExpanded,
            onSubmit = onSubmit,
            isFocused = isFocused,
            isEnabled = isEnabled,
            stepCount = stepCount,
            stepIndex = stepIndex,
            onBack = onBack,
            footerContent = footerContent,
        )
    }
}
