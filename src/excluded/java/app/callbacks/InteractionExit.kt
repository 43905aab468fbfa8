/*
 * Ends a hover by pointing to the InteractionEnter it closes.
 */
package app.callbacks

import g0.Interaction

class InteractionExit(val interaction: InteractionEnter) : Interaction
