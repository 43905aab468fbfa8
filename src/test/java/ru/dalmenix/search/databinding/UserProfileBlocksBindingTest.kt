package ru.dalmenix.search.databinding

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.dalmenix.search.R

@RunWith(RobolectricTestRunner::class)
class UserProfileBlocksBindingTest {

    // The app theme, as an activity gets it: the blocks' buttons need a MaterialComponents theme.
    private val context: Context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun profileBlocksBindTheirOwnViewsAndFollowTheirType() {
        val info = FragmentUserProfileBinding.inflate(LayoutInflater.from(context)).userProfileInfoBlock
        // An ignored profile (type 3) ignored by this side alone: the footer with its own wording, no friendship row.
        info.partialIgnored = true
        info.type = 3
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.userProfileBlockIgnored).visibility)
        assertEquals(View.GONE, info.findViewById<View>(R.id.userProfileBlockFriendshipGroup).visibility)
        assertEquals(context.getString(R.string.for_take_call_you_need_to_unignore_partial),
            info.findViewById<TextView>(R.id.userProfileIgnoredTextView).text.toString())

        // Someone else's feeds (type 0): their caption and no add-feed label.
        val feeds = FragmentUserProfileFeedsBlockIncludeBinding.inflate(LayoutInflater.from(context)).userProfileFeedsBlock
        feeds.type = 0
        assertEquals(View.GONE, feeds.findViewById<View>(R.id.addFeedLabel).visibility)
        assertEquals(context.getString(R.string.user_profile_friends_podcasts_title),
            feeds.findViewById<TextView>(R.id.feedsLabel).text.toString())
    }
}
