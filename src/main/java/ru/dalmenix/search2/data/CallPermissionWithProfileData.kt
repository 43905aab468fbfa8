/*
 * Pairs a call-permission entry with its profile, both serializable.
 */
package ru.dalmenix.search2.data

import java.io.Serializable

data class CallPermissionWithProfileData(
    var callPermissionData: CallPermissionData,
    var profileData: ProfileData
) : Serializable
