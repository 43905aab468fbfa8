/*
 * Drives a three-page pager in which only the middle page gets content: a card whose vertical
 * RecyclerView lists a photo item and then a details item, with a profile plate on top.
 * changeProfile drops the loaded details, clears the request flags and makes the pager rebuild its
 * pages. Scrolling the details item into view, or tapping the plate's more button, calls
 * onInfoRequest at most once per profile. The host can then pass the details back through
 * changeInfo, which rebinds the details item of the middle page.
 */
package ru.dalmenix.search2.activities.fenbefen.search.swipe

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import ru.dalmenix.search.R
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.activities.userprofile.blocks.UserProfileCharacterBlock
import ru.dalmenix.search2.activities.utils.targets.ImageTarget
import ru.dalmenix.search2.core_ui.components.symp.ProfilePlateView
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.ProfileData.ProfileInfo
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser

@StabilityInferred(parameters = 0)
class SearchPageAdapter(private val callback: Callback) : PagerAdapter() {

    /**
     * Events sent to the host: profile, photo and promo taps, and onInfoRequest when the card is
     * first expanded.
     */
    interface Callback {
        fun onProfileClick(profile: ProfileData)
        fun onPhotoClick()
        fun onPromoClick()
        fun onInfoRequest()
    }

    private var profile: SympathyVoteUser? = null
    private var info: ProfileInfo? = null

    /**
     * Slots are indexed by pager position, but only slot 1 is ever filled, because instantiateItem
     * builds content only for position 1.
     */
    private val recyclerViews: Array<RecyclerView?> = Array(3) { null }
    private val profilePlateViews: Array<ProfilePlateView?> = Array(3) { null }

    /**
     * infoRequested stops repeat onInfoRequest calls for the current profile;
     * infoRequestedByButton is set only on the more-button path, and changeProfile clears both.
     */
    private var infoRequested = false
    private var infoRequestedByButton = false

    fun changeProfile(profile: SympathyVoteUser) {
        this.profile = profile
        // With info cleared, the details item shows its loading views until changeInfo supplies
        // new data.
        this.info = null
        infoRequested = false
        infoRequestedByButton = false
        // Because getItemPosition always returns POSITION_NONE, this makes the pager destroy and
        // re-create its pages, so the new card reads the new profile.
        this.notifyDataSetChanged()
    }

