package app.dialog

import yads.tq3

// Returns the header text for the given kind of target.
class HeaderTextSupplier(
    val kind: Int,
    val target: Any,
) : Function0<Any> {
    /**
     * Kind 0 expects a NotFriendDialog; any other kind expects tq3.
     */
    override operator fun invoke(): Any = when (this.kind) {
        // Throws if HEADER_ARG is missing from the dialog arguments.
        0 -> (this.target as NotFriendDialog).requireArguments().getString("HEADER_ARG")!!
        else -> tq3.o8(this.target as tq3)
    }
}
