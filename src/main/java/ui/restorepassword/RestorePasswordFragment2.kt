/*
 * Takes a new password and its repetition, checks them locally, and passes the trimmed first value
 * to the activity-scoped view model. Server-side password errors come back through the view
 * model's error event and are shown by the navigator. The binding is created lazily from the
 * fragment's view and dropped when the view lifecycle is destroyed, so it can only be touched
 * between onCreateView and that destroy.
 */
package ui.restorepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.databinding.FragmentRestorePasswordNewBinding
import kotlin.reflect.KClass
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.AlertDialogFragment
import app.services.ScreenNavigator
import app.delegates.PasswordChecker
import app.delegates.ServiceDelegate

class RestorePasswordFragment2 : Fragment() {

    private val transitionDelegate = ServiceDelegate(ScreenNavigator::class.java)

    private val transition by transitionDelegate

    /**
     * Reading this before the view exists throws IllegalArgumentException from bindView.
     */
    private val binding by ViewBindingLazy(FragmentRestorePasswordNewBinding::class, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes2.fragment_restore_password_new, container, false)
    }

    private fun onSubmitClicked(view: View) {
        submitPasswords()
    }

    private fun onErrorReceived(e: TaborError) {
        transition.showFragmentTaborError(this, e)
    }

    /**
     * Scoped to the activity, so the submitted password and error events are shared with other
     * fragments of the same activity.
     */
    private val viewModel by activityViewModels<RestorePasswordViewModel>()

    /**
     * Both empty checks run before returning, so both fields can show an error at once. Every
     * later check stops at its first failure. For example, "abc" typed twice passes the empty
     * checks and then fails the length check, and only the first field gets an error.
     */
    private fun submitPasswords() {
        var hasErrors = false
        val f = binding.password1View.text.trim()
        val s = binding.password2View.text.trim()

        if (f.isEmpty()) {
            binding.password1View.error = getString(ResourceIds3.password_required)
            hasErrors = true
        }

        if (s.isEmpty()) {
            binding.password2View.error = getString(ResourceIds3.password_repeat_required)
            hasErrors = true
        }

        if (hasErrors)
            return

        // 6 until 27 accepts lengths 6 to 26, so a 27-character password is rejected.
        if (f.length !in 6 until 27) {
            binding.password1View.error = getString(ResourceIds3.password_length_adv)
            return
        }

        if (f != s) {
            AlertDialogFragment
                .newInstance(
                    dialogText = getString(ResourceIds3.passwords_not_equals)
                ).show(parentFragmentManager, null)
            return
        }

        // Only the first checker message is shown, even when several rules fail.
        if (context != null) {
            val errors = PasswordChecker.checkPassword(f)
            val messages = PasswordChecker.describeErrors(requireContext(), errors)
            if (messages.isNotEmpty()) {
                transition.showError(requireActivity(), messages.first())
                return
            }
        }

        viewModel.submitPassword(f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.newPasswordView.setOnClickListener(::onSubmitClicked)
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and no errors are delivered to a stale binding.
        viewModel.getPasswordErrorEvent().observe(viewLifecycleOwner, ::onErrorReceived)
    }

    private class ViewBindingLazy<T: ViewBinding>(
        private val binder: (View?)->T,
        private val fragment: Fragment,
        private val viewId: Int
    ) : Lazy<T> {

        /**
         * The binder calls the binding class's static bind(View) through reflection, so the
         * receiver passed to invoke is null.
         */
        constructor(cls: KClass<T>, fragment: Fragment, viewId: Int = 0)
                : this({
            // Binding classes expose their static bind method under the name "a"
            val bind = cls.java.getMethod("bind", View::class.java)
            bind.invoke(null, it) as T
        }, fragment, viewId)

        private var binding: T? = null

        override val value: T
            get() = bindView()

        internal fun setBinding(binding: T?) {
            this.binding = binding
        }

        override fun isInitialized(): Boolean {
            return binding != null
        }

        /**
         * A cached binding is returned as it is. Otherwise a destroy observer is registered on the
         * current view lifecycle before binding the root view, or the child with viewId when
         * viewId is nonzero.
         */
        fun bindView(): T {
            if (fragment.view == null)
                throw IllegalArgumentException("viewBinding on null view")

            binding?.let {
                return it
            }

            val viewBinder = this@ViewBindingLazy

            object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    fragment
                        .viewLifecycleOwner
                        .lifecycle
                        .removeObserver(this)
                    // Clearing the cache makes the next view, after recreation, get a fresh
                    // binding instead of one that refers to destroyed views.
                    viewBinder.setBinding(null)
                }
            }.also {
                fragment
                    .viewLifecycleOwner
                    .lifecycle
                    .addObserver(it)

                viewBinder.setBinding(binder.invoke(
                    if (viewId == 0) {
                        fragment.view
                    } else {
                        fragment.view!!.findViewById<View>(viewId)
                    }
                )
                )
            }

            return binding!!
        }
    }
}
