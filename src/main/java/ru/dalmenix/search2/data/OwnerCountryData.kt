/*
 * Wraps a single integer country id as one value with value equality.
 */
package ru.dalmenix.search2.data

data class OwnerCountryData(
        val countryId: Int
)
