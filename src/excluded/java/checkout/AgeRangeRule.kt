package checkout

import app.async.Timestamp
import input.AppFlavor
import java.util.Calendar
import java.util.Date
import ru.dalmenix.search2.repositories.RepositoryUtils

class AgeRangeRule : InputValidator<AppFlavor>() {
    val clock: Timestamp = Timestamp()

    /**
     * @return null if validation is passed, else [PhotoListItems] describes a problem
     */
    override fun validate(input: AppFlavor): PhotoListItems? {

        val formData = input as ExpirationDateEvent
        val time = clock.timeMillis

        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // Only the last two digits of the year are compared, matching the two-digit year on the
        // card.
        val currentYear = calendar.get(Calendar.YEAR) % 100

        val monthCalendar = Calendar.getInstance()
        monthCalendar.time = Date(time)
        // Calendar.MONTH is zero-based, so +1 gives 1..12.
        val currentMonth = monthCalendar.get(Calendar.MONTH) + 1

        // An unparseable year or month becomes 0; a month of 0 always fails below.
        val cardExpYear = RepositoryUtils.parseInteger(formData.year) ?: 0
        val cardExpMonth = RepositoryUtils.parseInteger(formData.month) ?: 0

        //expiration year must be between 0 and 50 years from current date
        if (cardExpYear < currentYear || cardExpYear > currentYear + 50) {
            return PhotoListItems.INVALID
        }
        //expiration month can be between 1 and 12
        if (cardExpMonth > 12 || cardExpMonth < 1) {
            return PhotoListItems.INVALID
        }
        //expiration month cannot be earlier than current month for that year
        if (cardExpYear == currentYear && cardExpMonth < currentMonth) {
            return PhotoListItems.INVALID
        }

        return null
    }
}
