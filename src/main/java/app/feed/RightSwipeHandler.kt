/*
 * Asks the swipe controller to perform a right swipe.
 */
package app.feed

internal suspend fun RightSwipeHandler(
    swipeController: SwipeController
) {
    swipeController.swipeRight()
}
