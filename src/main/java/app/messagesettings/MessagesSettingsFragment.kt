/*
 * Shows the message settings screen. It inflates the layout, connects the view model's LiveData to
 * a progress indicator, two hidden groups and two switches, and passes each switch change back to
 * the view model. Errors are passed to the ScreenNavigator. initFromProfile is called only after
 * every observer and switch listener is attached.
 */
package app.messagesettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import app.ui.binding.ProgressDialogBinding
import resources.R
import ru.dalmenix.search2.client.api.TaborError

class MessagesSettingsFragment : Fragment() {
    private val transitionManagerProvider = ServiceDelegate(ScreenNavigator::class.java)
    private val transitionManager: ScreenNavigator by transitionManagerProvider

    /**
     * The default viewId of 0 binds the whole root view, so binding is usable only while the
     * fragment's view exists.
     */
    private val bindingLazy = BindingLazy(this)
    private val binding: ProgressDialogBinding by bindingLazy

    private val viewModel by viewModels<MessagesSettingsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_messages_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.errorEvent.observe(viewLifecycleOwner, ::handleError)

        viewModel.busyState.observe(viewLifecycleOwner, ::applyPrimaryVisibility)

        viewModel.firstIndicator.observe(viewLifecycleOwner, ::showFirstIndicator)
        viewModel.secondIndicator.observe(viewLifecycleOwner, ::showSecondIndicator)

        viewModel.firstValue.observe(viewLifecycleOwner, ::applyFirstChecked)
        binding.switcherA.setOnCheckListener(::onFirstCheckChanged)

        viewModel.secondValue.observe(viewLifecycleOwner, ::applySecondChecked)
        binding.switcherB.setOnCheckListener(::onSecondCheckChanged)

        viewModel.initFromProfile()
    }

    private fun handleError(error: TaborError) {
        transitionManager.showFragmentErrorAlt(this, error)
    }

    private fun applyPrimaryVisibility(value: Boolean?) {
        // A null busy state counts as not busy and hides the progress indicator.
        binding.progress.setVisible(value == true)
    }

    /**
     * The payload is ignored, so any emission only makes groupA visible and nothing here hides it
     * again.
     */
    private fun showFirstIndicator(value: Void?) {
        binding.groupA.visibility = View.VISIBLE
    }

    private fun showSecondIndicator(value: Void?) {
        binding.groupB.visibility = View.VISIBLE
    }

    private fun applyFirstChecked(value: Boolean?) {
        binding.switcherA.isChecked = value == true
    }

    // While a request is running the switch is reverted instead of sending another update
    private fun onFirstCheckChanged(value: Boolean) {
        if (viewModel.getFirstUpdating()) {
            binding.switcherA.isChecked = !value
        } else {
            viewModel.setFirstEnabled(value)
        }
    }

    private fun applySecondChecked(value: Boolean?) {
        binding.switcherB.isChecked = value == true
    }

    /**
     * Like the first switch, a toggle made while the second setting's request is running is
     * reverted rather than sent.
     */
    private fun onSecondCheckChanged(value: Boolean) {
        if (viewModel.getSecondUpdating()) {
            binding.switcherB.isChecked = !value
        } else {
            viewModel.setSecondEnabled(value)
        }
    }
}
