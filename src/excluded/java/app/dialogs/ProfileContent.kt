/*
 * Renders the profile card for a CardsState: with no profile it stores an empty-state restart
 * object and returns, otherwise it lays out a column holding the header plate, ProfileScreen
 * behind a fade gated on isLoaded, and the section content behind a second fade. The four header
 * callbacks all wrap onNavigate and are cached between calls, rebuilt only when the onNavigate
 * bits of dirty read 256 or nothing has been stored yet. When m() returns a scope, it ends up
 * holding an object built from the same arguments and changed value.
 */
package app.dialogs

import app.profile.ui.ProfileFadeVisibility
import app.profile.ui.ProfileHeaderPlate
import i0.j3_2
import app.runtime.o_2
import userprofile.ProfileNavigation
import app.profile.menu.UserProfileViewModel

fun ProfileContent(
    state: UserProfileViewModel.CardsState,
    onAction: (UserProfileViewModel.Action) -> Unit,
    onNavigate: (ProfileNavigation.ProfileAction) -> Unit,
    composer: o_2,
    changed: Int,
) {
    val cardsInfoState = state.profile
    val restartComposer = composer.j(-1893439688)
    val dirty = (if (restartComposer.I(state)) 4 else 2) or changed or
        (if (restartComposer.I(onAction)) 32 else 16) or
        (if (restartComposer.I(onNavigate)) 256 else 128)
    // 0x93 keeps bit 0 and the 2, 16 and 128 bits; the second argument to w is false only when
    // those add up to exactly 146, as in the example above, and when w returns false the layout is
    // skipped and only P runs.
    if (restartComposer.w(dirty and 1, (dirty and 0x93) != 146)) {
        if (cardsInfoState == null) {
            val scope = restartComposer.m()
            if (scope != null) {
                scope.d = ProfileContentEmptyRestart(state, onAction, onNavigate, changed)
            }
            return
        }
        val isLoaded = cardsInfoState.isLoaded

        // Column node: full width, 4 spacing, centered horizontally
        val modifier = j3_2.d(g2.h_2.a_2.b, 1.0f)
        val measurePolicy = i0.c0_2.a(i0.g_2.g(4), g2.b_2.a_2.m, restartComposer, 6)
        val compositeKeyHash = restartComposer.q().hashCode()
        val localMap = restartComposer.u()
        val materializedModifier = g2.g_2.c(modifier, restartComposer)
        val nodeFactory = h3.g_2.a_2.b_5
        // If l() returns null, p1.j_2.c() runs and a NullPointerException is thrown before any
        // node work.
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

        val header = state.header
        val navigateDirty = dirty and 0x380
        val emptyValue = o_2.a_2.a
        var onGreet = restartComposer.G()
        if (navigateDirty == 256 || onGreet === emptyValue) {
            onGreet = ClickCallbackA(0, onNavigate)
            restartComposer.x(onGreet)
        }
        var onLike = restartComposer.G()
        if (navigateDirty == 256 || onLike === emptyValue) {
            onLike = ClickCallbackC(0, onNavigate)
            restartComposer.x(onLike)
        }
        var onUnignore = restartComposer.G()
        if (navigateDirty == 256 || onUnignore === emptyValue) {
            onUnignore = ClickCallbackD(0, onNavigate)
            restartComposer.x(onUnignore)
        }
        var onEditProfile = restartComposer.G()
        if (navigateDirty == 256 || onEditProfile === emptyValue) {
            onEditProfile = ClickCallbackE(0, onNavigate)
            restartComposer.x(onEditProfile)
        }
        @Suppress("UNCHECKED_CAST")
        ProfileHeaderPlate(
            cardsInfoState,
            header,
            onGreet as () -> Unit,
            onLike as () -> Unit,
            onUnignore as () -> Unit,
            onEditProfile as () -> Unit,
            restartComposer,
            0,
        )

        ProfileFadeVisibility(
            isLoaded,
            null,
            z1.i_2.c(-357976087, restartComposer, ProfileScreenFadeContent(state, onAction, onNavigate)),
            restartComposer,
            384,
        )

        // Sections show only when the profile is loaded, a section is selected and the profile is
        // not ignored. EvtaLiaFadeContent relies on the non-null selection.
        ProfileFadeVisibility(
            isLoaded && state.selectedSection != null && !cardsInfoState.isIgnored,
            null,
            z1.i_2.c(1574865362, restartComposer, EvtaLiaFadeContent(state, onAction, onNavigate)),
            restartComposer,
            384,
        )
        restartComposer.z()
    } else {
        restartComposer.P()
    }
    val scope = restartComposer.m() ?: return
    scope.d = ProfileContentRestart(state, onAction, onNavigate, changed)
}
