/*
 * One payment line: label, amount text, optional fee kind and quantity.
 */
package checkout

class PaymentItem(
    val label: String,
    val amount: String,
    val fee: ItemKind?,
    val quantity: Quantity?
)
