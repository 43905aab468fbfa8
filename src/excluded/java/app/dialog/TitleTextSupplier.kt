package app.dialog

import yads.tq3

// Returns the title text for the given kind of target.
class TitleTextSupplier(
    val kind: Int,
    val target: Any,
) : Function0<Any> {
    override operator fun invoke(): Any = when (this.kind) {
        // Throws if TITLE_ARG is missing from the dialog arguments.
        0 -> (this.target as NotFriendDialog).requireArguments().getString("TITLE_ARG")!!
        else -> tq3.g8(this.target as tq3)
    }
}
