/*
 * Draws the chat bubble for a call message. CallBubble folds comparison results for each parameter
 * into a bitmask built from changes, and when t.w accepts that mask it lays out an optional
 * ErrorIcon. After it comes a MessageFrame whose color follows the call status and whose content
 * is a ChatCallBubble holding the three call callbacks. Finally, if t.m() returns an object, a
 * ButtonContent built from the same arguments is stored in its d field.
 */
package chat.ui

import app.ui.chat.MessageFrame
import ui.text.w0_2
import app.reflect.ChatLoader
import chat.atoms.ErrorIcon
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.MessageData
import kotlin.NoWhenBranchMatchedException

fun CallBubble(
    data: ChatLoader.CallData,
    isAllowed: Boolean,
    isEnabled: Boolean,
    onForbidCall: () -> Unit,
    onAllowCall: () -> Unit,
    onCall: () -> Unit,
    compose: p1.o_2?,
    changes: Int
) {
    val messageData = data.message
    val t = compose!!.j(471576701)
    // Each parameter owns a two-bit slot in changes: data 6, isAllowed 48, isEnabled 384,
    // onForbidCall 3072, onAllowCall 24576 and onCall 196608. A slot that is still zero gets its
    // higher bit when t.I or t.c returns true and its lower bit otherwise.
    val i = if ((changes and 6) == 0) (if (t.I(data)) 4 else 2) or changes else changes
    // The isEnabled bits, 256 or 128, are ORed in without first testing changes against 384.
    val i3 =
        (if ((changes and 48) == 0) i or (if (t.c(isAllowed)) 32 else 16) else i) or (if (t.c(
                isEnabled
            )
        ) 256 else 128)
    val i5 = if ((changes and 3072) == 0) i3 or (if (t.I(onForbidCall)) 2048 else 1024) else i3
    val i6 = if ((changes and 24576) == 0) i5 or (if (t.I(onAllowCall)) 16384 else 8192) else i5
    val i7 = if ((changes and 196608) == 0) i6 or (if (t.I(onCall)) 131072 else 65536) else i6
    // Example: with changes 0 and every check false, i7 = 2|16|128|1024|8192|65536 = 74898. Masked
    // with 74899 that still equals 74898, so the second argument is false, and i7 and 1 is 0.
    if (t.w(i7 and 1, (i7 and 74899) != 74898)) {
        val b = g2.h_2.a_2.b
        val h = i0.s2_2.h(
            14,
            0.0F,
            2,
            i0.j3_2.d(b, 1.0F)
        )
        // Outgoing messages take i0.g_2.b and incoming ones take i0.g_2.a.
        val e3 = i0.c3_2.a(
            if (messageData.isOutgoing) i0.g_2.b else i0.g_2.a,
            g2.b_2.a_2.k,
            t,
            48
        )
        val hashCode = java.lang.Long.hashCode(t.q())
        val y2 = t.u()
        val h1 = g2.g_2.c(h, t)
        val b5 = h3.g_2.a_2.b_5
        // When t.l() is null, p1.j_2.c() runs and a NullPointerException is then thrown.
        if (t.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        t.M()
        if (t.h()) {
            t.O(b5)
        } else {
            t.v()
        }
        cf.a_2.d(h3.g_2.a_2.f_4, e3, t)
        cf.a_2.d(h3.g_2.a_2.e_4, y2, t)
        cf.a_2.d(h3.g_2.a_2.g, hashCode, t)
        cf.a_2.c(t, h3.g_2.a_2.h)
        cf.a_2.d(h3.g_2.a_2.d_4, h1, t)
        // The icon and the w0_2.b call with 12 appear only in the hasError group; the other group
        // is opened and closed empty.
        if (messageData.hasError) {
            t.Y(1547107951)
            ErrorIcon(null, t, 0)
            w0_2.b(b, 12, t)
            t.S()
        } else {
            t.Y(1545035105)
            t.S()
        }
        val j2 = t.r(ChatStyles2) as ChatStyles
        val callStatus = data.callStatus
        // Forbid gives red and Wait gives blue. Allow gives green for outgoing messages and blue
        // for incoming ones. Any other status throws NoWhenBranchMatchedException.
        val i8 =
            if (callStatus != MessageData.CallStatus.Allow) if (callStatus == MessageData.CallStatus.Forbid) R.color.tabor_chat_bubble_red_color else if (callStatus == MessageData.CallStatus.Wait) R.color.tabor_chat_bubble_blue_color else throw NoWhenBranchMatchedException() else if (!messageData.isOutgoing) R.color.tabor_chat_bubble_blue_color else R.color.tabor_chat_bubble_green_color
        MessageFrame(
            n3.a_2.a(i8, t),
            0.0f,
            0L,
            z1.i_2.c(
                -25023732,
                t,
                ChatCallBubble(
                    data,
                    j2,
                    isEnabled,
                    isAllowed,
                    onForbidCall,
                    onAllowCall,
                    onCall
                )
            ),
            t,
            3072,
            6
        )
        t.z()
    } else {
        t.P()
    }
    // ButtonContent receives the original changes, not i7, together with the same arguments.
    val y3 = t.m()
    if (y3 != null) {
        y3.d = ButtonContent(
            data,
            isAllowed,
            isEnabled,
            onForbidCall,
            onAllowCall,
            onCall,
            changes
        )
    }
}
