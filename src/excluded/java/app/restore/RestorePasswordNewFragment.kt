/*
 * Shows the new-password screen, with a submit button, a subscription to the view model's
 * new-password event tied to the view lifecycle, and the shared view model binding. Its binding
 * holder works like the input fragment's: it binds lazily and is cleared through
 * NewLifecycleObserver when the view is destroyed.
 */
package app.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.about.ClickHandler
import app.common.ViewModelBinder
import app.errors.ShopItemsObserver
import app.links.LazyService
import app.ui.WebLinkOrToggleHandler
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRestorePasswordNewBinding
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel
import app.transition.TransitionManager

class RestorePasswordNewFragment : Fragment() {
    private val transition: TransitionManager by LazyService(TransitionManager::class.java)
    /**
     * Throws if read while the fragment has no view.
     */
    val binding: FragmentRestorePasswordNewBinding by NewViewBindingLazy()
    /**
     * Same activity-scoped view model type as the input fragment, so both share one instance
     * within an activity.
     */
    private val viewModel by activityViewModels<RestorePasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_restore_password_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This first access creates the binding and registers its cleaner.
        with(binding) {
            newPasswordButton.setOnClickListener(ClickHandler(this@RestorePasswordNewFragment, 1))
            viewModel.newPasswordEvent.observe(viewLifecycleOwner, ShopItemsObserver(this@RestorePasswordNewFragment, 1))
            ViewModelBinder.bind(
                this@RestorePasswordNewFragment,
                viewModel,
                WebLinkOrToggleHandler(this@RestorePasswordNewFragment, 1)
            )
        }
    }

    // Binds the view on first access and drops the binding when the view is destroyed.
    inner class NewViewBindingLazy : Lazy<FragmentRestorePasswordNewBinding> {
        /**
         * Non-null only between the first access and the view's destruction.
         */
        var binding: FragmentRestorePasswordNewBinding? = null

        override val value: FragmentRestorePasswordNewBinding
            get() {
                if (view == null) {
                    throw IllegalArgumentException("viewBinding on null view")
                }
                if (binding == null) {
                    // Registered on the view lifecycle, not the fragment's, because the binding
                    // must not outlive the view.
                    viewLifecycleOwner.lifecycle.addObserver(
                        NewLifecycleObserver(this@RestorePasswordNewFragment, this)
                    )
                    binding = FragmentRestorePasswordNewBinding::class.java
                        .getMethod("bind", View::class.java)
                        .invoke(null, view) as FragmentRestorePasswordNewBinding
                }
                return binding!!
            }

        /**
         * True once bound for the current view, and false again after the view is destroyed.
         */
        override fun isInitialized(): Boolean = binding != null
    }
}
