/*
 * Applies a LiveData value to one of two fragments, chosen by kind. Kind 0 treats the target as a
 * SharePostFragment and shows progress when the value is true. Any other kind treats the target as
 * an AboutAppFragment and updates its version block from a VersionState.
 */
package feeds

import android.view.View
import androidx.lifecycle.Observer
import app.about.AboutAppFragment
import app.about.AboutAppViewModel
import app.fragment.ApplicationFragment
import ru.dalmenix.search.R

class ViewStateObserver(
    @JvmField val target: ApplicationFragment,
    @JvmField val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Only a Boolean true shows progress; null or any other value hides it.
            0 -> (target as SharePostFragment).setProgressVisible(value == true)
            else -> {
                // A target of the wrong type for the kind fails this cast.
                val f = target as AboutAppFragment
                // A null state returns early and leaves the views unchanged.
                val state = value as AboutAppViewModel.VersionState?
                state ?: return
                val isAvailable = state.isAvailable
                val isRequired = state.isRequired
                // Either flag switches to the newer-version text with lastVersion. For example,
                // isAvailable true and isRequired false shows the update button and block but
                // hides the divider.
                if (isRequired || isAvailable) {
                    f.binding.versionText.setTextColor(f.requireContext().getColor(R.color.tabor_app_about_text_version_update))
                    f.binding.versionText.setText(f.getString(R.string.about_app_there_is_a_more_recent_version, state.lastVersion))
                } else {
                    f.binding.versionText.setTextColor(f.requireContext().getColor(R.color.tabor_app_about_text_version_last))
                    f.binding.versionText.setText(f.getString(R.string.about_app_this_is_the_latest_version))
                }
                f.binding.divider.visibility = if (isRequired) View.VISIBLE else View.GONE
                f.binding.updateButton.visibility = if (isAvailable) View.VISIBLE else View.GONE
                f.binding.updateBlock.visibility = if (isRequired || isAvailable) View.VISIBLE else View.GONE
                // The rate button depends only on isRateAvailable, whatever the version flags are.
                f.binding.rateButton.visibility = if (state.isRateAvailable) View.VISIBLE else View.GONE
            }
        }
    }
}