    fun changeInfo(info: ProfileInfo?) {
        this.info = info
        // Rebinds only the details item (index 1) of the middle page's list; if that page has no
        // RecyclerView yet, nothing happens and the stored info is read when the item binds later.
        recyclerViews[1]?.adapter?.notifyItemChanged(1)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindImage(avatar: Avatar, ivImage: ImageView) {
        ImageTarget(ivImage).load(avatar.toHdFullSize())
        // onDown returns true so the detector keeps getting the rest of the gesture; onPhotoClick
        // fires only for a confirmed single tap, not for the first tap of a double tap.
        val clickDetector = GestureDetector(ivImage.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                callback.onPhotoClick()
                return true
            }
        })
        // The listener's result depends on the detector's result, so events it handles do not
        // reach the ImageView's own handling.
        ivImage.setOnTouchListener { _, event -> clickDetector.onTouchEvent(event).isTrue }
    }

    /**
     * Always three pages; positions 0 and 2 come back as empty frames.
     */
    override fun getCount(): Int = 3

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key object is the FrameLayout returned by instantiateItem.
        return view == obj
    }

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val pageLayout = FrameLayout(viewGroup.context)
        // Only the middle page inflates the card; other positions return a bare frame that is
        // never added to the container.
        if (position == 1) {
            val cardView = LayoutInflater.from(viewGroup.context).inflate(R.layout.content_fenbefen_search_card, pageLayout, false)

            val recyclerView = cardView.findViewById<RecyclerView>(R.id.recyclerView)
            // On each scroll-state change the card counts as expanded when the last visible item
            // is the details item (index 1), and the scrollbar shows only once that item is also
            // the first visible one.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The cast throws if the RecyclerView's layout manager is not a
                    // LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visiblyExpanded = layoutManager.findLastVisibleItemPosition() == 1
                    profilePlateViews[1]?.setExpanded(visiblyExpanded)
                    recyclerViews[1]?.isVerticalScrollBarEnabled = layoutManager.findFirstVisibleItemPosition() == 1
                    // Info is requested only when scrolling has settled with the details item
                    // visible, not while a fling is still moving.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (visiblyExpanded && !infoRequested) {
                            infoRequested = true
                            callback.onInfoRequest()
                        }
                    }
                }
            })
            // The scrollbar starts hidden; the scroll listener switches it on once the details
            // item reaches the top.
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            recyclerViews[position] = recyclerView
            val adapter = SearchPageItemAdapter()
            recyclerView.adapter = adapter
            // Set after the adapter is attached; the setter calls notifyDataSetChanged, so the
            // photo item binds to this profile.
            adapter.profile = this.profile

            val profilePlate = cardView.findViewById<ProfilePlateView>(R.id.profilePlateView)
            profilePlate.setProfileData(this.profile)
            profilePlate.setDetailsClickCallback {
                // Reads the pager adapter's current profile at click time; if it is null, nothing
                // is sent.
                profile?.toProfileData()?.let { userProfile ->
                    callback.onProfileClick(userProfile)
                }
            }
            profilePlate.setMoreClickCallback {
                // A missing plate counts as not expanded. When expanded, the list scrolls down by
                // 256 dp, e.g. 768 px at density 3; otherwise it scrolls back to the top item.
                val expanded = profilePlateViews[1]?.isExpanded ?: false
                recyclerViews[position]?.let { recycler ->
                    if (expanded) {
                        recycler.smoothScrollBy(0, (256f * recycler.resources.displayMetrics.density).toInt())
                    } else {
                        recycler.smoothScrollToPosition(0)
                    }
                }
                // Same once-per-profile guard as the scroll path, so whichever path fires first
                // makes the only request.
                if (expanded && !infoRequested) {
                    infoRequestedByButton = true
                    infoRequested = true
                    callback.onInfoRequest()
                }
            }
            profilePlateViews[position] = profilePlate

            // Any exception from adding the views is swallowed, and the frame is still returned as
            // the page key.
            try {
                pageLayout.addView(cardView)
                viewGroup.addView(pageLayout)
            } catch (e: Exception) {
                // ignore
            }
        }
        return pageLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the page frame that instantiateItem returned.
        container.removeView(obj as View)
    }

    override fun getItemPosition(obj: Any): Int {
        // Reporting every page as changed is what makes notifyDataSetChanged re-create all pages.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Holder for item 0: the large photo and the marker for ad users.
     */
    private inner class ContentSympathyHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.content_fenbefen_search_card_photo, parent, false)
    ) {
        val tivImage: ImageView = itemView.findViewById(R.id.tivImage)
        val adUserMarker: ViewGroup = itemView.findViewById(R.id.adUserMarker)
    }

    /**
     * Holder for item 1: the details block and the loading views shown in its place.
     */
    private inner class ContentProfileHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.content_fenbefen_search_card_details, parent, false)
    ) {
        val characterBlock: UserProfileCharacterBlock = itemView.findViewById(R.id.characterBlock)
        val loadingView: ViewGroup = itemView.findViewById(R.id.loadingView)
        val progressView: View = itemView.findViewById(R.id.progressView)
    }

    private inner class SearchPageItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var profile: SympathyVoteUser? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * The view type equals the position, so each of the two items has its own holder type.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        /**
         * The second parameter is the view type, which matches the position here; any value other
         * than 0 or 1 throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
            return when (position) {
                0 -> ContentSympathyHolder(parent)
                1 -> ContentProfileHolder(parent)
                else -> error("Invalid position = $position")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (position) {
                0 -> {
                    // Local copy for the null check; with no profile the photo holder is left
                    // unbound.
                    val profile = profile
                    if (profile != null) {
                        holder as ContentSympathyHolder
                        val avatar = profile.avatar
                        bindImage(avatar, holder.tivImage)
                        // The promo click listener is attached only when the marker is made
                        // visible for an ad user.
                        holder.adUserMarker.visibility = if (profile.isAdUser) {
                            holder.adUserMarker.setOnClickListener {
                                callback.onPromoClick()
                            }
                            View.VISIBLE
                        } else View.GONE
                    }
                }
                1 -> {
                    holder as ContentProfileHolder
                    // The details block and the loading views are mutually exclusive, both decided
                    // by whether info has arrived; the progress view follows the loading view.
                    holder.characterBlock.visibility = if (info == null) View.GONE else View.VISIBLE
                    holder.loadingView.visibility = if (info == null) View.VISIBLE else View.GONE
                    holder.progressView.visibility = holder.loadingView.visibility
                    val infoValue = info
                    if (infoValue != null) {
                        holder.characterBlock.setType(0)
                        holder.characterBlock.name = infoValue.name
                        holder.characterBlock.gender = infoValue.gender
                        // Built as a closed range, e.g. 25 and 35 give 25..35; a start above the
                        // stop gives an empty range.
                        holder.characterBlock.ageRange = infoValue.lookForAgeStart..infoValue.lookForAgeStop
                        holder.characterBlock.lookGender = infoValue.lookForGender
                        holder.characterBlock.goalList = infoValue.goals
                        holder.characterBlock.importantList = infoValue.partnerPri
                        holder.characterBlock.matrialStatus = infoValue.family
                        holder.characterBlock.relationshipStatus = infoValue.relations
                        holder.characterBlock.sexualOrientation = infoValue.orientation
                        holder.characterBlock.children = infoValue.child
                        holder.characterBlock.body = infoValue.body
                        holder.characterBlock.height = infoValue.height
                        holder.characterBlock.weight = infoValue.weight
                        holder.characterBlock.eyes = infoValue.eyes
                        holder.characterBlock.look = infoValue.appearance
                        holder.characterBlock.about = infoValue.about
                        holder.characterBlock.activity = infoValue.activity
                        holder.characterBlock.profession = infoValue.profession
                        holder.characterBlock.financeSupport = infoValue.support
                        holder.characterBlock.finances = infoValue.finance
                        holder.characterBlock.housing = infoValue.housing
                        holder.characterBlock.transport = infoValue.transport
                        holder.characterBlock.education = infoValue.education
                        holder.characterBlock.characterTraitList = infoValue.characterInfo
                        holder.characterBlock.lifePrioriteteList = infoValue.life
                        holder.characterBlock.interestsList = infoValue.interests
                        holder.characterBlock.attitudeToSmoking = infoValue.smoking
                        holder.characterBlock.attitudeToAlcohol = infoValue.alcohol
                        // Called after every field is assigned, so the block refreshes once with
                        // the full data.
                        holder.characterBlock.notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * Always two items, the photo and then the details, matching the two view types.
         */
        override fun getItemCount(): Int = 2
    }
}
