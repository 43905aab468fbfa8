/*
 * Callable that marks the given photo info as primary.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.PhotoData

class SetPhotoPrimary : (PhotoData.PhotoInfo) -> Unit {
    override fun invoke(legacy: PhotoData.PhotoInfo) {
        legacy.isPrimary = true
    }
}
