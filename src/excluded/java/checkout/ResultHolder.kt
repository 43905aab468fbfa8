/*
 * Holds one ChatScreenState value in a read-only property.
 */
package checkout

class ResultHolder(val value: ChatScreenState)
