/*
 * Holds an integer reason together with a DeleteProfileViewModel.
 */
package app.settings

class DeleteReasonDetails(
    val reason: Int,
    val details: DeleteProfileViewModel
) {

}
