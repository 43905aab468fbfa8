/*
 * Converts Long amounts between TimeScale units through each scale's timeUnit, and multiplies a
 * count into milliseconds with a cap of 4611686018427387903. The millisecond path chooses a
 * multiplier by ordinal and then picks the cheapest overflow check for the operands.
 */
package app.util

import app.time.TimeScale
import com.google.android.gms.internal.measurement.gc_2

object TimeUnitConverter : ComposeActionRunner {
    @JvmStatic
    fun Long.convertUnit(
        sourceUnit: TimeScale,
        targetUnit: TimeScale
    ): Long = targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)

    @JvmStatic
    fun Long.convertUnitChecked(sourceUnit: TimeScale, targetUnit: TimeScale): Long =
        targetUnit.timeUnit.convert(this, sourceUnit.timeUnit)

    /** Multiplies [value] by the milliseconds of one [unit], capped at Long.MAX_VALUE / 2. */
    @JvmStatic
    fun toMillisSaturated(value: Long, unit: TimeScale): Long {
        // Ordinals 2 to 6 select 1, 1000, 60000, 3600000 or 86400000, and any other ordinal
        // throws.
        val millisPerUnit: Long = when (unit.ordinal) {
            2 -> 1L
            3 -> 1_000L
            4 -> 60_000L
            5 -> 3600_000L
            6 -> 86400_000L
            else -> throw IllegalStateException("Wrong unit for millisMultiplier: $unit")
        }

        if (value == 0L) return 0L
        if (value == 1L) {
            if (millisPerUnit <= 4611686018427387903L) return millisPerUnit
        } else if (millisPerUnit == 1L) {
            if (value <= 4611686018427387903L) return value
        } else {
            // Estimates the product's bit length from the leading zeros; for example 1000 has 10
            // bits and 60000 has 16, so 26 bits and a direct multiply give 60,000,000.
            val bits = 128 - value.countLeadingZeroBits() - millisPerUnit.countLeadingZeroBits()
            if (bits < 63) return value * millisPerUnit
            // At exactly 63 bits the product is computed and compared with the cap; above 63 the
            // result is the cap.
            if (bits <= 63) {
                val product = value * millisPerUnit
                if (product <= 4611686018427387903L) return product
            }
        }
        return 4611686018427387903L
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().H().toInt()
        }
}
