/*
 * Shows the user's event feed as a paged list and routes each event to a related screen. The base
 * list fragment asks ListItem to draw each EventData. ListItem turns the data into an EventVO and
 * draws a row from EventPic and ListItemDetails. A tap goes to onClick, which picks a destination
 * by event type and opens it through transitionManager. A long press opens a context menu, then a
 * confirmation dialog, and the result listener set up in onCreate deletes the event through the
 * view model. Paging, refresh and clearing all events are passed on to EventsViewModel.
 */
package ru.dalmenix.search2.activities.events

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.application.ActionMenu
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.core_ui.components.AsyncPhoto
import ru.dalmenix.search2.core_ui.components.ButtonSize
import ru.dalmenix.search2.core_ui.components.ButtonStyle
import ru.dalmenix.search2.core_ui.components.ListDivider
import ru.dalmenix.search2.core_ui.components.TonalButton
import ru.dalmenix.search2.core_ui.data.EventVO
import app.common.ListScreenFragment
import ru.dalmenix.search2.core_ui.layout.FragmentLayout
import ru.dalmenix.search2.dao.data.EventData
import ru.dalmenix.search2.data.enums.EventType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.dialogs.QuestionDialogFragment
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.showWithResult
import ru.dalmenix.search2.widgets.TaborContextMenuBuilder

class EventsFragment : ListScreenFragment<EventData>() {
    /**
     * Scoped to this fragment; every list, paging and delete call below goes through this one
     * instance.
     */
    private val viewModel: EventsViewModel by viewModels()
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Set in the constructor, so the ad settings exist before any lifecycle callback runs.
     */
    init {
        adConfig = NativeAdsRepository.AdsListConfig(
            NativeAdsRepository.UnitType.Events, NativeAdsRepository.SizeType.Small, 7, 20
        )
    }

