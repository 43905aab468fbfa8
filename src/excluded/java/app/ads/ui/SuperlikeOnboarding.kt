/*
 * Builds a superlike onboarding dialog from functions that each take a composer and changed flags.
 * SuperlikeDialog picks a default or density-scaled CardRenderer, remembers a position state and a
 * dismiss handler, and passes them to SuperlikeDialogContent. SuperlikeContent draws a gradient
 * glow behind a column holding the user's highlighted card and the rival cards chosen through
 * rivalCount; every card is drawn by RivalCard. Each card's motion comes from animatedRival, which
 * layers two rememberAnimatedFloat animations timed by the TrackRange values and easing curves
 * declared at the top. Each function merges the caller's changed value with per-argument bits into
 * dirty, gates its body on restartComposer.w, and finally stores a holder carrying its own
 * arguments in scope.d.
 */
package app.ads.ui

import android.app.Activity
import android.content.Context
import app.ui.GiftDialogHandler
import profile.UserProfile2
import ru.dalmenix.search2.data.enums.Gender
import screens.ScreenContentHolder
import app.ui.ShopItemHandler
import shop.ShopItemHandler2
import superlike.SuperlikeDialogHolder
import app.ui.calling.ThemeColors2
import util.ActivityUtils

/**
 * badgeColor tints the badge border and text, the highlighted card's border, label, rank text and
 * star box, and, through n2.h1_2.c with 0.35, the first glow gradient stop.
 */
val badgeColor = f8.a_2.c(4293343802L)
val dimmedColor = n2.h1_2.c(n2.h1_2.b, 0.85F)
/**
 * accentColor fills the background of every RivalCard, highlighted or not.
 */
val accentColor = f8.a_2.c(4281150765L)
val horizontalPadding = 16F
val itemHeight = 44F
val gapLarge = 24F
val gapSmall = 12F
val gapMedium = 20F
val iconGap = gapSmall
val rankScales = be.h1_2.h(arrayOf(1.0F, 0.88F, 0.78F))
/**
 * SuperlikeDialog uses this style unless ThemeColors2.useLargeText returns true; in that case it
 * builds a CardRenderer from sizes converted with density.P.
 */
val cardStyle = CardRenderer(false, e4.v_2.f(32), e4.v_2.f(38), e4.v_2.f(18), e4.v_2.f(18), e4.v_2.f(14), e4.v_2.f(18), e4.v_2.f(16), e4.v_2.f(20), e4.u_2.c, e4.v_2.f(16), 0)
/**
 * Passed as both line-height arguments of the large-text CardRenderer in SuperlikeDialog.
 */
val strokeWidth = e4.v_2.c(1.2)
val avatarSize = 45F
val cornerRadius = 10F
val sizeLarge = 57F
/**
 * easeIn times the dialog's TrackRange(0, 300) appear animation, easeInOut the glow and every
 * settle animation, and easeOut every card's appear animation.
 */
val easeIn = y.y_2(0.42F, 0.0F, 1.0F, 1.0F)
val easeInOut = y.y_2(0.42F, 0.0F, 0.58F, 1.0F)
val easeOut = y.y_2(0.0F, 0.0F, 0.0F, 1.0F)
/**
 * animatedRival passes marginSmall (10) through the density's K1 to get offsetPx for its layer
 * block.
 */
val marginSmall = cornerRadius
/**
 * pulseRangeOne times the glow animation behind the cards.
 */
val pulseRangeOne = TrackRange(210, 650)
val pulseRangeTwo = TrackRange(250, 550)
val pulseRangeThree = TrackRange(250, 500)
/**
 * In each One/Two pair both ranges share their first number and the Two range's second number is
 * 50 lower, e.g. 300–600 against 300–550; animatedRival gets the One range as appearRange and the
 * Two range as settleRange.
 */
val fadeRangeOne = TrackRange(300, 600)
val fadeRangeTwo = TrackRange(300, 550)
val swipeRangeOne = TrackRange(350, 650)
val swipeRangeTwo = TrackRange(350, 600)
val flyRangeOne = TrackRange(400, 700)
val flyRangeTwo = TrackRange(400, 650)
val exitRangeOne = TrackRange(800, 1100)
val exitRangeTwo = TrackRange(800, 1050)
val finalRangeOne = TrackRange(850, 1150)
val finalRangeTwo = TrackRange(850, 1100)
val endRangeOne = TrackRange(900, 1200)
val endRangeTwo = TrackRange(900, 1150)
val outroRangeOne = TrackRange(950, 1250)
val outroRangeTwo = TrackRange(950, 1200)

