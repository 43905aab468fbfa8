/*
 * Two-argument callback whose behavior depends on the constructor that built it. Built from a
 * dialog, it calls the dialog's Content with the first argument as the composer. Built from a
 * hint, it tests the hint against the prepend and append holders; each holder that passes k2.z_2.b
 * stores the hint in its a and passes it to b.a.
 */
package app.dialog

class HintPairHandler private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : (Any?, Any?) -> Unit {

    constructor(dialog: IgnoreComplaintDialogFragment, changed: Int) : this(0, dialog)

    constructor(hint: y6.e5_2) : this(1, hint)

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // Recomposes the dialog content
                val dialog = target as IgnoreComplaintDialogFragment
                dialog.Content(n1.w0_2.b(1), first as p1.o_2)
            }

            else -> {
                val hint = target as y6.e5_2
                val prependHint = first as y6.t0_2.a_2
                val appendHint = second as y6.t0_2.a_2
                // The two sides are checked independently, so a single hint can update both
                // holders.
                if (k2.z_2.b(hint, prependHint.a, y6.i1_2.PREPEND)) {
                    prependHint.a = hint
                    prependHint.b.a(hint)
                }
                if (k2.z_2.b(hint, appendHint.a, y6.i1_2.APPEND)) {
                    appendHint.a = hint
                    appendHint.b.a(hint)
                }
            }
        }
    }
}
