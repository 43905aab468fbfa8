/*
 * Builds the profile header plate and two small text lines. ProfileHeaderPlate fills a full-width
 * box with HeaderBackground, an AvatarBackground keyed by the avatar, and a centered column of
 * ProfileHeaderContent in the theme's headerContent color. HeaderBackground keeps a visible flag
 * that starts false and is set true by backgroundShowEffect, and its alpha animates toward the
 * matching target. LastVisitText turns a date into a gender-specific phrase, and ZodiacText shows
 * a zodiac name from a string array. Each function ends by handing scope.d an object built from
 * its own arguments and the original changed value whenever m() returns a scope.
 */
package app.profile.ui

import android.content.Context
import app.profile.plates.AvatarBackground
import app.ui.calling.AppColors
import app.ui.calling.ThemeLocals
import app.ui.calling.ThemeTypography
import app.ui2.nd_2
import k10.AvatarState
import l2.o0_2
import org.joda.time.DateTime
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.enums.Zodiac
import app.saver.b3_2
import app.calls.service.RelativeTimeFormatter
import zz.UserProfile

fun HeaderBackground(
    shape: r0.f_2,
    modifier: g2.h_2,
    parentComposer: p1.o_2,
    changed: Int
) {
    val composer = parentComposer.j(-1708155312)
    val dirty = (if (composer.X(shape)) 4 else 2) or changed or (if (composer.X(modifier)) 32 else 16)
    if (composer.w(dirty and 1, (dirty and 0x13) != 18)) {
        // visible is created once, starting false: a new state is made and passed to x only while
        // the slot value equals the empty marker p1.o_2.a_2.a.
        var rememberedVisible = composer.G()
        val empty = p1.o_2.a_2.a
        if (rememberedVisible === empty) {
            rememberedVisible = f3.y0_2.g(false)
            composer.x(rememberedVisible)
        }
        val visible = rememberedVisible as p1.f2_2<Boolean>
        var rememberedEffect = composer.G()
        if (rememberedEffect === empty) {
            // The effect is likewise built once. Its only action is to set visible to true, which
            // moves the alpha target below from 0.0f to 1.0f.
            rememberedEffect = backgroundShowEffect(visible)
            composer.x(rememberedEffect)
        }
        p1.s0_2.e(rememberedEffect as suspend zp.f0_2.() -> Unit, Unit, composer)
        val alpha = y.h_2.b(
            if (visible.value) 1.0f else 0.0f,
            y.n_2.d(250, 0, null, 6),
            "HeaderPlateBackgroundAlpha",
            null,
            composer,
            3120,
            20
        )
        // The layer callback is rebuilt whenever X(alpha) is true or the slot is still empty. As
        // ProfileCallback kind 0, it reads alpha.value and passes it as a Float to D on the layer.
        val alphaChanged = composer.X(alpha)
        var rememberedLayer = composer.G()
        if (alphaChanged || rememberedLayer === empty) {
            rememberedLayer = ProfileCallback(0, alpha)
            composer.x(rememberedLayer)
        }
        i0.p_2.a(
            a0.o_2.b(
                n2.r1_2.a(modifier, rememberedLayer as n2.s1_2.() -> Unit),
                (composer.r(ThemeLocals.localColors) as AppColors).headerBackground,
                shape
            ),
            composer,
            0
        )
    } else {
        composer.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.d = HeaderBackgroundUpdate(shape, modifier, changed)
    }
}