/**
 * Draws the badge text inside a 1F badgeColor border of shape r0.g_2.a, padded by 16F and 8F,
 * using the style's badge text size, line height and weight w3.o_2.l.
 */
fun SuperlikeBadge(style: CardRenderer, modifier: g2.h_2, composer: p1.o_2, changed: Int) {
    val restartComposer = composer.j(-200890383)
    // style adds 4 when restartComposer.X(style) is true and 2 otherwise, and modifier adds 32 or
    // 16; with changed 0 and both checks false, dirty is 2 | 16 = 18.
    val dirty = (if (restartComposer.X(style)) 4 else 2) or changed or (if (restartComposer.X(modifier)) 32 else 16)
    // dirty and 0x13 equals 18 only when both checks gave their low values and bit 1 is clear; a
    // true style check gives 4 | 16, which masks to 16, so the second argument becomes true.
    if (restartComposer.w(dirty and 1, (dirty and 0x13) != 18)) {
        val shape = r0.g_2.a
        val color = badgeColor
        val paddedModifier = i0.s2_2.g(a0.u_2.a(modifier, 1F, color, shape), 16F, 8F)
        val text = l2.o0_2.g(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_badge, restartComposer)
        val fontSize = style.badgeTextSize
        val lineHeight = style.lineHeight
        i1.nd_2.b(text, paddedModifier, color, fontSize, w3.o_2.l, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, restartComposer, 196992, 0, 130000)
    } else {
        restartComposer.P()
    }
    // When m() returns a scope, it gets a ScreenContentHolder carrying this call's style, modifier
    // and the caller's changed value; on null, nothing is stored.
    val scope = restartComposer.m()
    if (scope != null) {
        scope.d = ScreenContentHolder(style, modifier, changed)
    }
}

/**
 * Lays out one card as a row: the avatar, a 12F spacer, and a weighted column holding name and
 * label; only the highlighted card adds rank text and a 28F badgeColor box holding a 20F star
 * icon.
 */
