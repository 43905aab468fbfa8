/*
 * Shows a switch for the sympathy setting, backed by FemaleFeatureViewModel. The view model's
 * error, success, enabled and loading streams drive an alert, the content visibility, the switch
 * and the progress view. A user toggle reaches the view model only when loading is known to be
 * false. Otherwise the switch is flipped back.
 */
package app.settings2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.viewBinding
import resources.R
import ru.dalmenix.search.databinding.FragmentSympathySettingsBinding
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

class SympathySettingsFragment : Fragment() {

    private val mTransition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val viewModel by viewModels<FemaleFeatureViewModel>()

    private val binding: FragmentSympathySettingsBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sympathy_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.error.observe(viewLifecycleOwner, ::showError)
        viewModel.success.observe(viewLifecycleOwner, ::showProgress)
        viewModel.enabledState.observe(viewLifecycleOwner, ::updateSympathy)
        viewModel.loading.observe(viewLifecycleOwner, ::updateVisibility)
        binding.switcherView.setOnCheckListener(::onSympathyChanged)
        // Runs after every observer is attached, so whatever this call produces reaches the views.
        viewModel.onActionClick()
    }

    private fun showError(error: TaborError?) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    /**
     * Success only reveals the content group. The Void payload is ignored.
     */
    private fun showProgress(result: Void?) {
        binding.groupContent.visibility = View.VISIBLE
    }

    private fun updateSympathy(value: Boolean?) {
        // A null value is treated as disabled.
        val isSympathyEnabled = value ?: false
        binding.switcherView.setChecked(isSympathyEnabled)
        updateDescription(isSympathyEnabled)
    }

    private fun updateVisibility(value: Boolean?) {
        binding.popProgressView.setVisible(value == true)
    }

    private fun onSympathyChanged(isSympathyEnabled: Boolean) {
        // Only an explicit false passes. A null loading value also reverts the toggle. For
        // example, switching on during a load sets the switch back to off.
        if (viewModel.loading.value == false) {
            viewModel.updateEnabled(isSympathyEnabled)
            updateDescription(isSympathyEnabled)
        } else {
            binding.switcherView.setChecked(!isSympathyEnabled)
        }
    }

    private fun updateDescription(isSympathyEnabled: Boolean) {
        // The alternate description shows when the setting is enabled, and the default one shows
        // when it is disabled.
        val descriptionText = getString(
            if (isSympathyEnabled) R.string.sympathy_settings_screen_description_alt
            else R.string.sympathy_settings_screen_description
        )
        binding.switcherView.setDescriptionText(descriptionText)
    }

}
