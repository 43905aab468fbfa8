/*
 * Collects seven existing composable values under numbered properties of one object, each a plain
 * reference to the named value.
 */
package app.call.ui

object CallComposables {
    val firstComposable =
        CloseFullscreenIcon
    val secondComposable =
        CallComposeDispatcher
    val thirdComposable =
        CallButton
    val fourthComposable =
        AnswerButton
    val fifthComposable =
        LeaveButton
    val sixthComposable =
        ShareButtonContent
    val seventhComposable =
        ClearButtonContent
}
