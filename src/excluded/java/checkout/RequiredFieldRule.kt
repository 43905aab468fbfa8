package checkout

import input.AppFlavor
import ru.dalmenix.search2.repositories.RepositoryUtils

class RequiredFieldRule : InputValidator<AppFlavor>() {
    /**
     * @return null if validation is passed, else [PhotoListItems] describes a problem
     */
    override fun validate(input: AppFlavor): PhotoListItems? {
        // Fails any value that is not an integer; input must be a ValueBaseEvent or the cast
        // throws.
        if (RepositoryUtils.parseInteger((input as ValueBaseEvent).value) == null) {
            return PhotoListItems.INVALID
        }
        return null
    }
}
