/*
 * Opens the settings activity on click, passing an extra that names the email change fragment to
 * show.
 */
package app.settings

import android.content.Intent
import android.view.View
import ru.dalmenix.search2.activities.settings.SettingsMainActivity

class EmailChangeClickListener(private val fragment: AccountSettingsFragment) : View.OnClickListener {
    /**
     * requireActivity throws if the fragment is detached.
     */
    override fun onClick(view: View) = fragment.requireActivity().let {
        Intent(it, SettingsMainActivity::class.java).let { intent ->
            intent.putExtra("OPEN_FRAGMENT_TAG_ARG", "EmailChange")
            it.startActivity(intent)
        }
    }
}
