/*
 * Shows the restore-password security question from the shared activity view model and lets the
 * user submit an answer. The view model's restore error event drives feedback: error code 104
 * becomes an inline error on the input field, and any other error goes to the screen navigator.
 * The view binding is built lazily on first access and is tied to the view lifecycle.
 */
package ru.dalmenix.search2.activities.restorepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding.TextInputFormBinding
import app.delegates.ServiceDelegate
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.client.api.TaborError
import app.services.ScreenNavigator

class RestorePasswordQuestionFragment : Fragment() {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    // Binds to the fragment's view on first use and drops the binding when the view is destroyed.
    private val binding: TextInputFormBinding by object : Lazy<TextInputFormBinding> {
        // Null before first access and again after the view lifecycle reaches onDestroy, so a
        // recreated view gets a fresh binding instead of one pointing at old views.
        private var cached: TextInputFormBinding? = null

        override val value: TextInputFormBinding
            get() {
                // Precondition: only read between onCreateView and view destruction; outside that
                // window requireNotNull throws IllegalArgumentException.
                requireNotNull(view) { "viewBinding on null view" }
                if (cached == null) {
                    // The observer is added only when a new binding is created and removes itself
                    // on destroy, so observers do not pile up across view recreations.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            cached = null
                        }
                    })
                    // Calls the binding class's static bind(View) reflectively, so the receiver
                    // passed to invoke is null.
                    val bindMethod = TextInputFormBinding::class.java.getMethod("bind", View::class.java)
                    cached = bindMethod.invoke(null, view) as TextInputFormBinding
                }
                return cached!!
            }

        override fun isInitialized(): Boolean = cached != null
    }

    /**
     * Scoped to the activity, so the question and the answer request are shared with the other
     * restore-password fragments.
     */
    private val viewModel by activityViewModels<RestorePasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.fragment_restore_password_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stateContext = viewModel.stateContext
        binding.messageText.setText(stateContext.question)
        binding.submitButton.setOnClickListener { onSubmitClick(it) }
        viewModel.getRestoreErrorEvent().observe(viewLifecycleOwner) {
            handleError(it)
        }
    }

    private fun handleError(e: TaborError?) {
        // A null error also takes the navigator branch.
        if (e != null && e.hasError(104)) {
            showServerError()
        } else {
            transition.showFragmentTaborError(this, e)
        }
    }

    private fun onSubmitClick(v: View) {
        onSubmit()
    }

    private fun onSubmit() {
        val text = binding.inputField.text
        // An empty answer only shows a field error and sends nothing to the view model.
        if (text.isEmpty()) {
            binding.inputField.setError(getString(ResourceIds.restore_password_empty_answer))
        } else {
            viewModel.submitRestoreAnswer(text)
        }
    }

    private fun showServerError() {
        binding.inputField.setError(getString(ResourceIds.restore_password_answer_error))
    }
}
