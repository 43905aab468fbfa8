/*
 * Holds a version number, by default the ordinal of the WhatsNewScreenConfig entry that
 * CollectionUtils.pick returns for ScrollDeltas.Default.
 */
package ru.dalmenix.search2.activities.vip

import `in`.ScrollDeltas

import ru.dalmenix.search2.utils.utils.GsonStored

import sm.CollectionUtils

import app.vip.WhatsNewScreenConfig

@GsonStored
data class VipScreenSetting(
    val version: Int = CollectionUtils.pick(WhatsNewScreenConfig.entries, ScrollDeltas.Default).ordinal
) {
}
