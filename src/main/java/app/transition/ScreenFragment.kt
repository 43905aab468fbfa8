package app.transition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import resources.LayoutRes
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.settings.email_changing.EmailChangingFragment

/**
 * The screen openSettingsOptions opens (the "/settings/user_email" link): the settings' e-mail
 * tab, EmailChangingFragment, hosted on the application activity under its own title.
 */
class ScreenFragment : ApplicationFragment() {

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).also {
            it.setText(R.string.ChangeEmailId)
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            id = R.id.settings_options_root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored tab is kept as it is, with the step it had reached.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.settings_options_root, EmailChangingFragment()).commit()
        }
    }
}
