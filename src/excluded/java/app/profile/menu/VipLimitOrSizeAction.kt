/*
 * Builds and shows the VIP message-limit sheet. The viewed profile's gender picks the template,
 * and the limit's gender, photo flag, age range and country fill its placeholders.
 * StateStyleAction combines up to three styles of an annotated range, chosen by bits of a state
 * value. It then stores the outcome on the given scope.
 */
package app.profile.menu

import app.dialog.ProfileLimitSheet
import app.links.showSafely
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.repositories.ProfilesRepository

class VipLimitOrSizeAction(val fragment: UserProfileFragment, val limit: ProfilesRepository.Limit.Vip) :
    (ProfileData) -> Unit {
    override fun invoke(profile: ProfileData) {
        // Any gender other than Male or Female falls back to the unknown template.
        val textRes = when (profile.profileInfo.gender) {
            Gender.Male -> R.string.limits_vip_limited_male
            Gender.Female -> R.string.limits_vip_limited_female
            else -> R.string.limits_vip_limited_unknown
        }
        val name = profile.profileInfo.name
        // Any limit gender besides Male or Female uses the males-and-females wording.
        val genderRes = when (limit.gender) {
            Gender.Male -> R.string.limits_vip_limited_vip_males
            Gender.Female -> R.string.limits_vip_limited_vip_females
            else -> R.string.limits_vip_limited_vip_males_and_females
        }
        val genderText = fragment.getString(genderRes)
        // Without the photo requirement this placeholder is an empty string, so the template still
        // receives all seven arguments.
        val photosText = if (limit.withPhotos) fragment.getString(R.string.limits_vip_limited_vip_with_photos) else ""
        val country = limit.country
        // For example, an age range of 18..30 passes 18 and 30 as the two bounds. An Unknown
        // country blanks both country arguments, and a known country's case name gets a leading
        // space.
        val text = fragment.getString(
            textRes,
            name,
            genderText,
            photosText,
            limit.ageRange.first,
            limit.ageRange.last,
            if (country != Country.Unknown) fragment.getString(R.string.limits_vip_limited_vip_country) else "",
            if (country != Country.Unknown) " " + CountryMap.instance().caseNameByCountry(country) else ""
        )
        val dialog = ProfileLimitSheet.create(ProfileLimitSheet.Type.VIP_MESSAGE, text)
        // The tag is the limit's string form.
        dialog.showSafely(fragment.parentFragmentManager, limit.toString())
    }
}

/**
 * Reads the flags from linkState and the annotation from range. It passes the combined style, the
 * range and a fresh reference object to scope.a.c and stores the result in scope.b.
 */
class StateStyleAction(
    owner: t0.c5_2,
    private val range: s3.c_2.d_2<*>,
    private val linkState: t0.a3_2
) : (t0.i3_2) -> Unit {
    override fun invoke(scope: t0.i3_2) {
        val flags = linkState.b
        // This cast throws ClassCastException if the range's item is not an s3.p_2.
        val annotation = range.a as s3.p_2
        // Each set state bit (1, 2, 4) merges its style over the ones before it
        val baseStyle = annotation.b()?.a
        var firstStyle = if ((1 and flags.v()) != 0) annotation.b()?.b else null
        // The base style is still passed through d when bit 1 is clear, and in that case d
        // receives null.
        if (baseStyle != null) {
            firstStyle = baseStyle.d(firstStyle)
        }
        var secondStyle = if ((2 and flags.v()) != 0) annotation.b()?.c else null
        // A null running style leaves the bit-2 style uncombined rather than dropping it.
        if (firstStyle != null) {
            secondStyle = firstStyle.d(secondStyle)
        }
        var thirdStyle: s3.o2_2? = null
        if ((flags.v() and 4) != 0) {
            thirdStyle = annotation.b()?.d
        }
        // With no running style, the bit-4 style is used alone, and it may be null.
        val mergedStyle = if (secondStyle != null) secondStyle.d(thirdStyle) else thirdStyle
        // A new reference object is created on every call.
        val ref = kotlin.jvm.internal.z_2()
        scope.b = scope.a.c(t0.h3_2(ref, range, mergedStyle))
    }
}
