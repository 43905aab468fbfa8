package profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import resources.LayoutRes
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

/**
 * The profile of PROFILE_ID_ARG: its name in the toolbar and the content, with age and city below.
 * The cached profile shows at once and the server's copy replaces it when the fetch answers.
 * It draws under the toolbar, so the navigators start it in its own ApplicationActivity.
 */
class ProfileFragment : ApplicationFragment() {

    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)

    private var titleView: TextView? = null
    private var profileName = ""
    private var nameView: TextView? = null
    private var infoView: TextView? = null

    private val profileId: Long
        get() = arguments?.getLong("PROFILE_ID_ARG") ?: 0L

    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        (layoutInflater.inflate(LayoutRes.toolbarTitle, null) as TextView).also {
            it.text = profileName
            titleView = it
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        nameView = TextView(context)
        infoView = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(infoView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profilesRepository.observeProfile(profileId).observe(viewLifecycleOwner) { profile ->
            // The dao emits null until the profile is first stored.
            if (profile != null) {
                onProfileUpdated(profile)
            }
        }
        // A full fetch without hiddenVisit, as the profile screens make it: the server counts the visit.
        profilesRepository.fetchProfile(profileId, full = true, owner = profileId == authorizationRepository.userId)
    }

    fun onProfileUpdated(profileData: ProfileData) {
        val info = profileData.profileInfo
        profileName = info.name ?: ""
        titleView?.text = profileName
        nameView?.text = info.name
        // Age and city are left out while unknown.
        infoView?.text = listOfNotNull(info.age.takeIf { it > 0 }?.toString(), info.city?.takeIf { it.isNotEmpty() })
            .joinToString(", ")
    }
}
