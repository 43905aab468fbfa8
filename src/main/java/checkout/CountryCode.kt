/*
 * Maps the supported countries to the SDK country codes; toString gives lowercase codes such as
 * "ru", while parceling uses the uppercase constant name.
 */
package checkout

enum class CountryCode(val xplat: app.payment.CountryCode) {
    RU(app.payment.CountryCode.RU),
    US(app.payment.CountryCode.US)
    ;

     override fun toString(): String {
        return when(this) {
            RU -> "ru"
            US -> "us"
        }
    }


    companion object {

    }
}
