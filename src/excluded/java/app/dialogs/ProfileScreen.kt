/*
 * Renders a profile's body as a column of optional blocks chosen from CardsState: an ignored
 * profile shows only the unignore content; otherwise the info block appears for a positive
 * relationId, the VIP plate for the viewer's own profile, and action buttons plus, when canLike, a
 * like button for other profiles. Callbacks wrap onAction or onNavigate and are cached, rebuilt
 * only when their bits of dirty show a change or nothing is stored yet. Each exit that gets a
 * scope from m() stores a restart object of the same four arguments, with separate classes for the
 * empty, ignored and normal paths.
 */
package app.dialogs

import app.adapters.ActionCallback
import app.adapters.ActionInvoker
import app.adapters.NavigationCallback
import app.profile.ui.LikeButtonBlock
import app.profile.ui.ProfileActionButtons
import app.profile.ui.ProfileInfoBlock
import app.profile.ui.ProfileUnignoreContent
import app.profile.ui.VipPlate
import i0.j3_2
import app.runtime.o_2
import userprofile.ProfileNavigation
import app.profile.menu.UserProfileViewModel

fun ProfileScreen(
    state: UserProfileViewModel.CardsState,
    onAction: (UserProfileViewModel.Action) -> Unit,
    onNavigate: (ProfileNavigation.ProfileAction) -> Unit,
    composer: o_2,
    changed: Int,
) {
    val restartComposer = composer.j(-2070921098)
    val groupMarker = restartComposer.a()
    // Bits follow the same layout as in ProfileContent: state at 4 or 2, onAction at 32 or 16,
    // onNavigate at 256 or 128, merged with changed.
    val dirty = (if (restartComposer.I(state)) 4 else 2) or changed or
        (if (restartComposer.I(onAction)) 32 else 16) or
        (if (restartComposer.I(onNavigate)) 256 else 128)
    if (restartComposer.w(dirty and 1, (dirty and 0x93) != 146)) {
        val ownProfile = state.ownProfile
        val cardsInfoState = state.profile
        // Both the viewer's profile and the shown profile must be non-null; if either is missing
        // nothing is laid out.
        if (ownProfile == null || cardsInfoState == null) {
            val scope = restartComposer.m()
            if (scope != null) {
                scope.d = ProfileScreenEmptyRestart(state, onAction, onNavigate, changed)
            }
            return
        }

        // Column node: full width, 4 spacing, centered horizontally
        val modifier = j3_2.d(g2.h_2.a_2.b, 1.0f)
        val measurePolicy = i0.c0_2.a(i0.g_2.g(4), g2.b_2.a_2.m, restartComposer, 6)
        val compositeKeyHash = restartComposer.q().hashCode()
        val localMap = restartComposer.u()
        val materializedModifier = g2.g_2.c(modifier, restartComposer)
        val nodeFactory = h3.g_2.a_2.b_5
        if (restartComposer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        restartComposer.M()
        if (restartComposer.h()) {
            restartComposer.O(nodeFactory)
        } else {
            restartComposer.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, restartComposer)
        cf.a_2.d(h3.g_2.a_2.e_4, localMap, restartComposer)
        cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, restartComposer)
        cf.a_2.c(restartComposer, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, restartComposer)

        // Every conditional block below calls Y once on either branch, with a block-specific key
        // when shown and the shared 1134346338 otherwise, followed by one S, so Y and S calls stay
        // paired whichever branch runs; the extra S at the end pairs with this Y.
        restartComposer.Y(1135749306)
        val isIgnored = cardsInfoState.isIgnored
        val isOwnProfile = cardsInfoState.isOwnProfile
        val emptyValue = o_2.a_2.a
        if (isIgnored) {
            // An ignored profile only shows the unignore content
            restartComposer.Y(1135718119)
            val isLoading = state.isLoading
            var onUnignore = restartComposer.G()
            if ((dirty and 0x380) == 256 || onUnignore === emptyValue) {
                onUnignore = NavigationCallback(2, onNavigate)
                restartComposer.x(onUnignore)
            }
            @Suppress("UNCHECKED_CAST")
            ProfileUnignoreContent.show(cardsInfoState, isLoading, onUnignore as () -> Unit, restartComposer, 0)
            // This path calls Y twice and no S; instead s is given the marker that a() returned on
            // entry, and the ignored-state restart object is stored before returning.
            restartComposer.s(groupMarker)
            val scope = restartComposer.m()
            if (scope != null) {
                scope.d = ProfileScreenIgnoredRestart(state, onAction, onNavigate, changed)
            }
            return
        }
        restartComposer.Y(1134346338)
        restartComposer.S()

        if (cardsInfoState.relationId > 0L) {
            restartComposer.Y(1136026879)
            val friendActionEnabled = !state.isFriendActionRunning
            val isLoading = state.isLoading
            var onUnfriend = restartComposer.G()
            if ((dirty and 0x70) == 32 || onUnfriend === emptyValue) {
                onUnfriend = ActionCallback(2, onAction)
                restartComposer.x(onUnfriend)
            }
            // onAddFriend captures cardsInfoState, so it is also rebuilt when X reports that
            // object; the eager or means X runs even when the onNavigate test is already true.
            val addFriendChanged = ((dirty and 0x380) == 256) or restartComposer.X(cardsInfoState)
            var onAddFriend = restartComposer.G()
            if (addFriendChanged || onAddFriend === emptyValue) {
                onAddFriend = BooleanStateHandler(onNavigate, cardsInfoState)
                restartComposer.x(onAddFriend)
            }
            @Suppress("UNCHECKED_CAST")
            ProfileInfoBlock.showProfileInfo(
                cardsInfoState,
                friendActionEnabled,
                isLoading,
                onUnfriend as () -> Unit,
                onAddFriend as (Any?) -> Unit,
                restartComposer,
                0,
            )
        } else {
            restartComposer.Y(1134346338)
        }
        restartComposer.S()

        if (isOwnProfile) {
            restartComposer.Y(1136483974)
            // isVipActive belongs to the shown profile, which on this branch is the viewer's own.
            val isVipActive = cardsInfoState.isVipActive
            val navigateDirty = dirty and 0x380
            var onAddRemoveFromFriends = restartComposer.G()
            if (navigateDirty == 256 || onAddRemoveFromFriends === emptyValue) {
                onAddRemoveFromFriends = ReleaseAction(0, onNavigate)
                restartComposer.x(onAddRemoveFromFriends)
            }
            var onManageVipLevel = restartComposer.G()
            if (navigateDirty == 256 || onManageVipLevel === emptyValue) {
                onManageVipLevel = MultiAction(0, onNavigate)
                restartComposer.x(onManageVipLevel)
            }
            @Suppress("UNCHECKED_CAST")
            VipPlate(
                isVipActive,
                onAddRemoveFromFriends as () -> Unit,
                onManageVipLevel as () -> Unit,
                restartComposer,
                0,
            )
        } else {
            restartComposer.Y(1134346338)
        }
        restartComposer.S()

        if (!isOwnProfile) {
            restartComposer.Y(1136865491)
            val actionsEnabled = !state.isActionRunning
            // isVip comes from ownProfile, the viewer, not from the profile being shown.
            val isVip = ownProfile.isVip
            val actionDirty = dirty and 0x70
            var onGiftClick = restartComposer.G()
            // The gift, message and VIP callbacks wrap onAction and depend on its 0x70 bits; the
            // profile callback below wraps onNavigate and uses the 0x380 bits.
            if (actionDirty == 32 || onGiftClick === emptyValue) {
                onGiftClick = ActionInvoker(2, onAction)
                restartComposer.x(onGiftClick)
            }
            var onMessageClick = restartComposer.G()
            if (actionDirty == 32 || onMessageClick === emptyValue) {
                onMessageClick = ClickCallbackB(0, onAction)
                restartComposer.x(onMessageClick)
            }
            var onVipClick = restartComposer.G()
            if (actionDirty == 32 || onVipClick === emptyValue) {
                onVipClick = DeferredInvoker(0, onAction)
                restartComposer.x(onVipClick)
            }
            var onProfileClick = restartComposer.G()
            if ((dirty and 0x380) == 256 || onProfileClick === emptyValue) {
                onProfileClick = DisposeAction(0, onNavigate)
                restartComposer.x(onProfileClick)
            }
            @Suppress("UNCHECKED_CAST")
            ProfileActionButtons.showActionButtons(
                cardsInfoState,
                actionsEnabled,
                isVip,
                onGiftClick as () -> Unit,
                onMessageClick as () -> Unit,
                onVipClick as () -> Unit,
                onProfileClick as () -> Unit,
                restartComposer,
                0,
            )
        } else {
            restartComposer.Y(1134346338)
        }
        restartComposer.S()

        // The like button needs a profile other than the viewer's and canLike set.
        if (!isOwnProfile && cardsInfoState.canLike) {
            restartComposer.Y(1137526194)
            var onClickLikeProfile = restartComposer.G()
            if ((dirty and 0x380) == 256 || onClickLikeProfile === emptyValue) {
                onClickLikeProfile = ForbiddenNamesProvider(0, onNavigate)
                restartComposer.x(onClickLikeProfile)
            }
            @Suppress("UNCHECKED_CAST")
            LikeButtonBlock.showLikeButton(onClickLikeProfile as () -> Unit, restartComposer, 0)
        } else {
            restartComposer.Y(1134346338)
        }
        restartComposer.S()
        restartComposer.S()
        restartComposer.z()
    } else {
        restartComposer.P()
    }
    // Reached only on the normal and skipped paths; the empty and ignored paths returned earlier
    // after storing their own restart objects.
    val scope = restartComposer.m() ?: return
    scope.d = ProfileScreenRestart(state, onAction, onNavigate, changed)
}
