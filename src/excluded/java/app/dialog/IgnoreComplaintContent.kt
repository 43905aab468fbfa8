/*
 * Composable lambda that draws the body of the ignore-or-complain dialog. It shows two checkboxes
 * tied to the fragment's ignoreChecked and complaintChecked states, followed by a column that
 * holds an accept button and a cancel button. Each click callback is read back from composer.G and
 * is rebuilt and passed to composer.x only when composer.I(dialog) is true or the read value is
 * the empty marker p1.o_2.a_2.a. In every other case the earlier instance is reused. The accept
 * button is enabled only while both the fragment's acceptAllowed and the passed enabledState are
 * true. Accept calls setResultOk and cancel calls dismiss.
 */
package app.dialog

import android.os.BaseBundle
import buttons.FilledButton
import buttons.OutlineButton
import ru.dalmenix.search.R

class IgnoreComplaintContent(
    dialog: IgnoreComplaintDialogFragment,
    enabledState: p1.f2_2<Boolean>,
) : (i0.f0_2, p1.o_2, Int) -> Unit {

    @JvmField
    val dialog: IgnoreComplaintDialogFragment = dialog

    @JvmField
    val enabledState: p1.w4_2<Boolean> = enabledState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: i0.f0_2, composer: p1.o_2, changed: Int) {
        // The body runs only when composer.w returns true; otherwise only composer.P is called.
        // For changed = 17 the arguments are 1 and true, and for changed = 16 they are 0 and
        // false.
        if (composer.w(changed and 1, (changed and 0x11) != 16)) {
            val modifier = g2.h_2.a_2.b
            be.o2_2.a(i0.j3_2.e(modifier, 12), composer)

            val ignoreChecked = dialog.ignoreChecked.value
            val ignoreLabel = l2.o0_2.g(R.string.ignore_complaint_dialog_ignore_checkbox, composer)
            val arguments: BaseBundle? = dialog.arguments
            // When the arguments or the key are missing, an empty string is used, so the ignore
            // text is still formatted with one argument.
            val username = arguments?.getString("USERNAME_EXTRA") ?: ""
            val ignoreText = l2.o0_2.h(
                R.string.ignore_complaint_dialog_ignore_text,
                arrayOf<Any>(username),
                composer,
            )
            val dialogChanged = composer.I(dialog)
            var onIgnoreChange: Any? = composer.G()
            val empty = p1.o_2.a_2.a
            // When neither condition holds, the lambda cached on an earlier pass is passed to the
            // checkbox unchanged.
            if (dialogChanged || onIgnoreChange === empty) {
                onIgnoreChange = { checked: Boolean -> dialog.ignoreChecked.value = checked }
                composer.x(onIgnoreChange)
            }
            dialog.CheckboxItem(ignoreChecked, ignoreLabel, ignoreText, onIgnoreChange as (Boolean) -> Unit, composer, 0)
            be.o2_2.a(i0.j3_2.e(modifier, 4), composer)

            val complaintChecked = dialog.complaintChecked.value
            val complaintLabel = l2.o0_2.g(R.string.ignore_complaint_dialog_complaint_checkbox, composer)
            val complaintText = l2.o0_2.g(R.string.ignore_complaint_dialog_complaint_description, composer)
            val dialogChanged1 = composer.I(dialog)
            var onComplaintChange: Any? = composer.G()
            if (dialogChanged1 || onComplaintChange === empty) {
                onComplaintChange = { checked: Boolean -> dialog.complaintChecked.value = checked }
                composer.x(onComplaintChange)
            }
            dialog.CheckboxItem(
                complaintChecked,
                complaintLabel,
                complaintText,
                onComplaintChange as (Boolean) -> Unit,
                composer,
                0,
            )

            // Column holding the accept and cancel buttons
            val columnModifier = o2.e_2.a(modifier, 22, composer, modifier, 1.0F)
            val measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer, 48)
            val compositeKeyHash = composer.q().hashCode()
            val localMap = composer.u()
            val materialized = g2.g_2.c(columnModifier, composer)
            val constructor = h3.g_2.a_2.b_5
            // A null from composer.l leads to p1.j_2.c and then to a NullPointerException, so the
            // column below is never built in that case.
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
            // These five calls come after the branch on composer.h and before either button is
            // emitted.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
            cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
            cf.a_2.c(composer, h3.g_2.a_2.h)
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)

            val acceptText = l2.o0_2.g(R.string.ignore_complaint_dialog_accept, composer)
            // Both flags are read on every pass, so a change to either one decides whether accept
            // can be clicked.
            val acceptEnabled = dialog.acceptAllowed.value && enabledState.value
            val dialogChanged2 = composer.I(dialog)
            var onAccept: Any? = composer.G()
            if (dialogChanged2 || onAccept === empty) {
                val reference = dialog::setResultOk
                composer.x(reference)
                onAccept = reference
            }
            FilledButton(acceptText, null, null, acceptEnabled, false, null, onAccept as () -> Unit, composer, 0, 54)

            val cancelText = hs.p0_2.b(modifier, 8, composer, R.string.ignore_complaint_dialog_cancel, composer)
            val dialogChanged3 = composer.I(dialog)
            var onCancel: Any? = composer.G()
            if (dialogChanged3 || onCancel === empty) {
                val reference = dialog::dismiss
                composer.x(reference)
                onCancel = reference
            }
            OutlineButton(0, 6, null, cancelText, onCancel as () -> Unit, composer, false)
            // Placed after both buttons, so they sit between composer.M and this call.
            composer.z()
        } else {
            composer.P()
        }
    }
}
