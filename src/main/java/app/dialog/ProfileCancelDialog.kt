/*
 * A dialog that offers to restore a removed profile. It renders ProfileRemovedDialogContent in the
 * app theme. That content's restore action reaches DialogViewModel.returnProfile, and its later
 * and close actions reach dismiss, through the reference classes below. In onCreate the dialog
 * observes the view model's one-shot events. An error is shown through the transition manager. On
 * success it shows a message and dismisses.
 */
package app.dialog

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import app.delegates.ServiceDelegate
import app.theme.AppTheme
import app.transition.TransitionManager
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KProperty

class ProfileCancelDialog : ComposeDialogFragment() {

    private val mTransition by ServiceDelegate(TransitionManager::class.java)
    @JvmField
    internal val viewModel = lazy { ViewModelProvider(this)[DialogViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers registered with the fragment as lifecycle owner are removed when it is
        // destroyed. They are registered in onCreate, before any restore request can start.
        viewModel.value.errorEvent.observe(this) { mTransition.showFragmentError(this, it) }
        viewModel.value.successEvent.observe(this) {
            mTransition.showFragmentMessage(this, "Аккаунт успешно восстановлен")
            dismiss()
        }
    }

    @Composable
    override fun renderContent() {
        AppTheme {
            // The content takes the restore, later and close actions from this dialog itself.
            ProfileRemovedDialogContent(this).invoke(currentComposer, 0)
        }
    }

    companion object {
        /** The delegated properties of this dialog. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(ProfileCancelDialog::mTransition)
    }

    /** The dialog's dismiss, as the content's close action. */
    class DismissCallback(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
        /**
         * The receiver must be the ProfileCancelDialog passed at construction; any other receiver
         * throws ClassCastException.
         */
        override fun invoke(): Any? = (boundReceiver as ProfileCancelDialog).dismiss()
    }

    /** The dialog's dismiss, as the content's later button. */
    class DismissCallbackAlt(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
        /**
         * This does the same as DismissCallback but is a separate class, so the later button has
         * its own reference.
         */
        override fun invoke(): Any? = (boundReceiver as ProfileCancelDialog).dismiss()
    }

    /** The view model's returnProfile, as the content's restore button. */
    class CancelProfileAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
        /**
         * The bound receiver must be the DialogViewModel, so restore goes through that model's
         * duplicate guard.
         */
        override fun invoke(): Any? = (boundReceiver as DialogViewModel).returnProfile()
    }
}
