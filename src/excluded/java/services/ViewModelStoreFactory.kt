/*
 * Returns the wrapped provider's result cast to x1_2; any other type throws ClassCastException.
 */
package services

import androidx.lifecycle.x1_2
import app.actions.UnitOrNqProvider2

class ViewModelStoreFactory(val provider: UnitOrNqProvider2) : () -> x1_2 {
    override fun invoke(): x1_2 = provider.invoke() as x1_2
}
