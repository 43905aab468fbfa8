/*
 * Shows a list header row with the user's own profile card and a line of rate and city. Binding
 * first shows the rate stored in the profile. It then starts a coroutine on the given lifecycle
 * scope, which waits until the lifecycle is resumed, fetches a search position and rewrites the
 * same line with it. The card is drawn with Compose inside userProfileView.
 */
package app.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.theme.AppTheme
import ru.dalmenix.search.databinding.TopSubscriptionHeaderViewHolderBinding
import components.profiles.ProfileItemSheet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import app.base.ProfileVo
import profiles.layouts.layout
import resources.LayoutRes
import resources.ResourceIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

/**
 * The view is inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
class TopSubscriptionHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.top_subscription_header, parent, false)
    ) {
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * Holds the fetch for the current bind so that the next bind can cancel it.
     */
    private var loadJob: Job? = null
    private val binding = TopSubscriptionHeaderViewHolderBinding.bind(itemView)

    private fun bindRateAndCity(profileSel: ProfileData, rate: Int) {
        binding.rateTextView.text = itemView.context.getString(
            when (profileSel.profileInfo.gender) {
                // Only Female picks the female string; every other gender uses the male one.
                Gender.Female -> ResourceIds.rate_and_city_female
                else -> ResourceIds.rate_and_city_male
            }, rate, profileSel.profileInfo.city
        )
    }

    fun bind(scope: LifecycleCoroutineScope, profileData: ProfileData) {
        bindRateAndCity(profileData, profileData.profileInfo.rate)
        // Each bind replaces the previous fetch, so the result is drawn with the current profileData.
        loadJob?.cancel()
        // Refresh the rate once the real search position has been fetched
        loadJob = scope.launchWhenResumed {
            val position = try {
                profilesRepository.fetchSearchPosition()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed fetch keeps the stored rate shown.
                return@launchWhenResumed
            }
            bindRateAndCity(profileData, position)
        }
        binding.userProfileView.setContent {
            AppTheme {
                // Keyed on profileData, so the item is rebuilt only when a different profile is
                // bound.
                val item = remember(profileData) {
                    // The card always shows as offline, unmarked and flagged as a header, whatever
                    // the data says.
                    ProfileVo().fromProfileData(profileData).copy(
                        onlineStatus = OnlineStatus.Offline,
                        isMarked = false,
                        isHeaderAdd = true
                    )
                }
                ProfileItemSheet(item) {
                    layout(item)
                }
            }
        }
    }
}