fun ProfileHeaderPlate(
    profile: UserProfile,
    avatar: AvatarState?,
    onSetAvatar: () -> Unit,
    onOpenAvatar: () -> Unit,
    onSetStatus: () -> Unit,
    onOpenStatus: () -> Unit,
    parentComposer: p1.o_2,
    changed: Int
) {
    val composer = parentComposer.j(-2074775836)
    // dirty packs three bits per argument: profile 2/4, avatar 16/32, onSetAvatar 128/256,
    // onOpenAvatar 1024/2048, onSetStatus 8192/16384 and onOpenStatus 65536/131072. profile and
    // avatar are always checked. Each callback is checked only when changed leaves its group
    // clear; for example, changed = 0x180 skips the onSetAvatar check.
    var dirty = (if (composer.X(profile)) 4 else 2) or changed or (if (composer.I(avatar)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.I(onSetAvatar)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.I(onOpenAvatar)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.I(onSetStatus)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.I(onOpenStatus)) 131072 else 65536)
    }
    // 0x12493 keeps bit 1 and the lower bit of every group. 74898 is 2 + 16 + 128 + 1024 + 8192 +
    // 65536, so the second argument is false only when all six groups hold their lower value and
    // bit 1 is clear.
    if (composer.w(dirty and 1, (0x12493 and dirty) != 74898)) {
        val spacing = 16f
        val shape = r0.g_2.d(0.0f, 0.0f, spacing, spacing, 3)
        val modifierCompanion = g2.h_2.a_2.b
        val boxModifier = i0.j3_2.d(modifierCompanion, 1.0f)
        val boxPolicy = i0.p_2.d(g2.b_2.a_2.a, false)
        val boxHash = composer.q().hashCode()
        val boxLocals = composer.u()
        val boxMaterialized = g2.g_2.c(boxModifier, composer)
        val constructor = h3.g_2.a_2.b_5
        // A null from l() ends this call with a NullPointerException right after p1.j_2.c().
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(constructor)
        } else {
            composer.v()
        }
        val setMeasurePolicy = h3.g_2.a_2.f_4
        // The box receives its measure policy, locals, hash and modifier in this order. The column
        // below repeats the sequence with its own values.
        cf.a_2.d(setMeasurePolicy, boxPolicy, composer)
        val setLocals = h3.g_2.a_2.e_4
        cf.a_2.d(setLocals, boxLocals, composer)
        val setHash = h3.g_2.a_2.g
        cf.a_2.d(setHash, boxHash, composer)
        val setHashIfNeeded = h3.g_2.a_2.h
        cf.a_2.c(composer, setHashIfNeeded)
        val setModifier = h3.g_2.a_2.d_4
        cf.a_2.d(setModifier, boxMaterialized, composer)
        val boxScope = i0.v_2.a
        // The box's children come in a fixed order: background, avatar image, then the column with
        // the header content.
        HeaderBackground(shape, boxScope.f(), composer, 0)
        val avatarImage = if (avatar != null) avatar.bitmap else null
        val avatarModifier = boxScope.f()
        // The background image is keyed by the avatar model, or by the bitmap when there is no model.
        val avatarKey = if (avatar != null) {
            val image = avatar.bitmap
            val model = avatar.model
            // A bitmap with no model gives Pair(bitmap, true), an avatar with neither gives
            // Pair(null, false), and a null avatar gives a null key.
            Pair(model ?: image, image != null)
        } else {
            null
        }
        AvatarBackground(avatarImage, shape, avatarModifier, avatarKey, composer, 0)
        val columnModifier = i0.s2_2.h(
            spacing,
            0.0f,
            2,
            i0.s2_2.j(d0.f_2.d(i0.j3_2.d(modifierCompanion, 1.0f), composer), 0.0f, 0.0f, 0.0f, spacing, 7)
        )
        val centerHorizontally = g2.b_2.a_2.n
        val columnPolicy = i0.c0_2.a(i0.g_2.c, centerHorizontally, composer, 48)
        val columnHash = composer.q().hashCode()
        val columnLocals = composer.u()
        val columnMaterialized = g2.g_2.c(columnModifier, composer)
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(constructor)
        } else {
            composer.v()
        }
        cf.a_2.d(setMeasurePolicy, columnPolicy, composer)
        cf.a_2.d(setLocals, columnLocals, composer)
        d0.p_2.b(columnHash, composer, setHash, composer, setHashIfNeeded)
        cf.a_2.d(setModifier, columnMaterialized, composer)
        val contentColorLocal = i1.s0_2.a_5
        // headerContent and an alpha of 1.0f are provided together to ProfileHeaderContent, which
        // receives all six plate arguments.
        val contentColor = i1.ua_2.a((composer.r(ThemeLocals.localColors) as AppColors).headerContent, contentColorLocal)
        val contentAlpha = i1.r0_2.a.a(1.0f)
        p1.b0_2.b(
            arrayOf(contentColor, contentAlpha),
            z1.i_2.c(
                2002466216,
                composer,
                ProfileHeaderContent(profile, avatar, onSetAvatar, onOpenAvatar, onSetStatus, onOpenStatus)
            ),
            composer,
            56
        )
        composer.z()
        composer.z()
    } else {
        composer.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.d = ProfileHeaderPlateUpdate(profile, avatar, onSetAvatar, onOpenAvatar, onSetStatus, onOpenStatus, changed)
    }
}

