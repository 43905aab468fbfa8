/*
 * Builds the login form from email and password fields, a remember-password row, a login button
 * and a registration footer. All values are hoisted, so the text and checkbox state come in as
 * parameters and changes go out through callbacks. The login button and the password field's
 * keyboard action share one guarded action that does something only when nothing is loading and
 * the form is valid. Both text fields share a BringIntoViewRequester attached to their enclosing
 * column, so a request from either one brings the whole group into view.
 */
package authorization.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import elements.LocalElementTracker
import elements.elementTag

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AuthorizationForm(
    login: String,
    password: String,
    about: Boolean,
    loader_value: Boolean,
    isFormValid: Boolean,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRememberChange: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onRegistration: () -> Unit,
    onRestore: () -> Unit,
    onSupport: () -> Unit,
    modifier: Modifier = Modifier
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusManager = LocalFocusManager.current
    val elementTracker = LocalElementTracker.current

    // Login is possible only while nothing is loading and the form is filled in
    val loader_toxic = !loader_value && isFormValid

    // The keys make the lambda rebuild when loader_toxic changes. Without them it would keep a
    // stale flag. For example, it would go on blocking login after loading finished.
    val onDoneAction = remember(loader_toxic, focusManager, onLogin) {
        {
            if (loader_toxic) {
                // Dropping focus from the fields closes the keyboard before onLogin starts.
                focusManager.clearFocus()
                onLogin()
            }
        }
    }

    // SpaceBetween pushes the registration footer to the bottom when the column is given more
    // height than its content needs.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)
        ) {
            EmailInputField(
                login,
                bringIntoViewRequester,
                onLoginChange
            )

            PasswordField(
                password,
                bringIntoViewRequester,
                onDoneAction,
                onPasswordChange
            )

            RememberPassword(about, onRememberChange, onRestore, Modifier.padding(bottom = 8.dp))

            // Only the button path reports onSubmit to the element tracker. The password field's
            // Done key calls onDoneAction directly.
            val onLoginClick = remember(elementTracker, onDoneAction) {
                {
                    elementTracker.onSubmit()
                    onDoneAction()
                }
            }

            LoginButton(
                enabled = loader_toxic,
                modifier = Modifier.elementTag(6).padding(bottom = 24.dp),
                onClick = onLoginClick
            )
        }

        // The footer gets the same loading-and-validity flag as the login button.
        RegistrationFooter(loader_toxic, onRegistration, onSupport)
    }
}
