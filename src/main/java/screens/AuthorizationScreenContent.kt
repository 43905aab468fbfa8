/*
 * Builds the sign-in form straight from the activity's view model: each field shows a model value
 * and writes every edit back to it, and the sign-in button stays disabled while the model waits
 * for a response. A disposable effect keyed on the lifecycle owner registers two observers for as
 * long as the screen is composed: one resumes analytics, and the other turns a refused sign-in
 * into a message sent back to the model. Each button hands its click to an action object built
 * around the activity, and a dialog shows whenever the model holds a DialogVO.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.authorization.AuthorizationActivity
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.data.DialogVO

/**
 * The sign-in form of [AuthorizationActivity]: phone, password, "remember me", the sign-in
 * button and the ways on to restoring the password, registration, help and support. Errors of
 * the view model show as a dialog.
 */
@Composable
fun AuthorizationScreenContent(activity: AuthorizationActivity) {
    val viewModel = activity.viewModel
    // This is read through the Compose State delegate, so a change of the waiting flag recomposes
    // the form and toggles the button.
    val waiting by viewModel.waitingForSignInResponse

    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is keyed on the owner: a new owner disposes the old observers before the effect
    // runs again, so the same observers are not registered twice.
    DisposableEffect(lifecycleOwner) {
        // The analytics clock runs while the screen is in the foreground; the activity pauses it.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.state.analytics.resume()
        }
        // A lifecycle that is already resumed replays the events up to its state to a new
        // observer, so analytics also resumes right away when the screen is first composed in the
        // foreground.
        lifecycleOwner.lifecycle.addObserver(observer)
        // A refused sign-in shows the server's text, or the general sign-in error without one;
        // a removed profile's refusal shows the restore dialog instead (handleAuthError).
        viewModel.waitingForSignInError.observe(lifecycleOwner, Observer<TaborError?> { error ->
            if (error != null && activity.transitionManager.handleAuthError(activity, error)) return@Observer
            viewModel.sendSignInError(error?.firstErrorText ?: activity.getString(R.string.activity_authorization_login_error))
        })
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // removeObservers drops every observer bound to this owner on that LiveData, not only
            // the one added above.
            viewModel.waitingForSignInError.removeObservers(lifecycleOwner)
        }
    }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        // The padding comes after verticalScroll, so the 24 dp margin sits inside the scrolled
        // content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.activity_authorization_2_title), style = MaterialTheme.typography.h5)
            // The field holds no text of its own; it shows viewModel.phone, and each edit goes
            // straight back to it, under email labels and an email keyboard.
            OutlinedTextField(
                value = viewModel.phone,
                onValueChange = { viewModel.phone = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.activity_authorization_2_email_label)) },
                placeholder = { Text(stringResource(R.string.activity_authorization_2_email_placeholder)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            // Only the display is masked; the model holds the password as typed.
            OutlinedTextField(
                value = viewModel.password.value,
                onValueChange = { viewModel.password.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.activity_authorization_2_password_hint)) },
                placeholder = { Text(stringResource(R.string.activity_authorization_2_password_placeholder)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = viewModel.keepLongerState.value,
                    onCheckedChange = { viewModel.keepLongerState.value = it },
                )
                Text(stringResource(R.string.activity_authorization_2_remember_check))
            }
            // The button is disabled while waiting, so a second tap cannot fire SignInAction while
            // the flag is set.
            Button(
                onClick = AuthorizationActivity.SignInAction(activity),
                enabled = !waiting,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.activity_authorization_2_login_button))
            }
            TextButton(onClick = AuthorizationActivity.ForgotPasswordAction(activity)) {
                Text(stringResource(R.string.activity_authorization_2_forget_password))
            }
            TextButton(onClick = AuthorizationActivity.RegisterAction(activity)) {
                Text(stringResource(R.string.activity_authorization_2_registration_button))
            }
            TextButton(onClick = AuthorizationActivity.ObserveNavigationAction(activity)) {
                Text(stringResource(R.string.widget_tabor_footer_help))
            }
            TextButton(onClick = AuthorizationActivity.HelpAction(activity)) {
                Text(stringResource(R.string.authorization_contact_support))
            }
        }
    }

    (viewModel.dialogData as? DialogVO)?.let { dialog ->
        AlertDialog(
            onDismissRequest = { viewModel.clearDialog() },
            title = dialog.title?.let { { Text(it) } },
            text = dialog.message?.let { { Text(it.toString()) } },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearDialog()
                    dialog.closeAction?.invoke()
                }) {
                    // The dialog is cleared before its close action runs, so a dialog set by that
                    // action is not wiped. Any dialogData that is not a DialogVO shows nothing,
                    // and without a close label the general close text is shown.
                    Text(dialog.closeLabel ?: stringResource(R.string.base_close))
                }
            },
        )
    }
}
