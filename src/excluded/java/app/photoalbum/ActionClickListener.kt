/*
 * Routes a click by its type value, casting the held fragment to AlbumsFragment for type 0 and to
 * ServiceVipSettingsFragment otherwise, so a fragment that does not match its type throws
 * ClassCastException on click.
 */
package app.photoalbum

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.albumedit.AlbumEditDialog
import app.events.EventCheck
import app.vip.ServiceVipCloudsSettingsFragment
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import services.ServiceVipSettingsFragment

// Type 0 adds an album in AlbumsFragment, any other type opens the clouds settings
class ActionClickListener(
    val fragment: Fragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                with(fragment as AlbumsFragment) {
                    // Runs in the fragment's lifecycle scope because the event check suspends, and
                    // the work is cancelled if that lifecycle ends first.
                    lifecycleScope.launch {
                        // Both add buttons stay disabled while the check is pending, so repeated
                        // taps cannot start several checks or open several dialogs.
                        binding.addButton.isEnabled = false
                        binding.extraAddButton.isEnabled = false
                        // The dialog is opened only when this check returns true.
                        val validate = eventsPresenter.check(this@with.requireActivity(), EventCheck.Type.ALBUM)
                        if (validate) {
                            AlbumEditDialog.newInstance(
                                "ADD_ALBUM_REQUEST_KEY",
                                "",
                                PhotoAlbumStatus.Public,
                                getString(R.string.photo_main_activity_edit_save_button),
                                false
                            ).show(this@with.parentFragmentManager, null)
                        }
                        // Buttons come back on after the check whatever its result.
                        binding.addButton.isEnabled = true
                        binding.extraAddButton.isEnabled = true
                    }
                }
            }
            else -> {
                // Every non-zero type lands here.
                with(fragment as ServiceVipSettingsFragment) {
                    transitionManager.openFragment(
                        this@with.requireActivity(),
                        ServiceVipCloudsSettingsFragment()
                    )
                }
            }
        }
    }
}