fun RivalCard(name: String, label: String, highlighted: Boolean, style: CardRenderer, modifier: g2.h_2, avatar: z1.h_2, composer: p1.o_2, changed: Int) {
    val restartComposer = composer.j(-116231650)
    // Each argument's bits are derived only when the caller left that slot of changed at 0;
    // otherwise the caller's bits are kept. Slots are name 0x6, label 0x30, highlighted 0x180,
    // style 0xc00, modifier 0x6000 and avatar 0x30000.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.X(name)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.X(label)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.c(highlighted)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.X(style)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.X(modifier)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.I(avatar)) 131072 else 65536)
    }
    // 74898 is 0x12492, the low value of every slot, so the second argument is false only when
    // each slot holds that value and bit 1 is clear. The 0x30180 preset from SuperlikeContent
    // masks to exactly these low values, so the highlighted and avatar slots alone never make it
    // true.
    if (restartComposer.w(dirty and 1, (dirty and 0x12493) != 74898)) {
        val cardShape = r0.g_2.b(16F)
        val backgroundModifier = a0.o_2.b(i0.j3_2.d(modifier, 1.0F), accentColor, cardShape)
        val emptyModifier = g2.h_2.a_2.b
        val highlightColor = badgeColor
        // The highlighted card gets a 2F badgeColor border in the card shape; any other card
        // appends the empty modifier, so only the background remains.
        val borderedModifier = backgroundModifier.J1(if (highlighted) a0.u_2.a(emptyModifier, 2F, highlightColor, cardShape) else emptyModifier)
        val spacing = 12F
        val paddedModifier = i0.s2_2.f(borderedModifier, spacing)
        val verticalAlignment = g2.b_2.a_2.k
        val rowPolicy = i0.c3_2.a(i0.g_2.a, verticalAlignment, restartComposer, 48)
        val rowKey = java.lang.Long.hashCode(restartComposer.q())
        val rowLocals = restartComposer.u()
        val rowModifier = g2.g_2.c(paddedModifier, restartComposer)
        val nodeFactory = h3.g_2.a_2.b_5
        // Node setup, repeated for the row, column and box: call p1.j_2.c() and throw
        // NullPointerException when l() is null; create the node from nodeFactory if h() is true,
        // otherwise call v(); then apply measure policy, locals, key and modifier through cf.a_2,
        // in that order.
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
        val setMeasurePolicy = h3.g_2.a_2.f_4
        cf.a_2.d(setMeasurePolicy, rowPolicy, restartComposer)
        val setLocals = h3.g_2.a_2.e_4
        cf.a_2.d(setLocals, rowLocals, restartComposer)
        val setKey = h3.g_2.a_2.g
        cf.a_2.d(setKey, rowKey, restartComposer)
        val applyKey = h3.g_2.a_2.h
        cf.a_2.c(restartComposer, applyKey)
        cf.a_2.d(h3.g_2.a_2.d_4, rowModifier, restartComposer)
        // The avatar gets size e4.h_2(48F) and a shape from r0.g_2.b(12F); its flags shift dirty's
        // avatar slot right by 9 into 0x380, e.g. 0x20000 becomes 0x100, then add 6.
        avatar.d(e4.h_2(48F), r0.g_2.b(spacing), restartComposer, dirty shr 9 and 0x380 or 6)
        be.o2_2.a(i0.j3_2.n(emptyModifier, spacing), restartComposer)
        if (!(1.0F > 0.0)) {
            j0.a_2.a("invalid weight; must be greater than zero")
        }
        val weightModifier = i0.c2_2(1.0F, true)
        val columnPolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, restartComposer, 0)
        val columnKey = java.lang.Long.hashCode(restartComposer.q())
        val columnLocals = restartComposer.u()
        val columnModifier = g2.g_2.c(weightModifier, restartComposer)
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
        cf.a_2.d(setMeasurePolicy, columnPolicy, restartComposer)
        cf.a_2.d(setLocals, columnLocals, restartComposer)
        d0.p_2.b(columnKey, restartComposer, setKey, restartComposer, applyKey)
        cf.a_2.d(h3.g_2.a_2.d_4, columnModifier, restartComposer)
        val textColor = n2.h1_2.d
        val nameSize = style.nameTextSize
        val lineHeight = style.lineHeight
        val boldWeight = w3.o_2.l
        // dirty and 0xe forwards only the name slot's bits; 0x30180 adds fixed bits for the other
        // text arguments.
        i1.nd_2.b(name, null, textColor, nameSize, boldWeight, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, restartComposer, dirty and 0xe or 0x30180, 0, 130002)
        be.o2_2.a(i0.j3_2.e(emptyModifier, style.nameSpacing), restartComposer)
        val fadedColor = n2.h1_2.c(textColor, 0.6F)
        // The label uses badgeColor on the highlighted card; on other cards it uses textColor
        // passed through n2.h1_2.c with 0.6.
        val labelColor = if (highlighted) highlightColor else fadedColor
        val labelSize = style.labelTextSize
        val labelWeight = null
        // dirty shr 3 and 0xe moves the label's 0x30 slot into the first slot, e.g. 32 becomes 4.
        i1.nd_2.b(label, null, labelColor, labelSize, labelWeight, 0L, null, null, style.lineHeight, 0, false, 0, 0, null, null, restartComposer, dirty shr 3 and 0xe, 0, 130034)
        restartComposer.z()
        // Rank text and the star box come after the column only on the highlighted card; the other
        // branch calls only Y, with a different key.
        if (highlighted) {
            restartComposer.Y(831145708)
            i1.nd_2.b(l2.o0_2.g(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_rank, restartComposer), null, highlightColor, style.rankTextSize, boldWeight, 0L, null, null, style.lineHeight, 0, false, 0, 0, null, null, restartComposer, 196992, 0, 130002)
            be.o2_2.a(i0.j3_2.n(emptyModifier, spacing), restartComposer)
            val starModifier = a0.o_2.b(i0.j3_2.k(emptyModifier, 28F), highlightColor, r0.g_2.a)
            val boxPolicy = i0.p_2.d(g2.b_2.a_2.e, false)
            val boxKey = java.lang.Long.hashCode(restartComposer.q())
            val boxLocals = restartComposer.u()
            val boxModifier = g2.g_2.c(starModifier, restartComposer)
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
            cf.a_2.d(setMeasurePolicy, boxPolicy, restartComposer)
            cf.a_2.d(setLocals, boxLocals, restartComposer)
            d0.p_2.b(boxKey, restartComposer, setKey, restartComposer, applyKey)
            cf.a_2.d(h3.g_2.a_2.d_4, boxModifier, restartComposer)
            i1.r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.icn_24_star_alt, 0, restartComposer), null, i0.j3_2.k(emptyModifier, 20F), textColor, restartComposer, 3512, 0)
            restartComposer.z()
        } else {
            restartComposer.Y(799916928)
        }
        restartComposer.S()
        restartComposer.z()
    } else {
        restartComposer.P()
    }
    val scope = restartComposer.m()
    if (scope != null) {
        // The holder gets the caller's original changed value, not dirty, together with every
        // argument.
        scope.d = ContentHolder(name, label, highlighted, style, modifier, avatar, changed)
    }
}

