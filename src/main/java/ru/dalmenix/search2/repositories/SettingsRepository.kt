package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * The settings store the application registers at start over [SharedDataService]; no caller reads
 * a member of it yet.
 */
class SettingsRepository(private val sharedData: SharedDataService)
