/*
 * Shows a list header with the user's own profile card, drawn in Compose, and a line of text
 * giving a rate and the profile's city. `setProfileData` first fills that text from the rate
 * stored in the profile. The first time it is called on a holder, it also starts a coroutine that
 * fetches the search position from `ProfilesRepository` once the lifecycle is resumed and writes
 * it into the same text. The Compose content is set again on every call.
 */
package ru.dalmenix.search2.activities.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.TopSubscriptionHeaderViewHolderBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.ProfileItemLayoutPromo
import ru.dalmenix.search2.core_ui.components.ProfileItemSheet
import ru.dalmenix.search2.core_ui.data.ProfileVO
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.repositories.ProfilesRepository

class TopSubscriptionHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.top_subscription_header_view_holder,
            parent,
            false
        )
    ) {
    private val binding = TopSubscriptionHeaderViewHolderBinding.bind(itemView)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * Only the first `setProfileData` call launches the fetch, because the job is stored here and
     * never cleared.
     */
    private var job: Job? = null

    private fun setRate(profileData: ProfileData, rate: Int) {
        binding.rateTextView.text = itemView.context.getString(
            when (profileData.profileInfo.gender) {
                Gender.Male -> R.string.clouds_top_subscribe_rate_male
                Gender.Female -> R.string.clouds_top_subscribe_rate_female
                else -> R.string.clouds_top_subscribe_rate_male
            },
            rate, profileData.profileInfo.city
        )
    }

     fun setProfileData(scope: LifecycleCoroutineScope, profileData: ProfileData) {
        setRate(profileData, profileData.profileInfo.rate)

         if (job == null) {
             job = scope.launchWhenResumed {
                 // If the fetch throws, the stack trace is printed and the coroutine returns, so
                 // the stored profile rate stays on screen.
                 val rate = try {
                     profilesRepository.getProfileSearchPosition().toInt()
                 } catch (e: Exception) {
                     e.printStackTrace()
                     return@launchWhenResumed
                 }
                 setRate(profileData, rate)
             }
         }


        binding.userProfileView.setContent {
            MainTheme {
                // Keyed on `profileData`, so the view object is rebuilt only when a different
                // profile is passed. The copy always shows the card as offline and promoted by
                // clouds.
                val data = remember(profileData) {
                    ProfileVO().makeByProfileData(profileData).copy(
                        online = OnlineStatus.Offline,
                        isPromotionByWarp = false,
                        isPromotionByClouds = true
                    )
                }
                ProfileItemSheet(
                    data = data,
                    content = {
                        ProfileItemLayoutPromo(data)
                    }
                )
            }
        }
    }


}