/**
 * Draws a gradient glow and, over it, a column with the user's highlighted card followed by rival
 * cards picked by gender and passed through sm.t_2.l0 with rivalCount.
 */
fun SuperlikeContent(user: UserProfile2, female: Boolean, style: CardRenderer, rivalCount: Int, composer: p1.o_2, changed: Int) {
    val restartComposer = composer.j(-1421237680)
    // Bits: user 4/2, female 32/16, style 256/128, rivalCount 2048/1024. 0x493 keeps each slot's
    // low bit plus bit 1, and 1170 is 2 | 16 | 128 | 1024, the value when every check came back
    // false.
    val dirty = changed or (if (restartComposer.X(user)) 4 else 2) or (if (restartComposer.c(female)) 32 else 16) or (if (restartComposer.X(style)) 256 else 128) or (if (restartComposer.e(rivalCount)) 2048 else 1024)
    if (restartComposer.w(dirty and 1, (dirty and 0x493) != 1170)) {
        val boxPolicy = i0.p_2.d(g2.b_2.a_2.e, false)
        val boxKey = java.lang.Long.hashCode(restartComposer.q())
        val boxLocals = restartComposer.u()
        val emptyModifier = g2.h_2.a_2.b
        val boxModifier = g2.g_2.c(emptyModifier, restartComposer)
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
        val setMeasurePolicy = h3.g_2.a_2.f_4
        cf.a_2.d(setMeasurePolicy, boxPolicy, restartComposer)
        val setLocals = h3.g_2.a_2.e_4
        cf.a_2.d(setLocals, boxLocals, restartComposer)
        val setKey = h3.g_2.a_2.g
        cf.a_2.d(setKey, boxKey, restartComposer)
        val applyKey = h3.g_2.a_2.h
        cf.a_2.c(restartComposer, applyKey)
        cf.a_2.d(h3.g_2.a_2.d_4, boxModifier, restartComposer)
        // defaults 12 includes bit 8, so rememberAnimatedFloat swaps the 0.0F target for 1.0F; the
        // timing comes from pulseRangeOne (210, 650) with easeInOut.
        val glowAnimation = rememberAnimatedFloat(pulseRangeOne, easeInOut, 0.0F, restartComposer, 54, 12)
        val glowChanged = restartComposer.X(glowAnimation)
        var glowLayer = restartComposer.G()
        // The stored ShopItemHandler is reused unless X(glowAnimation) is true or nothing was
        // stored yet.
        if (glowChanged || glowLayer == p1.o_2.a_2.a) {
            glowLayer = ShopItemHandler(2, glowAnimation)
            restartComposer.x(glowLayer)
        }
        val glowModifier = i0.j3_2.e(i0.j3_2.n(n2.r1_2.a(emptyModifier, glowLayer as Function1<*, *>), 240F), 180F)
        // Two gradient stops: offset 0 uses badgeColor through n2.h1_2.c with 0.35, offset 1 uses
        // n2.h1_2.h; the gradient is drawn with shape r0.g_2.a(50) over a box sized 240F and 180F.
        val gradientStops = arrayOfNulls<rm.o_2<Float, n2.h1_2>>(2)
        val startOffset: Float = 0.0F
        val startColorValue = n2.h1_2.c(badgeColor, 0.35F)
        val startColor = n2.h1_2(startColorValue)
        gradientStops[0] = rm.o_2(startOffset, startColor)
        val endOffset: Float = 1.0F
        val endColorValue = n2.h1_2.h
        val endColor = n2.h1_2(endColorValue)
        gradientStops[1] = rm.o_2(endOffset, endColor)
        i0.p_2.a(a0.o_2.a(glowModifier, n2.a1_2.a_2.c(gradientStops), r0.g_2.a(50), 4), restartComposer, 0)
        val fullWidth = i0.j3_2.d(emptyModifier, 1.0F)
        // itemHeight - horizontalPadding gives 44 - 16 = 28F as the first padding value, with 0F
        // as the second.
        val paddedModifier = i0.s2_2.h(itemHeight - horizontalPadding, 0.0F, 2, fullWidth)
        val columnPolicy = i0.c0_2.a(i0.g_2.g(12F), g2.b_2.a_2.m, restartComposer, 6)
        val columnKey = java.lang.Long.hashCode(restartComposer.q())
        val columnLocals = restartComposer.u()
        val columnModifier = g2.g_2.c(paddedModifier, restartComposer)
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
        cf.a_2.d(setMeasurePolicy, columnPolicy, restartComposer)
        cf.a_2.d(setLocals, columnLocals, restartComposer)
        d0.p_2.b(columnKey, restartComposer, setKey, restartComposer, applyKey)
        cf.a_2.d(h3.g_2.a_2.d_4, columnModifier, restartComposer)
        // The user's card uses fadeRangeOne (300, 600) for appearing and fadeRangeTwo (300, 550)
        // for settling; defaults 4 makes animatedRival use 1.0F as the settle target instead of
        // the 0.0F passed.
        val ownCardModifier = animatedRival(emptyModifier, fadeRangeOne, fadeRangeTwo, 0.0F, restartComposer, 438, 4)
        val ownName = l2.o0_2.g(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_you, restartComposer)
        val ownLabel = l2.o0_2.g(ru.dalmenix.search.R.string.fenbefen_superlike, restartComposer)
        val ownAvatar = z1.i_2.c(-407751764, restartComposer, UserAvatarContent(user))
        // cardChanged shifts this function's style bits (0x380) into RivalCard's style slot
        // (0x1c00), e.g. 256 << 3 = 2048. It presets the highlighted and avatar slots with
        // 0x30180, so RivalCard never derives bits for them.
        val cardChanged = dirty shl 3 and 0x1c00 or 0x30180
        RivalCard(ownName, ownLabel, true, style, ownCardModifier, ownAvatar, restartComposer, cardChanged)
        restartComposer.Y(1843923607)
        val list: List<*>
        // female only selects which string and drawable resources the two rivals use; their ranges
        // and targets are the same in both branches.
        if (female) {
            val rivals = arrayOfNulls<RivalStyle>(2)
            val firstSettle = swipeRangeTwo
            val firstAppear = swipeRangeOne
            // The first rival uses TrackRange(350, 650) then TrackRange(350, 600) with target
            // 0.5F; the second uses TrackRange(400, 700) then TrackRange(400, 650) with 0.25F.
            // Each One range comes before its Two range.
            rivals[0] = RivalStyle(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_rival_1_female, ru.dalmenix.search.R.drawable.ic_superlike_rival_female_1, firstAppear, firstSettle, 0.5F)
            val secondSettle = flyRangeTwo
            val secondAppear = flyRangeOne
            rivals[1] = RivalStyle(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_rival_2_female, ru.dalmenix.search.R.drawable.ic_superlike_rival_female_2, secondAppear, secondSettle, 0.25F)
            list = be.h1_2.h(rivals)
        } else {
            val rivals = arrayOfNulls<RivalStyle>(2)
            val firstSettle = swipeRangeTwo
            val firstAppear = swipeRangeOne
            rivals[0] = RivalStyle(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_rival_1_male, ru.dalmenix.search.R.drawable.ic_superlike_rival_male_1, firstAppear, firstSettle, 0.5F)
            val secondSettle = flyRangeTwo
            val secondAppear = flyRangeOne
            rivals[1] = RivalStyle(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_rival_2_male, ru.dalmenix.search.R.drawable.ic_superlike_rival_male_2, secondAppear, secondSettle, 0.25F)
            list = be.h1_2.h(rivals)
        }
        // A card is drawn for each rival that sm.t_2.l0(list, rivalCount) returns.
        val iterator = sm.t_2.l0(list, rivalCount).iterator()
        while (iterator.hasNext()) {
            val rival = iterator.next() as RivalStyle
            // defaults 0 keeps rival.targetValue, so animatedRival gets 0.5F or 0.25F as the
            // settle target, while the user's card gets 1.0F.
            val rivalModifier = animatedRival(emptyModifier, rival.appearRange, rival.settleRange, rival.targetValue, restartComposer, 6, 0)
            // Rival cards are never highlighted, so they show no rank text or star box, and all of
            // them share the usual-like label resource.
            RivalCard(l2.o0_2.g(rival.nameRes, restartComposer), l2.o0_2.g(ru.dalmenix.search.R.string.fenbefen_superlike_onboarding_usual_like, restartComposer), false, style, rivalModifier, z1.i_2.c(-704590887, restartComposer, RivalAvatarContent(rival)), restartComposer, cardChanged)
        }
        restartComposer.S()
        restartComposer.z()
        restartComposer.z()
    } else {
        restartComposer.P()
    }
    val scope = restartComposer.m()
    if (scope != null) {
        scope.d = ContentHolder2(user, female, style, rivalCount, changed)
    }
}

