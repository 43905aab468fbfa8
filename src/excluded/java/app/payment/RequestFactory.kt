/*
 * Produces an Event for each request kind by passing the matching entry of RequestEvents.events to
 * EventRegistry.makeEvent. CheckoutClient calls the userProfile, checkout, syncUserCard, userCards
 * and validate methods on the object returned by EventRegistry.requestFactory().
 */
package app.payment

import bridarel.Event

internal class RequestFactory {
    fun initialization(): Event = EventRegistry.makeEvent(RequestEvents.events.initialization)
    fun authorization(): Event = EventRegistry.makeEvent(RequestEvents.events.authorization)
    fun settings(): Event = EventRegistry.makeEvent(RequestEvents.events.settings)
    fun paymentMethods(): Event = EventRegistry.makeEvent(RequestEvents.events.paymentMethods)
    fun payment(): Event = EventRegistry.makeEvent(RequestEvents.events.payment)
    fun cancellation(): Event = EventRegistry.makeEvent(RequestEvents.events.cancellation)
    fun userProfile(): Event = EventRegistry.makeEvent(RequestEvents.events.userProfile)
    fun checkout(): Event = EventRegistry.makeEvent(RequestEvents.events.checkout)
    fun syncUserCard(): Event = EventRegistry.makeEvent(RequestEvents.events.syncUserCard)
    fun userCards(): Event = EventRegistry.makeEvent(RequestEvents.events.userCards)
    fun validate(): Event = EventRegistry.makeEvent(RequestEvents.events.validate)
}
