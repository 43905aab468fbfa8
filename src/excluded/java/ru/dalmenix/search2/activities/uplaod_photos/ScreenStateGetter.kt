/*
 * Wraps the fragment as a function that reads its current screenState on each call, not just once.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class ScreenStateGetter(
    private val fragment: UploadPhotosFragment
) : Function0<UploadPhotosFragment.ScreenState> {
    override fun invoke(): UploadPhotosFragment.ScreenState {
        return fragment.screenState
    }
}
