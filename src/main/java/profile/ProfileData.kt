package profile

import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

/**
 * What a profile's list row and a chat message show of a user.
 */
data class ProfileData(
    val name: String = "",
    val city: String = "",
    val gender: Gender = Gender.Unknown,
    val country: Country = Country.Unknown,
    val age: Int = 0,
    val lookingFor: String = "",
    val online: Boolean = false,
    val onlineStatus: OnlineStatus = OnlineStatus.Offline,
)
