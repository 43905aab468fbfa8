/*
 * Shows the user's event feed as a paged list: each EventsState row becomes an EventVO and is
 * drawn as an avatar, a gendered headline and a relative time. Depending on the event type, a row
 * also gets a photo thumbnail with a badge, a thumbnail grid or an action button. EventsViewModel
 * owns the list, loading flags and deletions; the fragment only renders its state and forwards
 * paging, refresh and delete requests to it. Removing one event is a chain: a long press opens an
 * action sheet, its action opens a confirm dialog carrying the event id, and the result listener
 * registered in onCreate passes that id to deleteEvent.
 */
package app.events

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import app.base.EventVO
import app.call.RelativeDateFormatter
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.delegates.showWithResultKey
import app.fragment.ToolbarConfig
import app.graphics.AsyncPhoto
import app.photo.ActionSheetBuilder
import app.services.ScreenNavigator
import app.ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.TonalButton
import ru.dalmenix.search2.core_ui.components.ListDivider
import components.profiles.NoAvatarImage
import resources.DimenIds
import resources.LayoutRes2
import resources.R
import resources.ResourceIds
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.activities.application.ActionMenu.ActionMenuItem
import ru.dalmenix.search2.activities.application.ActionMenu.ActionMenuItemOptions
import ru.dalmenix.search2.data.enums.EventType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.ConfirmDialog as MessageDialogFragment
import app.theme.AppTheme
import ui.layout.FragmentLayout
import events.EventsState as EventData

class EventsFragment : ListScreenFragment<EventData>() {
    /**
     * Navigator used by every tap handler below; each call passes requireActivity(), so the
     * handlers must run only while the fragment is attached.
     */
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Fragment-scoped view model, so the event list survives configuration changes; it is shared
     * by the toolbar menu, Content, the result listener and the paging hooks.
     */
    private val eventsViewModel by viewModels<EventsViewModel>()

    init {
        // Assigned at construction, before any lifecycle callback runs, so the ad settings for
        // this list are already in place when the fragment starts.
        adConfig = NativeAdsRepository.AdsListConfig(
            type = NativeAdsRepository.UnitType.Events,
            size = NativeAdsRepository.SizeType.Small,
            adStartPosition = 7,
            adInterval = 20,
        )
    }

