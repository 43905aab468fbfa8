package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.ProfileData

/**
 * Posted to the main thread once a profile is saved: hands it to the callbacks registered for its
 * id, then to those in profileIds, which get every profile.
 */
class DatePickerScreen(private val dao: ProfileDao, private val data: ProfileData) : Runnable {
    override fun run() {
        dao.listeners.getKeySet(data.id)?.toList()?.forEach { it.onProfileLoaded(data) }
        dao.profileIds.toList().forEach { it.onProfileLoaded(data) }
    }
}
