package checkout

import app.model.Section

// Holds either an amount with its currency, or a section with its items
class Amount {
  val value: Any?
  val currency: Any?

  constructor(amount: String, currency: String?) {
    value = amount
    this.currency = currency
  }

  constructor(value: Section?, items: List<*>?) {
    this.value = value
    this.currency = items
  }
}
