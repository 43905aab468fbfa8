/*
 * Enumerates five photo complaint reasons; ordinals follow declaration order.
 */
package app.data

enum class PhotoComplaintReason {
    Spam,
    AlienPhoto,
    AdultPhoto,
    Extremism,
    Insult
}
