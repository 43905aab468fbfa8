/*
 * Shows the snaker view only for true; false and null hide it.
 */
package app.actions2

class VisibilityObserver(val fragment: ShopFragment) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        fragment.binding.snakerView.setVisible(value == true)
    }
}
