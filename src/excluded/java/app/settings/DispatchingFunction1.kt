/*
 * Acts as a one-argument callback whose behaviour is chosen by kind. Kind 0 treats target as a
 * CityFragment and sets binding.b.items to the received list. Every other kind treats target as a
 * CoordinatesHolder and stores the GeoPoint converted to coordinates.
 */
package app.settings

import app.log.CoordinatesHolder
import geo.GeoPoint
import geo.GeoPointConverter

class DispatchingFunction1(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CityFragment
                val cities = value as List<Any?>?
                if (cities != null) {
                    fragment.binding.b.items = cities
                } else {
                    // A null list is replaced by a new empty ArrayList, so the items are cleared
                    // rather than left unchanged.
                    fragment.binding.b.items = ArrayList()
                }
            }
            else -> {
                val holder = target as CoordinatesHolder
                val coordinates = value as GeoPoint
                holder.coordinates = GeoPointConverter.toCoordinates(coordinates, true)
            }
        }
    }
}
