/*
 * Renders the two content slots of a call history row, chosen by mode. Mode 0 takes a
 * CallHistoryWithProfileData and lays out a row with an incoming or outgoing call icon, a gap and
 * the call date. Any other mode takes a ProfileItemState and shows ProfileItemContent for it. The
 * payload type must match the mode, because each branch casts it directly and a mismatch throws
 * ClassCastException. CallsFragment builds mode 0 for its item content slot.
 */
package app.calls

import app.flow.y1_2
import app.util.o2_2
import i0.c3_2
import i0.j3_2
import app.ui2.nd_2
import org.joda.time.DateTime
import outlines.stringResourceGroup
import profileitem.ProfileItemState
import profileitemrow.ProfileItemContent
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.CallHistoryData
import ru.dalmenix.search2.data.CallHistoryWithProfileData

class CallHistoryItemContent(
    val mode: Int,
    val payload: Any
) : en.o_2<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (this.mode) {
            0 -> {
                val data = payload as CallHistoryWithProfileData
                val composer = second as p1.o_2
                val changed = third as Int
                // 0x11 keeps bits 1 and 16, and the row is built unless exactly 16 remains:
                // changed 16 goes to P, while changed 0 or 17 builds the row.
                if (composer.w(changed and 1, (changed and 0x11) != 16)) {
                    // Row with the call direction icon and the call date
                    val rowPolicy = c3_2.a(i0.g_2.a, g2.b_2.a_2.k, composer, 48)
                    val compositeKeyHash = composer.q().hashCode()
                    val localMap = composer.u()
                    val modifierCompanion = g2.h_2.a_2.b
                    val modifier = g2.g_2.c(modifierCompanion, composer)
                    val constructor = h3.g_2.a_2.b_5
                    // When l returns null, p1.j_2.c() runs and a NullPointerException is then
                    // thrown, so none of the steps below run without a non-null result.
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
                    cf.a_2.d(h3.g_2.a_2.f_4, rowPolicy, composer)
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                    cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
                    cf.a_2.c(composer, h3.g_2.a_2.h)
                    cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer)
                    val iconModifier = j3_2.k(modifierCompanion, 12)
                    // This when has no else branch, so a new value added to CallHistoryData.Direct
                    // stops this expression from compiling until it is given an icon.
                    val icon = when (data.callHistoryData.direct) {
                        CallHistoryData.Direct.Out -> R.drawable.ic_16_outgoing_call
                        CallHistoryData.Direct.In -> R.drawable.ic_16_incoming_call
                    }
                    y1_2.a(n3.c_2.a(icon, 0, composer), null, iconModifier, null, null, 0.0f, null, composer, 440, 120)
                    o2_2.a(j3_2.n(modifierCompanion, 5), composer)
                    val text: String
                    // A call dated strictly before one year ago shows the R.string.dateTimeYear
                    // text. A newer call uses the Joda pattern, so a call on 5 March at 14:07
                    // reads "5 March 14:07", with the month name in the default locale.
                    if (data.callHistoryData.dateTime.compareTo(DateTime.now().minusYears(1)) < 0) {
                        text = stringResourceGroup(composer, 1103847260, R.string.dateTimeYear, composer)
                    } else {
                        composer.Y(1103945964)
                        composer.S()
                        text = data.callHistoryData.dateTime.toString("d MMMM H:mm")
                    }
                    nd_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    composer.z()
                } else {
                    composer.P()
                }
                return Unit
            }
            else -> {
                val state = payload as ProfileItemState
                val composer = second as p1.o_2
                val changed = third as Int
                // This uses the same 0x11 test as mode 0: only a changed value whose masked bits
                // equal 16 goes to P.
                if (composer.w(changed and 1, (changed and 0x11) != 16)) {
                    ProfileItemContent(state, false, false, false, false, false, false, null, composer, 24576, 494)
                } else {
                    composer.P()
                }
                return Unit
            }
        }
    }
}
