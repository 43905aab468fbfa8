/*
 * Immutable user record with id, name, avatar, gender, age, country, city name, online status,
 * last visit time as a Joda DateTime, and free-text status.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

data class CommunicateUser(
    val id: Long,
    val userName: String,
    val avatar: Avatar,
    val gender: Gender,
    val age: Int,
    val country: Country,
    val cityName: String,
    val onlineStatus: OnlineStatus,
    val lastVisitTime: DateTime,
    val status: String
)
