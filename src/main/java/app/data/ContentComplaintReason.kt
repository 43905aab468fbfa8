/*
 * Enumerates four content complaint reasons; ordinals follow declaration order.
 */
package app.data

enum class ContentComplaintReason {
    Spam,
    Adult,
    Violence,
    Abuse
}
