/*
 * Asks the swipe controller to perform a left swipe.
 */
package app.feed

internal suspend fun LeftSwipeHandler(
    swipeController: SwipeController
) {
    swipeController.swipeLeft()
}
