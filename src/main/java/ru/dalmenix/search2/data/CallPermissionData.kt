/*
 * Links a profile to a call-permission list type and direction, with an id and a DateTime,
 * serializable through java.io.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import java.io.Serializable

data class CallPermissionData(
    var id: String,
    var profileId: Long,
    var dateTime: DateTime,
    var listType: CallPermissionsListType,
    var directionType: CallPermissionsDirectionType
) : Serializable
