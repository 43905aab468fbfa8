/*
 * Extracts the selected card from a cards state; the result may be null.
 */
package payment.ui

import androidx.arch.core.util.Function
import payment.state.CardsState

class SelectedCardMapper<I, O> : Function<CardsState, Any?> {
  override fun apply(input: CardsState): Any? = input.selectedCard
}
