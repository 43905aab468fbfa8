/*
 * Pairs a call-history record with its profile, both serializable.
 */
package ru.dalmenix.search2.data

import java.io.Serializable

data class CallHistoryWithProfileData(
    var callHistoryData: CallHistoryData,
    var profileData: ProfileData
) : Serializable