    /**
     * The toolbar holds an inflated title view and a single menu item, whose click calls
     * deleteAllEvents directly with no confirmation step, unlike single-event removal.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater) = ToolbarConfig(
        content = (layoutInflater.inflate(LayoutRes2.toolbarTitle, null) as TextView).apply {
            setText(R.string.title_events)
        },
        menuDecl = ActionMenu(
            mutableListOf(
                ActionMenuItem(
                    ActionMenuItemOptions(
                        id = R.string.action_remove_all,
                        icon = ResourceIds.iconRemove,
                        title = R.string.action_remove_all_events,
                        subtitle = R.string.action_remove_all_events_subtitle,
                        onClick = eventsViewModel::deleteAllEvents
                    ),
                    null
                )
            )
        )
    )

    @Composable
    override fun ListItem(index: Int, data: EventData) {
        // remember keyed on data rebuilds the EventVO only when the row's EventsState changes, not
        // on every recomposition.
        val event = remember(data) { EventVO().fromEventData(data) }
        // A tap routes by event type through handleEventClick and a long press starts the remove
        // flow; the divider below sits outside this Box, so it takes no clicks.
        Box(
            modifier = Modifier.combinedClickable(
                onClick = {
                    handleEventClick(event)
                },
                onLongClick = {
                    showRemoveDialog(event)
                }
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // Sets onSurface as the default content colour for the text and icons inside the row.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                val photoSize = 60.dp
                val photoRadius = 13.dp
                // Shared by both avatar variants below; it does nothing for anonymous events, so
                // no sender profile is opened from them.
                val onAvatarClick = {
                    if (!event.anonymous) {
                        transitionManager.openProfile(requireActivity(), event.profileFrom.id)
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Anonymous events always show the theme's anonymous avatar, which must be
                    // non-null or the !! throws; this image has no click handler.
                    if (event.anonymous) {
                        Image(
                            painter = AppTheme.images.avatarAnonymous!!,
                            contentDescription = null,
                            modifier = Modifier
                                .size(photoSize)
                                .clip(RoundedCornerShape(photoRadius))
                        )
                    } else {
                        val photoUrl = event.profileFrom.avatarUrl
                        // Without an avatar URL, NoAvatarImage draws a placeholder from the
                        // profile; both branches share the same size, clip and avatar click.
                        if (photoUrl == null) {
                            NoAvatarImage(
                                profile = event.profileFrom,
                                modifier = Modifier
                                    .size(photoSize)
                                    .clip(RoundedCornerShape(photoRadius))
                                    .clickable(role = Role.Button, onClick = onAvatarClick)
                            )
                        } else {
                            AsyncPhoto(
                                url = photoUrl,
                                modifier = Modifier
                                    .size(photoSize)
                                    .clip(RoundedCornerShape(photoRadius))
                                    .clickable(role = Role.Button, onClick = onAvatarClick)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1F) gives the details column the width left after the avatar and the
                    // optional right-hand picture, so long text wraps instead of pushing the
                    // picture out.
                    Column(
                        modifier = Modifier.weight(1F),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ListItemDetails(event)
                    }

                    // Only photo, gift and photo-comment types get a right-hand picture; status
                    // and feed comments, birthdays and added-photo events show none. This list
                    // matches isClickable in EventPic, so every picture drawn from here is
                    // clickable.
                    if (event.eventType in arrayOf(
                            EventType.PhotoBlocked,
                            EventType.PhotoVote,
                            EventType.AlbumPhotoVote,
                            EventType.NewGift,
                            EventType.PhotoComment,
                            EventType.AlbumPhotoComment,
                            EventType.PhotoCommentReply,
                            EventType.AlbumPhotoCommentReply
                        )
                    ) {
                        Spacer(modifier = Modifier.width(12.dp))
                        EventPic(event, photoSize, photoRadius)
                    }
                }
            }
        }
        ListDivider()
    }

    /**
     * Draws the event's picture, with an optional type badge placed in the bottom-end corner by
     * the Box alignment.
     */
    @Composable
    private fun EventPic(
        event: EventVO,
        size: Dp,
        radius: Dp,
    ) {
        Box(contentAlignment = Alignment.BottomEnd) {
            // Gift events take the gift image and every other type takes the event's photo URL;
            // the choice is remembered per event.
            val url = remember(event) {
                if (event.eventType == EventType.NewGift) event.getGiftImageUrl() else event.photoUrl
            }
            val isClickable = event.eventType in arrayOf(
                EventType.PhotoBlocked,
                EventType.PhotoVote,
                EventType.AlbumPhotoVote,
                EventType.NewGift,
                EventType.PhotoComment,
                EventType.AlbumPhotoComment,
                EventType.PhotoCommentReply,
                EventType.AlbumPhotoCommentReply
            )
            AsyncPhoto(
                url = url,
                modifier = Modifier
                    .size(size)
                    .clip(RoundedCornerShape(radius))
                    .clickable(enabled = isClickable, role = Role.Button) { onPicClick(event) },
            )
            // Picks the badge drawable by type. For votes the message text decides: "+1" gives the
            // plus-one badge, "+5" the plus-five badge, and any other message, such as "+3", gives
            // no badge.
            val icon = when (event.eventType) {
                EventType.FeedComment,
                EventType.FeedCommentReply,
                EventType.PhotoComment,
                EventType.AlbumPhotoComment,
                EventType.PhotoCommentReply,
                EventType.AlbumPhotoCommentReply -> ResourceIds.badgeComment
                EventType.PhotoVote,
                EventType.AlbumPhotoVote -> when (event.message) {
                    "+1" -> ResourceIds.badgeVotePlusOne
                    "+5" -> ResourceIds.badgeVotePlusFive
                    else -> null
                }
                EventType.NewGift -> ResourceIds.badgeGift
                else -> null
            }
            if (icon != null) {
                // The 28dp badge is offset 6dp right and 6dp down, so it overhangs the picture's
                // corner; the surface-coloured circle behind it sets it apart from the photo.
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .offset(6.dp, 6.dp)
                        .background(MaterialTheme.colors.surface, CircleShape)
                )
            }
        }
    }

    /**
     * Reached only from the picture in EventPic, so only the types listed there arrive here.
     */
    private fun onPicClick(event: EventVO) {

        when (event.eventType) {
            // Gift pictures open the received gifts with no event data. All other types
            // open the viewer with profileTo.id, whereas AddedPhotos thumbnails pass
            // profileFrom.id.
            EventType.NewGift -> transitionManager.openOwnReceivedGifts(
                requireActivity()
            )
            else -> transitionManager.openPhoto(
                activity = requireActivity(),
                profileId = event.profileTo.id,
                photoId = event.sourceId,
                albumId = event.albumId
            )
        }
    }

    /**
     * Emits the column content top to bottom: the headline, extras for blocked photos and added
     * photos, the relative time, then an optional action button.
     */
    @Composable
    private fun ListItemDetails(event: EventVO) {
        Text(
            text = getEventText(event),
            style = MaterialTheme.typography.subtitle1
        )
        if (event.eventType == EventType.PhotoBlocked) {
            Spacer(modifier = Modifier.height(2.dp))
            // The whole line opens the photo rules on tap, including when it shows the block
            // reason rather than the link text.
            Text(
                modifier = Modifier.clickable {
                    transitionManager.openPhotoRules(requireActivity())
                },
                text = buildAnnotatedString {
                    append(AnnotatedString(stringResource(id = R.string.photo_is_blocked_event)))
                    append(' ')
                    // append returns Unit, never null, so the elvis branch runs only when
                    // blockReason is null; in that case the bold, link-coloured rules text is
                    // appended instead of the bold reason.
                    event.blockReason?.let {
                        append(
                            AnnotatedString(
                                text = stringResource(id = it.descriptionRes),
                                spanStyle = SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                )
                            )
                        )
                    } ?: AnnotatedString(
                        text = stringResource(R.string.photo_rules_link),
                        spanStyle = SpanStyle(
                            color = colorResource(DimenIds.linkColor),
                            fontWeight = FontWeight.Bold
                        )
                    ).run(::append)
                },
                style = MaterialTheme.typography.subtitle2
            )
        }
        if (event.eventType == EventType.AddedPhotos) {
            Spacer(modifier = Modifier.height(4.dp))
            // FlowRow wraps the 60dp thumbnails onto new rows with 4dp gaps both ways, so any
            // number of photos fits the column width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                event.photos.forEach {
                    AsyncPhoto(
                        url = it.photo.url,
                        modifier = Modifier
                            .size(60.dp)
                            .clickable(role = Role.Button) {
                                transitionManager.openPhoto(
                                    requireActivity(),
                                    event.profileFrom.id,
                                    it.photo.id,
                                    event.albumId
                                )
                            }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The time text is dimmed to 60% alpha in the dark theme and 50% in the light theme.
        val textAlpha =
            if (isSystemInDarkTheme()) {
                0.6f
            } else {
                0.5f
            }
        CompositionLocalProvider(
            LocalContentAlpha provides textAlpha
        ) {
            val time = event.time
            // Keyed on time, so a new RelativeDateFormatter is built only when the event time
            // changes; a null from formatRelativeTime would throw at the !! below.
            val relativeTime = remember(time) {
                RelativeDateFormatter(requireContext()).apply {
                    setDateTime(time)
                }.formatRelativeTime()
            }
            Text(
                text = relativeTime!!,
                style = MaterialTheme.typography.body2.copy(fontSize = 12.sp)
            )
        }
        // Action button per type: blocked photos get an edit-album button for profileTo and the
        // album, gifts get a thank button only when the sender is known, and birthdays always get
        // a congratulate button. Thank and congratulate both open the sender's profile; all other
        // types get no button.
        when (event.eventType) {
            EventType.PhotoBlocked -> {
                Spacer(modifier = Modifier.height(12.dp))
                TonalButton(
                    text = stringResource(id = R.string.edit_album),
                    size = ComponentSize.S,
                    onClick = {
                        transitionManager.openAlbumOrPhoto(requireActivity(), event.profileTo.id, event.albumId, false)
                    }
                )
            }
            EventType.NewGift -> {
                if (!event.anonymous) {
                    Spacer(modifier = Modifier.height(12.dp))
                    TonalButton(
                        text = stringResource(id = R.string.event_thank),
                        size = ComponentSize.S,
                        style = ButtonStyle.BRAND,
                        onClick = {
                            transitionManager.openProfile(
                                requireActivity(),
                                event.profileFrom.id
                            )
                        }
                    )
                }
            }
            EventType.BirthDay -> {
                Spacer(modifier = Modifier.height(12.dp))
                TonalButton(
                    text = stringResource(id = R.string.birthday_congratulate),
                    size = ComponentSize.S,
                    style = ButtonStyle.BRAND,
                    onClick = {
                        transitionManager.openProfile(
                            requireActivity(),
                            event.profileFrom.id
                        )
                    }
                )
            }
            else -> {}
        }
    }

    /**
     * Builds the headline as the sender name in medium weight, followed by a space and a gendered
     * verb phrase for the event type.
     */
    @Composable
    private fun getEventText(event: EventVO): AnnotatedString {
        val eventText = when {
            // Male senders and every anonymous event use the first phrase set; any other gender
            // value falls through to the female set. Types not listed map to an empty string, so
            // the headline is only the name.
            event.profileFrom.gender == Gender.Male || event.anonymous -> {
                when (event.eventType) {
                    EventType.StatusComment -> stringResource(R.string.status_commented_male)
                    EventType.StatusCommentReply -> stringResource(R.string.status_replied_male)
                    EventType.FeedComment -> stringResource(R.string.comment_on_feed_male)
                    EventType.FeedCommentReply -> stringResource(R.string.reply_on_feed_male)
                    EventType.PhotoVote -> stringResource(R.string.estimated_photo)
                    EventType.AlbumPhotoVote -> stringResource(R.string.estimated_album_photo_male)
                    EventType.PhotoComment -> stringResource(R.string.commented_photo_male)
                    EventType.AlbumPhotoComment -> stringResource(R.string.commented_photo_in_album_male)
                    EventType.PhotoCommentReply -> stringResource(R.string.replied_photo)
                    EventType.PhotoBlocked -> stringResource(R.string.event_photo_blocked)
                    EventType.AlbumPhotoCommentReply -> stringResource(R.string.replied_photo_in_album_male)
                    EventType.NewGift -> stringResource(R.string.gave_gift)
                    EventType.BirthDay -> stringResource(R.string.have_birthday_today_male)
                    // The photo count is the format argument; for example, an event with 3 photos
                    // formats the added-photos string with 3.
                    EventType.AddedPhotos -> stringResource(R.string.added_photos_male, event.photos.size)
                    else -> ""
                }
            }
            else -> {
                when (event.eventType) {
                    EventType.StatusComment -> stringResource(R.string.status_commented_female)
                    EventType.StatusCommentReply -> stringResource(R.string.status_replied_female)
                    EventType.FeedComment -> stringResource(R.string.comment_on_feed_female)
                    EventType.FeedCommentReply -> stringResource(R.string.reply_on_feed_female)
                    EventType.PhotoVote -> stringResource(R.string.estimated_photo_female)
                    EventType.AlbumPhotoVote -> stringResource(R.string.estimated_album_photo_female)
                    EventType.PhotoComment -> stringResource(R.string.commented_photo_female)
                    EventType.AlbumPhotoComment -> stringResource(R.string.commented_photo_in_album_female)
                    EventType.PhotoCommentReply -> stringResource(R.string.replied_photo_female)
                    EventType.PhotoBlocked -> stringResource(R.string.event_photo_blocked_female)
                    EventType.AlbumPhotoCommentReply -> stringResource(R.string.replied_photo_in_album_female)
                    EventType.NewGift -> stringResource(R.string.gave_gift_female)
                    EventType.BirthDay -> stringResource(R.string.have_birthday_today_female)
                    EventType.AddedPhotos -> stringResource(R.string.added_photos_female, event.photos.size)
                    else -> ""
                }
            }
        }
        // pushStyle and pop limit the medium weight to the name, and the phrase appended
        // afterwards keeps the default weight. For example, a named sender with a FeedComment
        // event yields the name in medium weight, a space, then the feed-comment phrase.
        return buildAnnotatedString {
            pushStyle(SpanStyle(fontWeight = FontWeight.Medium))
            val eventName = if (event.anonymous) {
                stringResource(R.string.user_anonymous)
            } else {
                event.profileFrom.name
            }
            append(eventName)
            pop()
            // isNotBlank prevents a trailing space when the type has no phrase.
            if (eventText.isNotBlank()) {
                append(" $eventText")
            }
        }
    }

    /**
     * Row tap routing: status comments open the user's own profile, status replies open a chat
     * with the sender, and feed comments open the post comments by sourceId. Photo types,
     * including blocked photos, open the photo viewer for profileTo.
     */
    private fun handleEventClick(event: EventVO) {
        transitionManager.run {
            when (event.eventType) {
                EventType.StatusComment -> openOwnProfile(requireActivity())
                EventType.StatusCommentReply -> openChat(
                    requireActivity(),
                    event.profileFrom.id
                )
                EventType.FeedComment,
                EventType.FeedCommentReply -> openPostComments(requireActivity(), event.sourceId)
                EventType.PhotoVote,
                EventType.AlbumPhotoVote,
                EventType.PhotoComment,
                EventType.AlbumPhotoComment,
                EventType.PhotoCommentReply,
                EventType.PhotoBlocked,
                EventType.AlbumPhotoCommentReply -> openPhoto(
                    activity = requireActivity(),
                    profileId = event.profileTo.id,
                    photoId = event.sourceId,
                    albumId = event.albumId
                )
                else -> {
                    // Gifts, birthdays, added photos and any other type open the sender's profile,
                    // and do nothing for anonymous events.
                    if (!event.anonymous) openProfile(
                        requireActivity(),
                        event.profileFrom.id
                    )
                }
            }
        }
    }

    /**
     * A long press first shows an action sheet with one remove action; choosing it moves on to the
     * confirmation dialog.
     */
    private fun showRemoveDialog(event: EventVO) {
        ActionSheetBuilder(requireActivity())
            .addAction(R.string.action_remove) {
                showRemoveConfirm(event)
            }
            .create()
            .show()
    }

    private fun showRemoveConfirm(event: EventVO) {
        // The action sheet callback can run after the fragment is detached; returning early skips
        // getString and parentFragmentManager, which need an attached fragment.
        if (!isAdded) return
        val dialog = MessageDialogFragment.newInstance(
            ResourceIds.iconRemove,
            getString(R.string.remove_action_confirm_title),
            "",
            getString(R.string.remove_action_confirm_message),
            Bundle().apply {
                // The event id travels in the dialog's bundle under EVENT_ID_EXTRA, and onCreate
                // reads the same key back, so the two strings must stay identical.
                putLong("EVENT_ID_EXTRA", event.id)
            }
        )
        // The request key must match the one registered in onCreate; setFragmentResultListener on
        // a fragment listens on its parentFragmentManager, the same manager the dialog is shown
        // with here.
        dialog.showWithResultKey(
            fragmentManager = parentFragmentManager,
            tag = null,
            requestKey = "REMOVE_EVENT_REQUEST_KEY"
        )
    }

    @Composable
    override fun Content() {
        // Hands the view model's list, loading flag and empty flag to DrawList inside
        // FragmentLayout; EmptyData supplies the image, title and message for the empty state.
        FragmentLayout(
            eventsViewModel
        ) {
            DrawList(
                items = eventsViewModel.events,
                isFetching = eventsViewModel.isLoading,
                isNoData = eventsViewModel.isEmpty,
                emptyData = EmptyData(
                    imageId = ResourceIds.eventsEmpty,
                    titleId = R.string.events_list_empty_title,
                    messageId = R.string.events_list_empty_message
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first page is requested on creation, so loading begins before the view is built.
        eventsViewModel.loadNextPage()
        // Registered in onCreate so that a confirm result delivered while the fragment was stopped
        // or recreated still reaches it; a missing id reads as 0L.
        setFragmentResultListener("REMOVE_EVENT_REQUEST_KEY") { _, data ->
            eventsViewModel.deleteEvent(data.getLong("EVENT_ID_EXTRA", 0L))
        }
    }

    override fun onCheckAppend() {
        // Skipped while a page is loading, so the same page is not requested twice while more rows
        // are being fetched.
        if (eventsViewModel.isLoading) return
        eventsViewModel.loadNextPage()
    }

    override fun onListRefresh() {
        // Refresh delegates entirely to reset on the view model; no page is requested from here.
        eventsViewModel.reset()
    }

    companion object
}
