/*
 * Serves two fragments: a swipe refresh reloads the albums view model, and a switcher loading
 * change shows or hides the options layout and then saves settings.
 */
package app.photoalbum

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.dalmenix.search2.widgets.SwitcherWidget
import services.ServiceVipSettingsFragment

class RefreshListener(
    val fragment: Fragment
) : SwipeRefreshLayout.OnRefreshListener, SwitcherWidget.LoadingListener {

    override fun onRefresh() {
        // The fragment must be an AlbumsFragment here and a ServiceVipSettingsFragment below, or
        // the cast throws.
        with(fragment as AlbumsFragment) {
            viewModel.refresh()
        }
    }

    override fun onLoadingChanged(loading: Boolean) {
        with(fragment as ServiceVipSettingsFragment) {
            binding.optionsLayout.visibility = if (loading) View.VISIBLE else View.GONE
            saveSettings()
        }
    }
}
