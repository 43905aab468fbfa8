/*
 * Shows friend profiles in a RecyclerView list that only grows: each page is appended and
 * announced as an inserted range. Each holder remembers the profile it is bound to, so a tap
 * reports that row's profile through onProfileClick.
 */
package app.gift

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import imageloading.ProfileAvatarTarget
import resources.Layouts
import resources.ViewIds
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.widgets.ProfileItemWidget

class ProfilesAdapter(private val onProfileClick: (ProfileData) -> Unit) : RecyclerView.Adapter<ProfilesAdapter.ProfileViewHolder>() {
	
	private val profiles = ArrayList<ProfileData>()
	
	class ProfileViewHolder(parent: ViewGroup, onProfileClick: (ProfileData) -> Unit) :
		RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.item_profile, parent, false)) {
		
		private val profileWidget: ProfileItemWidget = itemView.findViewById(ViewIds.profile_widget)
		
		// Set in bind before any tap can arrive, so the listener wired once in init always reads
		// the row's current profile.
		private lateinit var profile: ProfileData
		
		init {
			profileWidget.setOnClickListener {
				onProfileClick(profile)
			}
		}
		
		fun bind(data: ProfileData) {
			profile = data
			with(data.profileInfo) {
				ProfileAvatarTarget(profileWidget).loadImage(avatar.url())
				profileWidget.reset()
				profileWidget.setAge(age)
				profileWidget.setNameAndGender(name, gender)
				profileWidget.setOnlineStatus(onlineStatus)
				profileWidget.setCountry(country)
				profileWidget.setCity(city)
			}
		}
	}
	
	override fun getItemCount(): Int {
		return profiles.size
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder = ProfileViewHolder(parent, onProfileClick)
	
	override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
		holder.bind(profiles[position])
	}
	
	fun addProfiles(profiles: List<ProfileData>) {
		this.profiles.addAll(profiles)
		// The start index is the old size: adding 3 profiles to 10 existing ones notifies
		// positions 10 to 12.
		notifyItemRangeInserted(this.profiles.size - profiles.size, profiles.size)
	}
}
