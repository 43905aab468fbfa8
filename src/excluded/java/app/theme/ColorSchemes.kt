/*
 * Defines twelve fixed ColorScheme instances as properties of a singleton object, each built from
 * six Long values passed through ColorFactory.fromArgb, with schemeL also given a named accent.
 * Kotlin initialises the object once, on first access, so all twelve schemes are built at that
 * moment and every later read returns the same instances. In every scheme the second and fourth
 * arguments are the same value. In five of the six consecutive pairs, the second scheme's second
 * argument repeats the first scheme's first argument.
 */
package app.theme

import app.color.ColorFactory

object ColorSchemes {
    val schemeA = ColorScheme(
        ColorFactory.fromArgb(4294764531L),
        ColorFactory.fromArgb(4281014826L),
        ColorFactory.fromArgb(4293514732L),
        ColorFactory.fromArgb(4281014826L),
        ColorFactory.fromArgb(4285222239L),
        ColorFactory.fromArgb(4291051392L)
    )

    /**
     * Reverses schemeA's first two values: 4294764531 and 4281014826 appear here in swapped order,
     * and the fourth argument again matches the new second one.
     */
    val schemeB = ColorScheme(
        ColorFactory.fromArgb(4281014826L),
        ColorFactory.fromArgb(4294764531L),
        ColorFactory.fromArgb(4283641927L),
        ColorFactory.fromArgb(4294764531L),
        ColorFactory.fromArgb(4291537085L),
        ColorFactory.fromArgb(4294928820L)
    )

    val schemeC = ColorScheme(
        ColorFactory.fromArgb(4293326842L),
        ColorFactory.fromArgb(4280241759L),
        ColorFactory.fromArgb(4292079093L),
        ColorFactory.fromArgb(4280241759L),
        ColorFactory.fromArgb(4282609534L),
        ColorFactory.fromArgb(4278744458L)
    )

    /**
     * Unlike the other pairs, schemeD's second value 4293588987 does not repeat schemeC's first
     * value 4293326842.
     */
    val schemeD = ColorScheme(
        ColorFactory.fromArgb(4279183914L),
        ColorFactory.fromArgb(4293588987L),
        ColorFactory.fromArgb(4279454282L),
        ColorFactory.fromArgb(4293588987L),
        ColorFactory.fromArgb(4286757573L),
        ColorFactory.fromArgb(4281842896L)
    )

    val schemeE = ColorScheme(
        ColorFactory.fromArgb(4294963429L),
        ColorFactory.fromArgb(4282592032L),
        ColorFactory.fromArgb(4294106833L),
        ColorFactory.fromArgb(4282592032L),
        ColorFactory.fromArgb(4286142278L),
        ColorFactory.fromArgb(4290333981L)
    )

    val schemeF = ColorScheme(
        ColorFactory.fromArgb(4281147417L),
        ColorFactory.fromArgb(4294963429L),
        ColorFactory.fromArgb(4283710252L),
        ColorFactory.fromArgb(4294963429L),
        ColorFactory.fromArgb(4291866520L),
        ColorFactory.fromArgb(4294941542L)
    )

    val schemeG = ColorScheme(
        ColorFactory.fromArgb(4293588460L),
        ColorFactory.fromArgb(4280368684L),
        ColorFactory.fromArgb(4292339931L),
        ColorFactory.fromArgb(4280368684L),
        ColorFactory.fromArgb(4283198294L),
        ColorFactory.fromArgb(4280842313L)
    )

    val schemeH = ColorScheme(
        ColorFactory.fromArgb(4279773728L),
        ColorFactory.fromArgb(4293588460L),
        ColorFactory.fromArgb(4281158456L),
        ColorFactory.fromArgb(4293588460L),
        ColorFactory.fromArgb(4289381808L),
        ColorFactory.fromArgb(4285451666L)
    )

    val schemeI = ColorScheme(
        ColorFactory.fromArgb(4294175996L),
        ColorFactory.fromArgb(4281672770L),
        ColorFactory.fromArgb(4293122800L),
        ColorFactory.fromArgb(4281672770L),
        ColorFactory.fromArgb(4285027448L),
        ColorFactory.fromArgb(4286398401L)
    )

    val schemeJ = ColorScheme(
        ColorFactory.fromArgb(4280556336L),
        ColorFactory.fromArgb(4294175996L),
        ColorFactory.fromArgb(4282659413L),
        ColorFactory.fromArgb(4294175996L),
        ColorFactory.fromArgb(4290685905L),
        ColorFactory.fromArgb(4290349812L)
    )

    val schemeK = ColorScheme(
        ColorFactory.fromArgb(4294046193L),
        ColorFactory.fromArgb(4280756007L),
        ColorFactory.fromArgb(4292796126L),
        ColorFactory.fromArgb(4280756007L),
        ColorFactory.fromArgb(4284506208L),
        ColorFactory.fromArgb(4283058762L)
    )

    /**
     * This is the only scheme that passes accent, and its value 4283058762 equals schemeK's sixth
     * argument. The other schemes get whatever the constructor supplies when accent is omitted.
     */
    val schemeL = ColorScheme(
        ColorFactory.fromArgb(4280558628L),
        ColorFactory.fromArgb(4294046193L),
        ColorFactory.fromArgb(4282466625L),
        ColorFactory.fromArgb(4294046193L),
        ColorFactory.fromArgb(4290295992L),
        ColorFactory.fromArgb(4292598747L),
        accent = ColorFactory.fromArgb(4283058762L)
    )
}
