/*
 * Sets the fragment adapter's flag, then redraws every item with notifyDataSetChanged.
 */
package app.phone

class AdapterFlagSetter(private val fragment: ChangePhoneFragment) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        fragment.adapter.flag = flag
        fragment.adapter.notifyDataSetChanged()
    }
}