    @Composable
    private fun EventPic(vo: EventVO, size: Dp, corner: Dp) {
        Box(contentAlignment = Alignment.BottomEnd) {
            // Фото
            val photoUrl = remember(vo) {
                when (vo.eventType) {
                    EventType.NewGift -> vo.profileTo.avatarUrl
                    else -> vo.photoUrl
                }
            }
            AsyncPhoto(
                photoUrl = photoUrl, modifier = Modifier
                    .size(size)
                    .clip(RoundedCornerShape(corner))
                    .clickable(
                        role = Role.Button,
                        enabled = vo.eventType in arrayOf(
                            EventType.PhotoBlocked, EventType.PhotoVote, EventType.AlbumPhotoVote,
                            EventType.NewGift, EventType.PhotoComment, EventType.AlbumPhotoComment,
                            EventType.PhotoCommentReply, EventType.AlbumPhotoCommentReply
                        )
                    ) { onClick(vo) },
            )
            // Пиктограмма
            val iconRes: Int? = when (vo.eventType) {
                // The vote badge depends on the exact message text: "+1" and "+5" get their own
                // icons, and any other value shows no badge.
                EventType.PhotoVote, EventType.AlbumPhotoVote -> when (vo.message) {
                    "+1" -> R.drawable.ic_event_mark_1
                    "+5" -> R.drawable.ic_event_mark_5
                    else -> null
                }
                EventType.NewGift -> R.drawable.ic_event_gift
                EventType.FeedComment, EventType.FeedCommentReply,
                EventType.PhotoComment, EventType.AlbumPhotoComment,
                EventType.PhotoCommentReply, EventType.AlbumPhotoCommentReply -> R.drawable.ic_event_comment
                else -> null
            }
            // A null icon, whether from a type with no badge or an unknown vote value, draws
            // nothing over the photo.
            if (iconRes != null) {
                // The 6dp offset pushes the 28dp badge past the photo's corner, and the
                // surface-colored circle behind it keeps it readable over the image.
                Image(
                    painter = painterResource(iconRes),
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
     * Builds the text column of a row: the headline, extra content for blocked or added photos,
     * the message, and one action button chosen by type.
     */
    @Composable
    fun ListItemDetails(vo: EventVO) {
        // Текст события
        val text = getEventText(vo)
        Text(text, style = MaterialTheme.typography.subtitle1)

        // Причина блокировки фото
        if (vo.eventType == EventType.PhotoBlocked) {
            Spacer(Modifier.height(2.dp))
            // The whole reason line is one click target that opens the photo rules, not only the
            // bold part.
            val modifier = Modifier.clickable {
                transitionManager.openPhotoRules(requireActivity())
            }
            val longStr = buildAnnotatedString {
                append(AnnotatedString(stringResource(R.string.photo_block_reason)))
                append(' ')
                // A known block reason shows its own description in bold. With no reason, a
                // fallback string is shown in bold and in the primary colored text color.
                if (vo.blockReason != null) {
                    append(AnnotatedString(
                        (stringResource(vo.blockReason.descriptionRes)),
                        SpanStyle(fontWeight = FontWeight.Bold)
                    ))
                } else {
                    append(AnnotatedString(
                        (stringResource(R.string.photo_block_inored_rules)),
                        SpanStyle(fontWeight = FontWeight.Bold, color = colorResource(R.color.tabor_base_colored_primary_text_color))
                    ))
                }
            }
            Text(longStr, modifier = modifier, style = MaterialTheme.typography.subtitle2)
        }

        // Добавленные на сайт фото
        if (vo.eventType == EventType.AddedPhotos) {
            Spacer(Modifier.height(4.dp))
            // Thumbnails are 60dp squares with 4dp gaps that wrap onto new lines, so any number of
            // added photos fits the row width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                vo.photos.forEach { photoRaw ->
                    AsyncPhoto(
                        photoUrl = photoRaw.photo.url, modifier = Modifier
                            .size(60.dp)
                            .clickable(role = Role.Button) {
                                // Added photos belong to the sender, so profileFrom is passed
                                // here. onClick uses profileTo for photo events.
                                transitionManager.openPhotoComments(
                                    requireActivity(), vo.profileFrom.id, photoRaw.photo.id, vo.albumId
                                )
                            }
                    )
                }
            }
        }

        // Детали
        Spacer(Modifier.height(4.dp))
        // The message is dimmed more lightly in dark theme (0.6 alpha) than in light theme (0.5).
        // A null message still draws an empty Text below the 4dp spacer.
        CompositionLocalProvider(LocalContentAlpha provides (if (isSystemInDarkTheme()) 0.6f else 0.5f)) {
            Text(vo.message.orEmpty(), style = MaterialTheme.typography.body2)
        }

        // Действие
        when (vo.eventType) {
            // Добавить фото
            EventType.PhotoBlocked -> {
                Spacer(Modifier.height(12.dp))
                TonalButton(
                    text = stringResource(R.string.events_add_photo),
                    size = ButtonSize.S
                ) {
                    transitionManager.openUploadingPhotos(requireActivity(), vo.albumId)
                }
            }
            EventType.BirthDay -> {
                Spacer(Modifier.height(12.dp))
                TonalButton(
                    text = stringResource(R.string.events_send_gift),
                    size = ButtonSize.S,
                    style = ButtonStyle.BRAND
                ) {
                    // A birthday event offers a gift to the person whose birthday it is
                    // (profileFrom). The NewGift button below opens the same screen for the
                    // sender.
                    transitionManager.openGiftSelect(requireActivity(), vo.profileFrom.id, 255)
                }
            }
            EventType.NewGift -> {
                // An anonymous gift has no thank-you button.
                if (!vo.anonymous) {
                    Spacer(Modifier.height(12.dp))
                    TonalButton(
                        text = stringResource(R.string.events_thanks_for_gift),
                        size = ButtonSize.S,
                        style = ButtonStyle.BRAND
                    ) {
                        transitionManager.openGiftSelect(requireActivity(), vo.profileFrom.id, 255)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds the headline: the sender's name in medium weight, then a verb phrase for the event
     * type in male or female form.
     */
    @Composable
    private fun getEventText(vo: EventVO): AnnotatedString {
        var subEventName = ""
        // Female forms are used for every gender except Male, but only if the event is not
        // anonymous. So an anonymous PhotoVote from a woman gets the anonymous label plus the male
        // phrase.
        if (vo.profileFrom.gender != Gender.Male && !vo.anonymous) {
            subEventName = when (vo.eventType) {
                EventType.StatusComment -> stringResource(R.string.item_event_status_comment_female)
                EventType.StatusCommentReply -> stringResource(R.string.item_event_status_comment_reply_female)
                EventType.PhotoVote -> stringResource(R.string.item_event_photo_vote_female)
                EventType.AlbumPhotoVote -> stringResource(R.string.item_event_album_photo_vote_female)
                EventType.PhotoComment -> stringResource(R.string.item_event_photo_comment_female)
                EventType.AlbumPhotoComment -> stringResource(R.string.item_event_album_photo_comment_female)
                EventType.PhotoCommentReply -> stringResource(R.string.item_event_photo_comment_reply_female)
                EventType.PhotoBlocked -> stringResource(R.string.item_event_photo_blocked_female)
                EventType.AlbumPhotoCommentReply -> stringResource(R.string.item_event_album_photo_comment_reply_female)
                EventType.NewGift -> stringResource(R.string.item_event_new_gift_female)
                EventType.FeedComment -> stringResource(R.string.item_event_feed_comment_female)
                EventType.FeedCommentReply -> stringResource(R.string.item_event_feed_comment_reply_female)
                EventType.BirthDay -> stringResource(R.string.item_event_birthday_female)
                // The photo count is passed as a format argument. For example, three photos give
                // that string filled with 3.
                EventType.AddedPhotos -> stringResource(
                    R.string.item_event_added_photos_female, vo.photos.size)
                else -> ""
            }
        } else {
            // This branch covers male senders and every anonymous event. Types not listed here, as
            // in the branch above, get an empty phrase.
            subEventName = when (vo.eventType) {
                EventType.StatusComment -> stringResource(R.string.item_event_status_comment_male)
                EventType.StatusCommentReply -> stringResource(R.string.item_event_status_comment_reply_male)
                EventType.PhotoVote -> stringResource(R.string.item_event_photo_vote_male)
                EventType.AlbumPhotoVote -> stringResource(R.string.item_event_album_photo_vote_male)
                EventType.PhotoComment -> stringResource(R.string.item_event_photo_comment_male)
                EventType.AlbumPhotoComment -> stringResource(R.string.item_event_album_photo_comment_male)
                EventType.PhotoCommentReply -> stringResource(R.string.item_event_photo_comment_reply_male)
                EventType.PhotoBlocked -> stringResource(R.string.item_event_photo_blocked_male)
                EventType.AlbumPhotoCommentReply -> stringResource(R.string.item_event_album_photo_comment_reply_male)
                EventType.NewGift -> stringResource(R.string.item_event_new_gift_male)
                EventType.FeedComment -> stringResource(R.string.item_event_feed_comment_male)
                EventType.FeedCommentReply -> stringResource(R.string.item_event_feed_comment_reply_male)
                EventType.BirthDay -> stringResource(R.string.item_event_birthday_male)
                EventType.AddedPhotos -> stringResource(
                    R.string.item_event_added_photos_male, vo.photos.size)
                else -> ""
            }
        }
        // The name span is closed with pop() before the phrase, so only the name is medium weight.
        // An empty or blank phrase leaves just the name, with no trailing space.
        return buildAnnotatedString {
            pushStyle(SpanStyle(fontWeight = FontWeight.Medium))
            append(when {
                vo.anonymous -> stringResource(R.string.event_from_anonymous)
                else -> vo.profileFrom.name
            })
            pop()
            if (subEventName.isNotBlank()) {
                append(" $subEventName")
            }
        }
    }

    /**
     * Handles a tap on a row or on an enabled picture, opening a screen through transitionManager
     * based on the event type.
     */
    private fun onClick(event: EventVO) {
        when (event.eventType) {
            EventType.StatusComment -> {
                transitionManager.openOwnerStatusCommentsList(requireActivity())
            }
            EventType.StatusCommentReply -> {
                transitionManager.openStatusCommentList(requireActivity(), event.profileFrom.id)
            }
            EventType.PhotoVote, EventType.AlbumPhotoVote, EventType.PhotoComment,
            EventType.AlbumPhotoComment, EventType.PhotoCommentReply,
            EventType.PhotoBlocked, EventType.AlbumPhotoCommentReply -> {
                // For photo events, profileTo is the photo's owner and sourceId is used as the
                // photo id.
                transitionManager.openPhotoComments(
                    requireActivity(), event.profileTo.id, event.sourceId, event.albumId)
            }
            EventType.FeedComment, EventType.FeedCommentReply -> {
                transitionManager.openFeedPost(requireActivity(), event.sourceId)
            }
            else -> {
                // Birthdays, gifts, added photos and any other type open the sender's profile. An
                // anonymous event does nothing on tap.
                if (!event.anonymous) {
                    transitionManager.openProfile(requireActivity(), event.profileFrom.id)
                }
            }
        }
    }

    /**
     * The menu has a single item, removal, and it asks for confirmation before deleting.
     */
    private fun onLongClick(event: EventVO) {
        TaborContextMenuBuilder(requireActivity())
            .addItem(R.string.item_event_remove) { removeEventWithQuestion(event) }
            .build().show()
    }

    private fun removeEventWithQuestion(event: EventVO) {
        // getString, requireActivity and parentFragmentManager all need an attached fragment. When
        // the fragment is detached the tap is dropped.
        if (isAdded) {
            val dialog = QuestionDialogFragment.create(
                R.drawable.pic_attention,
                getString(R.string.item_event_remove_event_question),
                "",
                getString(R.string.item_event_remove_event_hint),
                Bundle().apply { putLong(EVENT_ID_EXTRA, event.id) }
            )
            // The listener set up in onCreate under this same key reads the event id from the
            // result under EVENT_ID_EXTRA.
            dialog.showWithResult(parentFragmentManager, null, REMOVE_EVENT_REQUEST_KEY)
        }
    }

    /**
     * Draws one list row: the picture and the details side by side, with a divider under the row.
     */
    @Composable
    override fun ListItem(index: Int, data: EventData) {
        // The VO is rebuilt only when the data instance changes, not on every recomposition.
        val vo = remember(data) {
            EventVO().makeByEventData(data)
        }
        // The whole row takes taps and long presses, so a tap on a disabled picture area still
        // reaches onClick through the row.
        Box(
            modifier = Modifier
                .combinedClickable(
                    onLongClick = { onLongClick(vo) },
                    onClick = { onClick(vo) }
                ), contentAlignment = Alignment.TopStart
        ) {
            // Sets onSurface as the default content color for every Text in the row, and it is the
            // base that the alpha in ListItemDetails dims.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
                Row(modifier = Modifier.padding(16.dp)) {
                    // A 48dp picture with 8dp corners, then a 12dp gap before the text column.
                    EventPic(vo, 48.dp, 8.dp)
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        ListItemDetails(vo)
                    }
                }
            }
        }
        ListDivider()
    }

    @Composable
    override fun Content() {
        // The list is drawn from the view model's items and flags. The illustrated empty state is
        // used when isNoData is set.
        FragmentLayout(viewModel) {
            DrawList(
                viewModel.items,
                viewModel.isFetching,
                viewModel.isNoData,
                EmptyData(
                    picture = R.drawable.ill_events,
                    titleRes = R.string.events_empty_text
                )
            )
        }
    }

    override fun onListRefresh() {
        viewModel.refresh()
    }

    override fun onCheckAppend() {
        // Skipping while a fetch is running stops the same next page from being requested twice as
        // the list nears its end.
        if (!viewModel.isFetching) viewModel.fetchNext()
    }

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first page is requested when the fragment is created, before any view exists.
        viewModel.fetchNext()
        // Registered in onCreate so it is active before the dialog can send a result. A result
        // without an id gives 0L, which is passed on as is.
        setFragmentResultListener(REMOVE_EVENT_REQUEST_KEY) { _, result ->
            viewModel.deleteEventById(result.getLong(EVENT_ID_EXTRA, 0L))
        }
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated with no parent, so the toolbar decides its layout params.
        val contentView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        contentView.setText(R.string.events_activity_title)
        // One toolbar action whose click clears all events through the view model. Its title and
        // subtitle come from the hide-all question strings.
        val menu = ActionMenu(
            mutableListOf(ActionMenu.ActionMenuItem(ActionMenu.ActionMenuItemOptions(
                id = R.string.events_activity_hide_all_events,
                icon = R.drawable.pic_attention,
                title = R.string.events_activity_hide_all_events_question,
                subtitle = R.string.events_activity_hide_all_events_question_2,
                onClick = { viewModel.clearEvents() }
            ), null))
        )
        return ToolBarConfig(contentView, menuDecl = menu)
    }
    //endregion

    //region implementation
    companion object {
        /**
         * Bundle key under which the event id is stored when the removal dialog is built and read
         * back when its result arrives.
         */
        const val EVENT_ID_EXTRA = "EVENT_ID_EXTRA"

        /**
         * Request key shared by showWithResult and the fragment result listener, so each removal
         * answer reaches the matching handler.
         */
        const val REMOVE_EVENT_REQUEST_KEY = "REMOVE_EVENT_REQUEST_KEY"
    }
    //endregion
}