/**
 * Looks for an Activity through the value read at i3.s0_2.b_5. Once one is found, it passes a
 * ComposeActionRunnerHolder to p1.s0_2.c, keyed on that activity.
 */
fun BackHandlerDialog(user: UserProfile2, anchor: m2.d_2, onDismiss: Function0<Unit>, composer: p1.o_2, changed: Int) {
    val restartComposer = composer.j(124951078)
    val dirty = (if (restartComposer.X(user)) 4 else 2) or changed or (if (restartComposer.X(anchor)) 32 else 16) or (if (restartComposer.I(onDismiss)) 256 else 128)
    if (restartComposer.w(dirty and 1, (dirty and 0x93) != 146)) {
        val activity: Activity? = ActivityUtils.findActivity(restartComposer.r(i3.s0_2.b_5) as Context)
        // Without an Activity the function stores SuperlikeDialogHolder, returns, and skips both
        // the effect and the SuperlikeDialogHolder2 assignment at the end.
        if (activity == null) {
            val scope = restartComposer.m()
            if (scope != null) {
                val restartBlock = SuperlikeDialogHolder(user, anchor, onDismiss, changed)
                scope.d = restartBlock
                return
            }
            return
        }
        // The effect receives the objects that f3.y0_2.h returns for user, anchor and onDismiss,
        // not the raw arguments.
        val userState = f3.y0_2.h(user, restartComposer)
        val anchorState = f3.y0_2.h(anchor, restartComposer)
        val onDismissState = f3.y0_2.h(onDismiss, restartComposer)
        // The effect object is rebuilt when the activity check or any of the three wrapped-value
        // checks comes back true, or when nothing was stored yet.
        val effectChanged = restartComposer.I(activity) or restartComposer.X(userState) or restartComposer.X(anchorState) or restartComposer.X(onDismissState)
        var effect = restartComposer.G()
        if (effectChanged || effect == p1.o_2.a_2.a) {
            effect = ComposeActionRunnerHolder(activity, onDismissState, userState, anchorState)
            restartComposer.x(effect)
        }
        p1.s0_2.c(activity, effect as Function1<*, *>, restartComposer)
    } else {
        restartComposer.P()
    }
    val endScope = restartComposer.m() ?: return
    endScope.d = SuperlikeDialogHolder2(user, anchor, onDismiss, changed)
}

