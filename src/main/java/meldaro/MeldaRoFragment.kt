/*
 * Shows the invisible-mode setting: the view model's four live values drive the error alert, the
 * end-date text, the switch position and a progress view, and switch changes go back to the view
 * model. The observers are attached before start() is called, so the view is already subscribed
 * when the first load begins. The renew button opens the invisible service screen.
 */
package meldaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.viewBinding
import ru.dalmenix.search.databinding.FragmentMeldaRoBinding as FragmentInvisibleSettingsBinding
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import resources.LayoutIds
import resources.StringIds
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

/**
 * Экран с настройкой режима невидимки
 */
class MeldaRoFragment : Fragment() {

    private val mTransition by ServiceDelegate(TransitionManager::class.java)

    private val viewModel by viewModels<MeldaRoViewModel>()

    private val binding: FragmentInvisibleSettingsBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.fragment_invisible_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.errorData.observe(viewLifecycleOwner, ::showError)
        viewModel.endDateData.observe(viewLifecycleOwner, ::showLastChange)
        viewModel.invisibleData.observe(viewLifecycleOwner, ::setCheckedState)
        viewModel.loadingData.observe(viewLifecycleOwner, ::setVisibleState)
        binding.switcherView.setOnCheckListener(::handleSwitch)
        binding.bwRenew.setOnClickListener(::onInfoClicked)
        viewModel.start()
    }

    private fun showError(error: TaborError) {
        mTransition.showFragmentErrorAlt(this, error)
    }

    /**
     * Example: a time at 14:05 on 3 May of the current year gives "3 May 14:05" in an English
     * locale, and a time in an earlier year adds the year before the time. A null time takes the
     * full pattern and passes null as the format argument.
     */
    private fun showLastChange(time: DateTime?) {
        // The year is omitted for dates in the current year
        val fullMask =
            if (time != null && time.year == DateTime.now().year) "d MMMM HH:mm"
            else "d MMMM yyyy HH:mm"
        val formatter = DateTimeFormat.forPattern(fullMask)
        binding.switcherView.setDescriptionText(
            getString(StringIds.invisible_end_date, time?.toString(formatter))
        )
        // Runs on every end-date delivery, a null date included, while an error never reaches this
        // line.
        binding.groupContent.visibility = View.VISIBLE
    }

    private fun setCheckedState(checked: Boolean?) {
        // A null value counts as unchecked.
        binding.switcherView.setChecked(checked ?: false)
    }

    private fun setVisibleState(visible: Boolean?) {
        // Only true shows the progress view, so false and null both hide it.
        binding.popProgressView.setVisible(visible == true)
    }

    private fun handleSwitch(enable: Boolean) {
        // Only a value of exactly false forwards the change. True, or null before anything was
        // posted, flips the switch back: for example, enable = true during a load leaves the
        // switch unchecked again.
        val isLoading = viewModel.loadingData.value
        // While a request is running the switch is reverted
        if (isLoading == false) viewModel.setInvisible(enable) else
            binding.switcherView.setChecked(!enable)
    }

    private fun onInfoClicked(view: View): Unit =
        mTransition.openInvisibleService(requireActivity())

}
