/*
 * Writes the invoked name and value into nameState and valueState, then passes date to l2.d0_2.a.
 */
package app.gallery

class ParamStateUpdater(
    @JvmField val date: l2.d0_2,
    @JvmField val nameState: p1.f2_2<String>,
    @JvmField val valueState: p1.f2_2<Long?>
) : en.n_2<String, Long, Unit> {
    override fun invoke(name: String, value: Long) {
        nameState.value = name
        valueState.value = value
        l2.d0_2.a(date)
    }
}
