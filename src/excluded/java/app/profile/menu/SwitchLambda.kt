package app.profile.menu

class SwitchLambda(private val framentInstanceField: UserProfileFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Clears the sending flag before dispatching SaveNote with the entered text.
        framentInstanceField.isSending.value = false
        framentInstanceField.viewModel.handle(UserProfileViewModel.Action.SaveNote(text))
    }
}

class PositionedCallback(private val boundsState: j1.u_2) : (f3.z_2) -> Unit {
    override fun invoke(layoutCoordinates: f3.z_2) {
        val coordinates = layoutCoordinates.O()!!
        val size = coordinates.a()
        val position = coordinates.F(0L)
        // Position is packed as two floats (x in the high bits, y in the low bits); round each to whole pixels
        val x = gn.a_2.b(java.lang.Float.intBitsToFloat((position shr 32).toInt()))
        // Rounded x goes into the high 32 bits and rounded y into the low 32, e.g. (3, 5) packs to
        // 0x0000000300000005. The y mask keeps a negative y from overwriting x.
        val bounds = e4.p_2.a(
            (gn.a_2.b(java.lang.Float.intBitsToFloat((position and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
                    or (x.toLong() shl 32),
            size
        )
        boundsState.r.value = bounds
        boundsState.n()
    }
}
