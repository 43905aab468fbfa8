/*
 * Maps a SympathyData to its profileData id, returned as Any?.
 */
package fenbefen.ui

import ru.dalmenix.search2.data.SympathyData

class SympathyUserId : (SympathyData) -> Any? {
    override fun invoke(data: SympathyData): Any? = data.profileData.id
}