/**
 * Chooses the card style, remembers a position state and a dismiss handler, and passes the anchor,
 * half the button size, the style, the appear animation, the top inset, the position state, the
 * user and female into SuperlikeDialogContent inside i0.z_2.a.
 */
fun SuperlikeDialog(user: UserProfile2, anchor: m2.d_2, function: Function0<Unit>, composer: p1.o_2, changed: Int) {
    val restartComposer = composer.j(-1860982069)
    val dirty = (if (restartComposer.X(user)) 4 else 2) or changed or (if (restartComposer.X(anchor)) 32 else 16) or (if (restartComposer.I(function)) 256 else 128)
    if (restartComposer.w(dirty and 1, (dirty and 0x93) != 146)) {
        // female is true only for Gender.Female; every other value makes it false.
        val female = user.gender == Gender.Female
        restartComposer.Y(-68427709)
        val screenStyle: CardRenderer
        // Large-text style: title 32, headline 38, name 24, label 20 and the remaining sizes 21,
        // each converted with density.P, with strokeWidth for both line heights and true as the
        // first argument.
        if (!ThemeColors2.useLargeText(restartComposer)) {
            restartComposer.S()
            screenStyle = cardStyle
        } else {
            val density = restartComposer.r(i3.j2_2.h_4) as e4.d_2
            val titleSize = density.P(32F)
            val headlineSize = density.P(38F)
            val commonSize = 21F
            val badgeSize = density.P(commonSize)
            val nameSize = density.P(24F)
            val labelSize = density.P(20F)
            val rankSize = density.P(commonSize)
            val captionSize = density.P(commonSize)
            val lastSize = density.P(commonSize)
            val secondLineHeight = strokeWidth
            val firstLineHeight = secondLineHeight
            screenStyle = CardRenderer(true, titleSize, headlineSize, badgeSize, nameSize, labelSize, rankSize, captionSize, firstLineHeight, secondLineHeight, lastSize, 4)
            restartComposer.S()
        }
        val barHeight = (ActivityUtils.rememberBarHeights(restartComposer).b as Number).toInt()
        restartComposer.Y(-1697354065)
        val density = restartComposer.r(i3.j2_2.h_4) as e4.d_2
        val insetsHolders = i0.b4_2.w
        // topInset is the larger of the inset value read through i0.b4_2 and barHeight, converted
        // with density.z1; for example, 24 and 63 give 63.
        val topInset = density.z1(Math.max(i0.b4_2.a_2.c(restartComposer).o.e().b, barHeight))
        restartComposer.S()
        // defaults 12 sets the target to 1.0F. changed 48 leaves 0 in the range and target slots,
        // so both are compared by value, and puts 0x30 in the easing slot, so easing is not
        // compared.
        val appearAnimation = rememberAnimatedFloat(TrackRange(0, 300), easeIn, 0.0F, restartComposer, 48, 12)
        val halfButton = SuperlikeButtonKt.buttonSize / 2
        var offsetState = restartComposer.G()
        val empty = p1.o_2.a_2.a
        if (offsetState == empty) {
            // The position state starts from m2.b_2(0L) and is created only once; ShopItemHandler2
            // wraps this same state, and SuperlikeDialogContent receives it too.
            offsetState = f3.y0_2.g(m2.b_2(0L))
            restartComposer.x(offsetState)
        }
        val positionState = offsetState as p1.f2_2<*>
        val fillMaxSize = i0.j3_2.c
        var positionHandler = restartComposer.G()
        if (positionHandler == empty) {
            positionHandler = ShopItemHandler2(2, positionState)
            restartComposer.x(positionHandler)
        }
        val positionedModifier = f3.n1_2.a(fillMaxSize, positionHandler as Function1<*, *>)
        // The dismiss handler is rebuilt only when the function slot (0x380) is exactly 256.
        // Otherwise the first GiftDialogHandler stays attached, through be.s1_2.b, to the
        // full-size positioned modifier.
        val dismissChanged = if ((dirty and 0x380) == 256) 1 else 0
        var dismissHandler = restartComposer.G()
        if (dismissChanged != 0 || dismissHandler == empty) {
            dismissHandler = GiftDialogHandler(1, function)
            restartComposer.x(dismissHandler)
        }
        i0.z_2.a(be.s1_2.b(positionedModifier, dismissHandler as Function0<*>), null, false, z1.i_2.c(-655087711, restartComposer, SuperlikeDialogContent(anchor, halfButton, screenStyle, appearAnimation, topInset, positionState, user, female)), restartComposer, 3072, 6)
    } else {
        restartComposer.P()
    }
    val scope = restartComposer.m()
    if (scope != null) {
        scope.d = SuperlikeDialogHolder3(user, anchor, function, changed)
    }
}