fun LastVisitText(
    gender: Gender,
    date: DateTime,
    parentComposer: p1.o_2,
    changed: Int
) {
    val composer = parentComposer.j(-1110042480)
    val dirty = (if (composer.e(gender.ordinal)) 4 else 2) or changed or (if (composer.I(date)) 32 else 16)
    if (composer.w(dirty and 1, (dirty and 0x13) != 18)) {
        // Only Male and Female have a phrase. Any other gender stores LastVisitTextEarlyUpdate on
        // the scope and returns before anything is drawn.
        val textId = when (gender) {
            Gender.Male -> R.string.lastVisitMaleDescription
            Gender.Female -> R.string.lastVisitFemaleDescription
            else -> null
        }
        if (textId == null) {
            val scope = composer.m()
            if (scope != null) {
                scope.d = LastVisitTextEarlyUpdate(gender, date, changed)
            }
            return
        }
        val context = composer.r(i3.s0_2.b_5) as Context
        // The formatted date is recomputed only when X(date) is true or the slot is empty, each
        // time with a new RelativeTimeFormatter built on the Context read from the composer.
        val dateChanged = composer.X(date)
        var rememberedText = composer.G()
        if (dateChanged || rememberedText === p1.o_2.a_2.a) {
            val formatter = RelativeTimeFormatter(context)
            formatter.date = date
            rememberedText = formatter.format()
            composer.x(rememberedText)
        }
        val text = rememberedText as String?
        val boxModifier = i0.j3_2.e(i0.j3_2.d(g2.h_2.a_2.b, 1.0f), 56f)
        val boxPolicy = i0.p_2.d(g2.b_2.a_2.e, false)
        val boxHash = composer.q().hashCode()
        val boxLocals = composer.u()
        val boxMaterialized = g2.g_2.c(boxModifier, composer)
        val constructor = h3.g_2.a_2.b_5
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(constructor)
        } else {
            composer.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, boxPolicy, composer)
        cf.a_2.d(h3.g_2.a_2.e_4, boxLocals, composer)
        cf.a_2.d(h3.g_2.a_2.g, boxHash, composer)
        cf.a_2.c(composer, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, boxMaterialized, composer)
        // The gender's string takes the formatted date as its only format argument and is drawn in
        // body1 adjusted by e4.d_2.P(14f).
        nd_2.b(
            o0_2.h(textId, arrayOf<Any>(text!!), composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            b3_2.a(
                (composer.r(ThemeLocals.localTypography) as ThemeTypography).body1, 0L,
                (composer.r(i3.j2_2.h_4) as e4.d_2).P(14f), null, null, null, 0L, 0, 0L, null, null, 16777213
            ),
            composer, 0, 0, 65534
        )
        composer.z()
    } else {
        composer.P()
    }
    val scope = composer.m()
    if (scope == null) {
        return
    }
    scope.d = LastVisitTextUpdate(gender, date, changed)
}

fun ZodiacText(
    zodiac: Zodiac,
    parentComposer: p1.o_2,
    changed: Int
) {
    val composer = parentComposer.j(1280187642)
    // With one argument, dirty uses only bits 1, 2 and 4. That is why the mask is 3 against 2, and
    // why zodiacChanged tests 0xe against 4.
    val dirty = (if (composer.e(zodiac.ordinal)) 4 else 2) or changed
    if (composer.w(dirty and 1, (dirty and 3) != 2)) {
        val zodiacList = o0_2.f(R.array.profile_info_zodiac, composer)
        val zodiacChanged = (dirty and 0xe) == 4
        var rememberedName = composer.G()
        if (zodiacChanged || rememberedName === p1.o_2.a_2.a) {
            // The array order differs from the enum: index 0 is Unknown, 1 is Capricorn, and 2 to
            // 12 run from Aquarius to Sagittarus. The array therefore needs at least 13 entries;
            // for example, Zodiac.Leo reads index 8.
            rememberedName = when (zodiac) {
                Zodiac.Unknown -> zodiacList[0]
                Zodiac.Aquarius -> zodiacList[2]
                Zodiac.Fish -> zodiacList[3]
                Zodiac.Aries -> zodiacList[4]
                Zodiac.Taurus -> zodiacList[5]
                Zodiac.Gemini -> zodiacList[6]
                Zodiac.Cancer -> zodiacList[7]
                Zodiac.Leo -> zodiacList[8]
                Zodiac.Virgo -> zodiacList[9]
                Zodiac.Balance -> zodiacList[10]
                Zodiac.Scorpio -> zodiacList[11]
                Zodiac.Sagittarus -> zodiacList[12]
                Zodiac.Capricorn -> zodiacList[1]
            }
            composer.x(rememberedName)
        }
        // The name goes to p1.q_2.b between "(" and ")", and the text uses the same body1
        // adjustment as LastVisitText.
        nd_2.b(
            p1.q_2.b("(", rememberedName as String, ")"), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            b3_2.a(
                (composer.r(ThemeLocals.localTypography) as ThemeTypography).body1, 0L,
                (composer.r(i3.j2_2.h_4) as e4.d_2).P(14f), null, null, null, 0L, 0, 0L, null, null, 16777213
            ),
            composer, 0, 0, 65534
        )
    } else {
        composer.P()
    }
    val scope = composer.m()
    if (scope != null) {
        scope.d = ZodiacTextUpdate(zodiac, changed)
    }
}

// Offline for more than 30 seconds, so the last visit time is worth showing.
fun UserProfile.isLongOffline(): Boolean =
    !isOwnProfile && status == OnlineStatus.Offline && lastSeen?.plusSeconds(30)?.isBeforeNow ?: false
