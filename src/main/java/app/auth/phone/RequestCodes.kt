/*
 * Holds request code 1, which ChangePhoneFragment matches in its activity results.
 */
package app.auth.phone

object RequestCodes {
    const val REQUEST_CODE = 1
}
