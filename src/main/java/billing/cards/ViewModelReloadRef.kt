/*
 * Function0 whose invocation delegates to the view model's loadCards.
 */
package billing.cards

class ViewModelReloadRef(receiver: CloudsCardPaymentViewModel) : Function0<Unit> by (receiver::loadCards)
