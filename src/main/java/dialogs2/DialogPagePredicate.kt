/*
 * Tests whether a value, cast to DialogData, belongs to the given page.
 */
package dialogs2

import ru.dalmenix.search2.data.DialogData

private class DialogPagePredicate(
    private val page: Int
) : (Any) -> Boolean {
    override operator fun invoke(value: Any): Boolean {
        return (value as DialogData).page == page
    }
}
