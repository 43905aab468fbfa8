/*
 * Draws one voice message in a chat. PlayerBar lays out an optional status icon and a styled
 * bubble. BubbleContent stacks an optional reply quote, the player and a reactions row through
 * constraint refs. PlaybackControl draws a round play, pause or loader button, a progress bar and
 * a time label. Every node is emitted in one fixed order: a null check on l() that throws, M(),
 * then O(nodeFactory) when h() is true or v() otherwise, five property writes, the children, and
 * finally z(). Lasting values are read with G(), rebuilt when a check reports true or G() returned
 * p1.o_2.a_2.a, and then stored with x().
 */
package chat.ui

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import app.util.d4_2
import chat.ChatItem
import chatbubble.MessageBubble
import chatreply.ReplyQuote
import chatstatus.StatusIcon
import i0.c3_2
import i0.j3_2
import app.ui2.nd_2
import app.ui2.p6_2
import java.util.Arrays
import palette.Palette
import palette.PaletteLocals
import app.links.PlaybackState
import ru.dalmenix.search.R

object PlayerScreen {

    /**
     * Renders the row for one voice message. Each parameter owns three bits of changed and dirty:
     * data 0x6, isPlaying 0x30, index 0x180, isAllowed 0xc00, onReplay 0x6000, onReaction 0x30000
     * and onPlayStopClick 0x180000. When a parameter's bits in changed are zero, its check on
     * restarted adds the upper flag if it returns true and the lower flag (2, 16, 128, ...) if it
     * returns false.
     */
    @JvmStatic
    fun PlayerBar(
        data: ChatItem.Voice,
        isPlaying: PlaybackState,
        index: Int,
        isAllowed: Boolean,
        onReplay: (Long) -> Unit,
        onReaction: (String) -> Unit,
        onPlayStopClick: (ChatItem.Voice) -> Unit,
        composer: p1.o_2,
        changed: Int,
        defaults: Int
    ) {
        var allowed = isAllowed
        val message = data.message
        val restarted = composer.j(-278614865)
        var dirty = if ((changed and 6) == 0) (if (restarted.I(data)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (restarted.e(isPlaying.ordinal)) 32 else 16
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (restarted.e(index)) 256 else 128
        }
        // Bit 8 of defaults means isAllowed takes its default. Both of its flags (0xc00) are then
        // set without running a check, and the value is forced to false before drawing.
        val defaultAllowed = defaults and 8
        if (defaultAllowed != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or if (restarted.c(allowed)) 2048 else 1024
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or if (restarted.I(onReplay)) 16384 else 8192
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or if (restarted.I(onReaction)) 131072 else 65536
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or if (restarted.I(onPlayStopClick)) 1048576 else 524288
        }
        // The mask keeps bit 0 and each parameter's lower flag. With changed = 0 and every check
        // false, dirty is 2+16+128+1024+8192+65536+524288 = 599186, so the second argument is
        // false. Any check returning true makes it true. When w returns false, only P() runs.
        if (restarted.w(dirty and 1, (dirty and 0x92493) != 599186)) {
            if (defaultAllowed != 0) {
                allowed = false
            }
            val modifier = g2.h_2.a_2.b
            val rowModifier = i0.s2_2.h(14f, 0f, 2, j3_2.d(modifier, 1.0f))
            // Own messages are aligned to the end of the row
            val rowPolicy = c3_2.a(if (message.isOwn) i0.g_2.b else i0.g_2.a, g2.b_2.a_2.k, restarted, 48)
            val hash = restarted.q().hashCode()
            val locals = restarted.u()
            val materialized = g2.g_2.c(rowModifier, restarted)
            val nodeFactory = h3.g_2.a_2.b_5
            if (restarted.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            restarted.M()
            if (restarted.h()) {
                restarted.O(nodeFactory)
            } else {
                restarted.v()
            }
            cf.a_2.d(h3.g_2.a_2.f_4, rowPolicy, restarted)
            cf.a_2.d(h3.g_2.a_2.e_4, locals, restarted)
            cf.a_2.d(h3.g_2.a_2.g, hash, restarted)
            cf.a_2.c(restarted, h3.g_2.a_2.h)
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, restarted)
            // When showStatusIcon is set, StatusIcon is drawn first and h1.w0_2.b with 12 follows
            // it, both before the bubble. Otherwise the group opened by Y is closed at once with
            // S().
            if (message.showStatusIcon) {
                restarted.Y(1809343229)
                StatusIcon.render(null, restarted, 0)
                h1.w0_2.b(modifier, 12f, restarted)
            } else {
                restarted.Y(1806068079)
                restarted.S()
            }
            // The style comes from BubbleStyles.LocalBubbleStyle and is cast to BubbleStyle, so a
            // value of another type throws ClassCastException. The bubble's color and its
            // bubbleShape are then picked by isOwn.
            val style = restarted.r(BubbleStyles.LocalBubbleStyle) as BubbleStyle
            val reply = message.reply
            val own = message.isOwn
            // The bubble body is a PlayerBarContent holding every input, wrapped by z1.i_2.c under
            // a fixed key. It receives allowed after the default has been applied, not the raw
            // isAllowed.
            MessageBubble.render(
                if (own) style.ownBubbleColor else style.otherBubbleColor,
                0f,
                BubbleStyles.bubbleShape(style, own, restarted),
                z1.i_2.c(
                    735102142,
                    restarted,
                    PlayerBarContent(reply, onReplay, data, style, onReaction, allowed, isPlaying, index, onPlayStopClick)
                ),
                restarted,
                3072,
                2
            )
            restarted.z()
        } else {
            restarted.P()
        }
        // Whether or not the body was drawn, the scope from m(), when present, receives a
        // PlayerBarRecompose built from the same inputs. Because it keeps the original changed and
        // defaults, a later run repeats the isAllowed default handling.
        val scope = restarted.m()
        if (scope != null) {
            scope.d = PlayerBarRecompose(
                data, isPlaying, index, allowed, onReplay, onReaction, onPlayStopClick, changed, defaults
            )
        }
    }

    /**
     * Unlike PlayerBar, dirty ORs every check straight into changed without first testing
     * changed's bits, so all five checks always run. The flags are playbackState 0x6, index 0x30,
     * duration 0x180, isOwn 0xc00 and onClick 0x6000.
     */
    @JvmStatic
    fun PlaybackControl(
        playbackState: PlaybackState,
        index: Int,
        duration: Int,
        isOwn: Boolean,
        onClick: () -> Unit,
        composer: p1.o_2,
        changed: Int
    ) {
        val restarted = composer.j(-2031173937)
        val dirty = changed or (if (restarted.e(playbackState.ordinal)) 4 else 2) or
            (if (restarted.e(index)) 32 else 16) or (if (restarted.e(duration)) 256 else 128) or
            (if (restarted.c(isOwn)) 2048 else 1024) or (if (restarted.I(onClick)) 16384 else 8192)
        // Same rule as PlayerBar with five parameters. With every check false and changed = 0,
        // dirty is 2+16+128+1024+8192 = 9362, which matches the masked value of 0x2493, so the
        // second argument is false.
        if (restarted.w(dirty and 1, (dirty and 0x2493) != 9362)) {
            val style = restarted.r(BubbleStyles.LocalBubbleStyle) as BubbleStyle
            // The button color comes from the style's own or other button color. It is also passed
            // as the second color of the progress bar below.
            val buttonColor: Long
            if (isOwn) {
                buttonColor = style.ownButtonColor
            } else {
                buttonColor = style.otherButtonColor
            }
            val modifier = g2.h_2.a_2.b
            val rowModifier = i0.s2_2.h(0f, 16f, 1, j3_2.d(modifier, 1.0f))
            val centerVertically = g2.b_2.a_2.k
            val rowPolicy = c3_2.a(i0.g_2.a, centerVertically, restarted, 48)
            val hash = restarted.q().hashCode()
            val locals = restarted.u()
            val materialized = g2.g_2.c(rowModifier, restarted)
            val nodeFactory = h3.g_2.a_2.b_5
            val applier = restarted.l()
            // progress stays null unless a finite ratio is found, and a null progress falls back
            // to 0.
            var progress: Float? = null
            if (applier == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            restarted.M()
            if (restarted.h()) {
                restarted.O(nodeFactory)
            } else {
                restarted.v()
            }
            // The five property setters are kept in locals so the button and progress nodes below
            // can reuse them. Those later nodes pass the hash and its updater through d0.p_2.b.
            val setMeasurePolicy = h3.g_2.a_2.f_4
            cf.a_2.d(setMeasurePolicy, rowPolicy, restarted)
            val setLocals = h3.g_2.a_2.e_4
            cf.a_2.d(setLocals, locals, restarted)
            val setHash = h3.g_2.a_2.g
            cf.a_2.d(setHash, hash, restarted)
            val updateHash = h3.g_2.a_2.h
            cf.a_2.c(restarted, updateHash)
            val setModifier = h3.g_2.a_2.d_4
            cf.a_2.d(setModifier, materialized, restarted)
            // Round clickable button holding the state icon
            val buttonModifier = a0.o0_2.c(
                a0.o_2.b(k2.l_2.a(j3_2.k(modifier, 44f), r0.g_2.a), buttonColor, n2.g2_2.a),
                false,
                null,
                null,
                onClick,
                15
            )
            // The button content is placed with g2.b_2.a_2.e, while the progress node further down
            // uses g2.b_2.a_2.d.
            val buttonPolicy = i0.p_2.d(g2.b_2.a_2.e, false)
            val buttonHash = restarted.q().hashCode()
            val buttonLocals = restarted.u()
            val buttonMaterialized = g2.g_2.c(buttonModifier, restarted)
            if (restarted.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            restarted.M()
            if (restarted.h()) {
                restarted.O(nodeFactory)
            } else {
                restarted.v()
            }
            cf.a_2.d(setMeasurePolicy, buttonPolicy, restarted)
            cf.a_2.d(setLocals, buttonLocals, restarted)
            d0.p_2.b(buttonHash, restarted, setHash, restarted, updateHash)
            cf.a_2.d(setModifier, buttonMaterialized, restarted)
            // In the Loading state, the R.raw.loader_voice animation is shown at size 24 with a
            // tint. Every other state shows a size 20 icon, chosen below.
            if (playbackState == PlaybackState.Loading) {
                restarted.Y(13126634)
                val property = i9.o0_2.I
                val tint = (restarted.r(PaletteLocals.LocalPalette) as Palette).loaderColor.hashCode()
                // The filter is built differently by SDK level: 29 and above use c5.a_2.a, while
                // older levels use PorterDuffColorFilter. Both take the SRC_ATOP mode looked up
                // through c5. If the lookup gives null, colorFilter stays null and is still passed
                // on.
                val sdk = Build.VERSION.SDK_INT
                val blendMode = c5.b_2.SRC_ATOP
                val colorFilter: ColorFilter?
                if (sdk >= 29) {
                    val mode = c5.c_2.a_2.a(blendMode)
                    if (mode != null) {
                        colorFilter = c5.a_2.a(tint, mode)
                    } else {
                        colorFilter = null
                    }
                } else {
                    val mode = c5.c_2.a(blendMode)
                    if (mode != null) {
                        colorFilter = PorterDuffColorFilter(tint, mode)
                    } else {
                        colorFilter = null
                    }
                }
                // Tint every layer of the loader animation
                val keys = arrayOf("**")
                // Each F call here is closed by a W call in reverse order. Adding or removing a
                // cached value means adding or removing both calls together.
                restarted.F(-1788530187)
                restarted.F(1613443961)
                val keysChanged = restarted.X(keys)
                var keyPath = restarted.G()
                val empty = p1.o_2.a_2.a
                if (keysChanged || keyPath === empty) {
                    keyPath = p9.e_2(*Arrays.copyOf(keys, 1))
                    restarted.x(keyPath)
                }
                val path = keyPath as p9.e_2
                restarted.W()
                restarted.F(1613444012)
                // The dynamic property depends on both the path and the filter. A change in either
                // one, such as a different palette loaderColor, rebuilds it with i9.o0_2.I.
                val propertyChanged = restarted.X(path) or restarted.X(colorFilter)
                var dynamicProperty = restarted.G()
                if (propertyChanged || dynamicProperty === empty) {
                    dynamicProperty = m9.w_2(property, path, colorFilter)
                    restarted.x(dynamicProperty)
                }
                val properties = arrayOf<m9.w_2<*>>(dynamicProperty as m9.w_2<*>)
                restarted.W()
                restarted.W()
                restarted.F(-395574495)
                // properties is a new array on every call, so it is keyed by Arrays.hashCode of
                // its contents rather than by identity. An unchanged hash keeps the stored m9.t_2.
                val propertiesHash = Arrays.hashCode(properties)
                restarted.F(34468001)
                val hashChanged = restarted.e(propertiesHash)
                var dynamicProperties = restarted.G()
                if (hashChanged || dynamicProperties === empty) {
                    dynamicProperties = m9.t_2(sm.m_2.W(properties))
                    restarted.x(dynamicProperties)
                }
                val lottieProperties = dynamicProperties as m9.t_2
                restarted.W()
                restarted.W()
                m9.i_2.a(
                    m9.e0_2.c(m9.s_2.e_2(R.raw.loader_voice), restarted).getValue(),
                    j3_2.k(modifier, 24f),
                    lottieProperties,
                    restarted,
                    1572912,
                    32768,
                    4177852
                )
                restarted.S()
            } else {
                restarted.Y(14093462)
                // The pause icon is shown only while Playing. The play icon covers every other
                // state that is not Loading.
                val icon = when (playbackState) {
                    PlaybackState.Playing -> R.drawable.icn_pause
                    else -> R.drawable.icn_play
                }
                val painter = n3.c_2.a(icon, 0, restarted)
                val iconModifier = j3_2.k(modifier, 20f)
                val accent = style.accentColor
                var tint: n2.h1_2? = n2.h1_2(accent)
                // 16 marks an unspecified color: no tint then
                if (accent == 16L) {
                    tint = null
                }
                val tintFilter: n2.u0_2?
                if (tint != null) {
                    val color = tint.a
                    tintFilter = n2.u0_2(color, 5)
                } else {
                    tintFilter = null
                }
                a0.y1_2.a(painter, null, iconModifier, null, null, 0f, tintFilter, restarted, 440, 56)
                restarted.S()
            }
            restarted.z()
            be.o2_2.a(j3_2.n(modifier, 12f), restarted)
            if (!(1.0f > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero")
            }
            // The progress column is given weight 1 with true, so it takes what the row leaves
            // after the button and the gap from be.o2_2.a.
            val weight = i0.c2_2(1.0f, true)
            val progressPolicy = i0.p_2.d(g2.b_2.a_2.d, false)
            val progressHash = restarted.q().hashCode()
            val progressLocals = restarted.u()
            val progressMaterialized = g2.g_2.c(weight, restarted)
            if (restarted.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            restarted.M()
            if (restarted.h()) {
                restarted.O(nodeFactory)
            } else {
                restarted.v()
            }
            cf.a_2.d(setMeasurePolicy, progressPolicy, restarted)
            cf.a_2.d(setLocals, progressLocals, restarted)
            d0.p_2.b(progressHash, restarted, setHash, restarted, updateHash)
            cf.a_2.d(setModifier, progressMaterialized, restarted)
            val ratio: Float
            // index is in thousandths of duration's unit, since the label below also divides it by
            // 1000. For example, index 15000 and duration 30 give 15000 / 30 / 1000 = 0.5. A
            // duration of zero or less yields 0 instead of a division.
            if (duration > 0) {
                ratio = index.toFloat() / duration / 1000
            } else {
                ratio = 0.0f
            }
            var finite: Float? = ratio
            if (!(Math.abs(ratio) <= Float.MAX_VALUE)) {
                finite = null
            }
            // A finite ratio is passed to kn.l_2.e with bounds 0 and 1. If progress stays null,
            // the fraction is 0.
            if (finite != null) {
                progress = kn.l_2.e(finite, 0.0f, 1.0f)
            }
            val fraction = progress ?: 0.0f
            restarted.Y(-2059073991)
            val accent = style.accentColor
            // This applies the same 16 rule as the icon tint. An unspecified accent falls back to
            // the e() color of the i1.f0_2.a local.
            val progressColor = if (accent == 16L) (restarted.r(i1.f0_2.a) as i1.e0_2).e() else accent
            restarted.S()
            p6_2.c(fraction, 0, 48, 16, progressColor, buttonColor, j3_2.d(modifier, 1.0f), restarted)
            // Elapsed time while playing or paused, total length otherwise
            val label = d4_2.f(
                if (be.h1_2.h(arrayOf(PlaybackState.Playing, PlaybackState.Paused)).contains(playbackState)) index / 1000 else duration
            )
            val textStyle = style.durationTextStyle
            nd_2.b(
                label, i0.i2_2.e(0f, 14f, 1, modifier), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle, restarted, 48, 0, 65532
            )
            // The first z() closes the progress node and the second closes the outer row, in that
            // order.
            restarted.z()
            restarted.z()
        } else {
            restarted.P()
        }
        // This is the same scope hand-off as in PlayerBar, passing the original changed.
        val scope = restarted.m()
        if (scope != null) {
            scope.d = PlaybackControlRecompose(playbackState, index, duration, isOwn, onClick, changed)
        }
    }

    /**
     * Measure policy that delegates to measurer. It measures the list against constraintSet, then
     * places the same list through the same measurer.
     */
    class ConstraintMeasurePolicy(
        val remeasureState: p1.f2_2,
        val measurer: k4.v_2,
        val constraintSet: k4.n_2,
        val contentState: p1.f2_2
    ) : f3.a1_2 {

        override fun f(c1_: f3.c1_2, list: List<f3.z0_2>, l: Long): f3.b1_2 {
            val placeables = LinkedHashMap<Any?, Any?>()
            // Both state reads, this one and contentState's after measuring, discard their result.
            // Only the calls themselves are made.
            remeasureState.getValue()
            val layoutDirection = c1_.getLayoutDirection()
            // The placeables map is created fresh for each call. It is shared by measurer.f and
            // the placement lambda's measurer.e, so whatever measuring leaves in it is what
            // placement sees.
            val size = measurer.f(l, layoutDirection, constraintSet, list, placeables)
            contentState.getValue()
            // Width sits in the high 32 bits, height in the low ones
            return c1_.c1((size shr 32).toInt(), (size and 0xffffffffL).toInt(), sm.w_2.b) { placementScope: f3.y1_2.a_2 ->
                measurer.e(placementScope, list, placeables)
            }
        }
    }

    /**
     * Flips a Boolean state and sets the constraint set's e to true. The stored value must be a
     * Boolean, or the cast throws ClassCastException.
     */
    class RemeasureToggle(val state: p1.f2_2, val constraintSet: k4.n_2) : () -> Unit {

        override fun invoke() {
            state.setValue(!(state.getValue() as Boolean))
            constraintSet.e = true
        }
    }

    class LayoutSemantics(val measurer: k4.v_2) : (Any?) -> Unit {

        override fun invoke(receiver: Any?) {
            // Any receiver that is not a p3.l0_2 throws ClassCastException. Otherwise it is handed
            // to k4.y_2.a together with measurer.
            k4.y_2.a(receiver as p3.l0_2, measurer)
        }
    }

    /**
     * Content block for the constrained bubble. Every input is fixed when the object is built, so
     * each invoke draws from these captured values only.
     */
    class BubbleContent(
        val contentState: p1.f2_2,
        val layoutScope: k4.k_2,
        val onHelpersChanged: Function0<*>,
        val reply: ChatItem.Reply?,
        val onReplay: (Long) -> Unit,
        val data: ChatItem.Voice,
        val style: BubbleStyle,
        val onReaction: (String) -> Unit,
        val isAllowed: Boolean,
        val playbackState: PlaybackState,
        val index: Int,
        val onPlayStopClick: (ChatItem.Voice) -> Unit
    ) : en.n_2 {

        override fun invoke(o1: Any?, o2: Any?): Any? {
            val composer = o1 as p1.o_2
            // When the low two bits of the second argument equal 2 and composer.k() returns true,
            // the body is skipped with P(). Otherwise the content is drawn.
            if (((o2 as Number).toInt() and 3) == 2 && composer.k()) {
                composer.P()
            } else {
                contentState.setValue(Unit)
                val scope = layoutScope
                scope.d()
                composer.Y(-1918957476)
                val refsScope = scope.c().`this$0`
                val playerRef = refsScope.b()
                val reactionsRef = refsScope.b()
                val replyRef = refsScope.b()
                val modifier = g2.h_2.a_2.b
                val reply = reply
                val empty = p1.o_2.a_2.a
                if (reply != null) {
                    composer.Y(-1918913767)
                    // These constraints capture nothing but their parameter, so they are built
                    // only when G() returned the empty marker and are reused afterwards. They set
                    // top to the parent's d with 10, start and end to the parent's c and e, and a
                    // spread width.
                    var replyConstraints = composer.G()
                    if (replyConstraints === empty) {
                        val constraints: (k4.c_2) -> Unit = { c ->
                            val top = c.e
                            val parent = c.c
                            k4.t_2.b(top, parent.d, 10f, 4)
                            k4.z_2.b(c.d, parent.c, 0.0f, 6)
                            k4.z_2.b(c.f, parent.e, 0.0f, 6)
                            c.b(k4.r_2(null, "spread"))
                        }
                        replyConstraints = constraints
                        composer.x(replyConstraints)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val replyModifier = k4.k_2.a(modifier, replyRef, replyConstraints as (k4.c_2) -> Unit)
                    ReplyQuote.render(reply, replyModifier, onReplay, composer, 0, 0)
                } else {
                    // This branch opens a group with nothing inside, so S() below closes a group
                    // in both branches. The reactions else branch uses the same key.
                    composer.Y(-1923028335)
                }
                composer.S()
                // The player goes below the reply when there is one
                val refsChanged = composer.X(reply) or composer.X(replyRef)
                // The lambda captures reply and replyRef, so it is rebuilt when either check
                // reports true. With no reply, top links to the parent's d; otherwise it links to
                // replyRef.f. Start always links to the parent's c.
                var playerConstraints = composer.G()
                if (refsChanged || playerConstraints === empty) {
                    val constraints: (k4.c_2) -> Unit = { c ->
                        val parent = c.c
                        val top = c.e
                        if (reply == null) {
                            k4.t_2.b(top, parent.d, 0.0f, 6)
                        } else {
                            k4.t_2.b(top, replyRef.f, 0.0f, 6)
                        }
                        k4.z_2.b(c.d, parent.c, 0.0f, 6)
                    }
                    playerConstraints = constraints
                    composer.x(playerConstraints)
                }
                @Suppress("UNCHECKED_CAST")
                val playerModifier = k4.k_2.a(modifier, playerRef, playerConstraints as (k4.c_2) -> Unit)
                val boxPolicy = i0.p_2.d(g2.b_2.a_2.a, false)
                val hash = composer.q().hashCode()
                val locals = composer.u()
                val materialized = g2.g_2.c(playerModifier, composer)
                val nodeFactory = h3.g_2.a_2.b_5
                if (composer.l() == null) {
                    p1.j_2.c()
                    throw NullPointerException()
                }
                composer.M()
                if (composer.h()) {
                    composer.O(nodeFactory)
                } else {
                    composer.v()
                }
                cf.a_2.d(h3.g_2.a_2.f_4, boxPolicy, composer)
                cf.a_2.d(h3.g_2.a_2.e_4, locals, composer)
                cf.a_2.d(h3.g_2.a_2.g, hash, composer)
                cf.a_2.c(composer, h3.g_2.a_2.h)
                cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
                val voice = data
                val duration = voice.duration
                val message = voice.message
                val own = message.isOwn
                val onClick = onPlayStopClick
                // The click handler captures onPlayStopClick and voice and is rebuilt when either
                // check reports true. PlaybackControl therefore calls onPlayStopClick with this
                // exact voice item.
                val clickChanged = composer.X(onClick) or composer.I(voice)
                var clickHandler = composer.G()
                if (clickChanged || clickHandler === empty) {
                    val handler: () -> Unit = { onClick(voice) }
                    clickHandler = handler
                    composer.x(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                PlayerScreen.PlaybackControl(playbackState, index, duration, own, clickHandler as () -> Unit, composer, 0)
                val date = message.date
                val status = message.status
                val padding = 8f
                // The time label sits in the player box, aligned with g2.b_2.a_2.i on a modifier
                // that has 8 applied. The same 8 is reused for the reactions row.
                val paddedModifier = i0.s2_2.h(0.0f, padding, 1, modifier)
                val bottomEnd = g2.b_2.a_2.i
                val timeModifier = i0.v_2.a.a(paddedModifier, bottomEnd)
                val style = style
                MessageBubble.renderTime(
                    date, null, status, timeModifier, style.timeColor, null, BubbleStyles.timeStyle(style, composer),
                    composer, 48, 32
                )
                composer.z()
                // Reactions appear only when the list is non-empty. They are linked below
                // playerRef.f and spread between the parent's c and e, and their constraints are
                // rebuilt when X(playerRef) reports true. The flag after the list is the inverse
                // of isOwn, and isAllowed is passed through unchanged.
                if (message.reactions.isNotEmpty()) {
                    composer.Y(1185089669)
                    val refChanged = composer.X(playerRef)
                    var reactionsConstraints = composer.G()
                    if (refChanged || reactionsConstraints === empty) {
                        val constraints: (k4.c_2) -> Unit = { c ->
                            k4.t_2.b(c.e, playerRef.f, 0.0f, 6)
                            val start = c.d
                            val parent = c.c
                            k4.z_2.b(start, parent.c, 0.0f, 6)
                            k4.z_2.b(c.f, parent.e, 0.0f, 6)
                            c.b(k4.r_2(null, "spread"))
                        }
                        reactionsConstraints = constraints
                        composer.x(reactionsConstraints)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ReactionsRow.render(
                        i0.s2_2.j(
                            k4.k_2.a(modifier, reactionsRef, reactionsConstraints as (k4.c_2) -> Unit),
                            0.0f, 0.0f, 0.0f, padding, 7
                        ),
                        message.reactions,
                        !message.isOwn,
                        style,
                        onReaction,
                        false,
                        isAllowed,
                        0.0f,
                        0.0f,
                        composer,
                        0,
                        416
                    )
                } else {
                    composer.Y(-1923028335)
                }
                composer.S()
                // The second S() closes the Y(-1918957476) group that was opened before the refs
                // were taken.
                composer.S()
            }
            return Unit
        }
    }
}
