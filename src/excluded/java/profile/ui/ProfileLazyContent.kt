/*
 * Builds the rows of a profile screen's lazy list from the user, optional ads and feed cards.
 * ProfileLazyContent acts as a function applied to a LazyListScope. It always adds a user header
 * first. Character sections, ads, feed and the id row follow only once loading has finished and
 * profile data exists. The state holders are read through .value when invoke runs, so the rows
 * reflect those values at that moment. Each row gets a fixed string key and a ContentHelper
 * content type.
 */
package profile.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import app.ads.AdsData
import app.dialogs.ProfileContent
import app.format.toPlainText
import app.menubar.MenuId
import app.profile.cards.CardsUiState
import app.profile.menu.UserProfileViewModel
import app.registration.UserProfile2
import app.text.isEmptyText
import profile.ads.AdsContent
import profile.feed.FeedContent
import profile.id.IdContent
import ru.dalmenix.search2.data.feed.FeedListData

/**
 * Implementing (LazyListScope) -> Unit lets an instance be passed wherever lazy list content is
 * expected.
 */
internal class ProfileLazyContent(
    // user
    val state: UserProfile2,
    // ads
    val ads: AdsData?,
    // feed
    val feedData: UserProfileViewModel.CardsState,
    // actions
    val onProfileClick: (String) -> Unit,
    val onAction: (app.menubar.MenuId) -> Unit,
    val isLoaded: p1.f2_2<Boolean>,
    val profileFlow: p1.f2_2<CardsUiState?>,
    val showTabs: p1.f2_2<Boolean>,
    val photoState: zp.f0_2,
    val navigator: k0.n0_2,
    val photoCount: Int,
    // feed
    val fragmentManager: androidx.fragment.app.u_2,
) : (LazyListScope) -> Unit {

    /**
     * Rows appear in call order: header, character sections, ads, feed, then id.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(
            key = "User",
            contentType = ContentHelper.User,
            content = { ProfileContent(feedData, onProfileClick, onAction) }
        )

        // everything below the user header needs loaded profile data
        if (!isLoaded.value) return
        // A null profile ends the list after the header, so ads, feed and id rows are also left
        // out.
        val data = profileFlow.value ?: return
        // Hidden profiles skip every character section but can still show ads and the id row.
        if (!state.isHidden) {
            val characterPhotoAction = { onAction(MenuId.Moderation) }
            val isTabs = showTabs.value
            val photoListItems = PhotoListItems(profileFlow, photoState, navigator, photoCount)
            // In tab mode a single CharacterTabs row replaces all the separate section rows below.
            if (isTabs) {
                scope.item(
                    key = "CharacterTabs",
                    contentType = ContentHelper.CharacterTabs,
                    content = { CharacterTabsContent(data) }
                )
            } else {
                val character = data.character
                val type = data.type

                if (character.isVisible) {
                    scope.item(
                        key = "CharacterPercent",
                        contentType = ContentHelper.CharacterPercent,
                        content = { CharacterPercentContent(data, photoListItems) }
                    )

                    // A percent of zero or less becomes null, so the photo row is omitted; for
                    // example 0.4f shows it and 0f does not.
                    val percent = data.percent.takeIf { it > 0f }
                    if (percent != null) {
                        scope.item(
                            key = "CharacterPhoto",
                            contentType = ContentHelper.CharacterPhoto,
                            content = { CharacterPhotoContent(percent, characterPhotoAction) }
                        )
                    }
                }

                val acquaintance = data.acquaintance
                // When the character is visible, each section is added even if it has no data;
                // otherwise a section is added only when it has content.
                if (character.isVisible || !acquaintance.isEmpty()) {
                    scope.item(
                        key = "Acquaintance",
                        contentType = ContentHelper.Acquaintance,
                        content = { AcquaintanceContent(data, character.isVisible) }
                    )
                }

                if (character.isVisible || !isEmptyText(type.text)) {
                    scope.item(
                        key = "Type",
                        contentType = ContentHelper.Type,
                        content = { TypeContent(data, character.isVisible) }
                    )
                }

                val other = data.other
                if (character.isVisible || !other.isEmpty()) {
                    scope.item(
                        key = "Other",
                        contentType = ContentHelper.Other,
                        content = { OtherContent(data, character.isVisible) }
                    )
                }

                // The emptiness check runs on the result of toPlainText rather than on the raw
                // about value.
                if (character.isVisible || !isEmptyText(toPlainText(type.about))) {
                    scope.item(
                        key = "About",
                        contentType = ContentHelper.About,
                        content = { AboutContent(data, character.isVisible) }
                    )
                }
            }
        }

        if (ads != null) {
            scope.item(
                key = "Ads",
                contentType = ContentHelper.Ads,
                content = { AdsContent(ads) }
            )
        }

        if (!state.isHidden) {
            // A null feed list is treated as empty, which means no Feed row is added.
            val feeds: List<FeedListData> = feedData.feeds ?: emptyList()

            if (feeds.isNotEmpty()) {
                scope.item(
                    key = "Feed",
                    contentType = ContentHelper.Feed,
                    content = { FeedContent(fragmentManager, feeds, state.isFeedEnabled, onProfileClick, onAction) }
                )
            }
        }

        // remember(onAction) keeps the same click lambda across recompositions until onAction
        // changes.
        scope.item(
            key = "Id",
            contentType = ContentHelper.Id,
            content = { IdContent(state.id, remember(onAction) { { onAction(MenuId.ProfileId) } }) }
        )
    }
}