/**
 * Returns text with at most one span, styled with weight w3.o_2.l and covering highlight; the span
 * is added only when the search result is non-negative.
 */
fun highlightSubstring(text: String, highlight: String): s3.c_2 {
    val builder = StringBuilder(16)
    ArrayList<Any?>()
    val spans = ArrayList<Any?>()
    ArrayList<Any?>()
    builder.append(text)
    val start = wp.p_2.G(text, highlight, 0, false, 6)
    if (start >= 0) {
        val boldStyle = s3.o2_2(0L, 0L, w3.o_2.l, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
        // The search result is used as the span start, so start 6 with a 9-character highlight
        // gives end 15.
        val end = highlight.length + start
        spans.add(s3.c_2.b_2.a_2(null, start, end, 8, boldStyle))
    }
    val result = builder.toString()
    val builtSpans = ArrayList<Any?>(spans.size)
    var index = 0
    val size = spans.size
    while (index < size) {
        // Each pending span is completed with builder.length, the length of the built text.
        builtSpans.add((spans[index] as s3.c_2.b_2.a_2).a(builder.length))
        index++
    }
    return s3.c_2(result, builtSpans)
}

/**
 * Combines an appear animation and a settle animation into one layer block and applies it to
 * modifier through n2.r1_2.a.
 */
fun animatedRival(modifier: g2.h_2, appearRange: TrackRange, settleRange: TrackRange, target: Float, composer: p1.o_2, changed: Int, defaults: Int): g2.h_2 {
    // Bit 4 of defaults forces a settle target of 1.0F. SuperlikeContent passes 4 for the user's
    // card and 0 for rivals, which keep their own target.
    val settleTarget = if ((defaults and 4) != 0) 1.0F else target
    // The caller's appearRange bits (0x70) move into the first slot. 0x30 fills the easing slot,
    // so rememberAnimatedFloat does not compare easeOut, and defaults 12 makes the appear target
    // 1.0F.
    val appearChanged = (changed shr 3 and 0xe) or 0x30
    val appearAnimation = rememberAnimatedFloat(appearRange, easeOut, 0.0F, composer, appearChanged, 12)
    // defaults 4 lacks bit 8, so settleTarget is kept; the settleRange bits come from changed's
    // 0x380 slot shifted into the first slot.
    val settleAnimation = rememberAnimatedFloat(settleRange, easeInOut, settleTarget, composer, (changed shr 6 and 0xe) or 0x30, 4)
    val offsetPx = (composer.r(i3.j2_2.h_4) as e4.d_2).K1(marginSmall)
    // The layer block is rebuilt when either animation object or offsetPx reports a change, or on
    // first use.
    val layerChanged = composer.X(appearAnimation) or composer.d(offsetPx) or composer.X(settleAnimation)
    var layerBlock = composer.G()
    if (layerChanged || layerBlock == p1.o_2.a_2.a) {
        layerBlock = AnimatedRivalLambda(offsetPx, appearAnimation, settleAnimation)
        composer.x(layerBlock)
    }
    return n2.r1_2.a(modifier, layerBlock as Function1<*, *>)
}

// Animates a value from 0 towards the target within the given time range.
fun rememberAnimatedFloat(range: TrackRange, easing: y.e0_2, target: Float, composer: p1.o_2, changed: Int, defaults: Int): y.o_2 {
    // Bit 8 of defaults replaces target with 1.0F; the callers here pass 12 for appear and glow
    // animations, and 4 for settle animations.
    val targetValue = if ((defaults and 8) != 0) 1.0F else target
    var remembered = composer.G()
    val empty = p1.o_2.a_2.a
    // The animated value object starts at 0.0F, is created only on the first call and is reused by
    // every later call.
    if (remembered == empty) {
        remembered = y.e_2.a(0.0F)
        composer.x(remembered)
    }
    val animatable = remembered as y.c_2
    val effectKey = Unit
    // For range (0x6), easing (0x30) and target (0xc00), a slot holding its middle value (4, 32,
    // 2048) forces true. A slot of 0, or one with its high bit set, is compared with X or d, and
    // any other value skips that argument. For example, changed 48 compares range and target but
    // not easing.
    val effectChanged = composer.I(animatable) or ((((changed and 0x1c00) xor 0xc00) > 2048 && composer.d(targetValue)) || (changed and 0xc00) == 2048) or ((((changed and 0xe) xor 6) > 4 && composer.X(range)) || (changed and 6) == 4) or ((((changed and 0x70) xor 0x30) > 32 && composer.X(easing)) || (changed and 0x30) == 32)
    var effect = composer.G()
    if (effectChanged || effect == empty) {
        // The effect captures animatable, the resolved target, range and easing, and replaces the
        // stored one whenever effectChanged is true.
        effect = AnimatedFloatEffect(animatable, targetValue, range, easing, null)
        composer.x(effect)
    }
    p1.s0_2.e(effect as en.n_2<*, *, *>, effectKey, composer)
    // Callers receive animatable.c, not the animatable itself.
    return animatable.c
}

// Scales a value in sp; values in other units are returned unchanged.
fun adjustColorAlpha(value: Long, factor: Float): Long {
    val unitTypes = e4.u_2.b
    // Bits 32–39 of value are compared with 0x1_0000_0000. On a match, e4.v_2.g rebuilds the value
    // from that same constant and from e4.u_2.c(value) times factor; any other tag returns value
    // untouched.
    return if ((0xff00000000L and value) == 4294967296L) e4.v_2.g(4294967296L, e4.u_2.c(value) * factor) else value
}
