/*
 * Exposes a fixed singleton of numbered color constants, palette1 through palette41, read directly
 * as ChatPalette.paletteN. It keeps no mutable state and needs no setup or call order.
 */
package app.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
object ChatPalette {
    //@formatter:off
    val palette1 = Color(0xFF131313) //131313
    /**
     * Each literal follows Compose's 0xAARRGGBB layout with alpha FF, so every color here is fully
     * opaque. The trailing comment repeats only the RGB part in lowercase, so it must be kept in
     * step by hand when a value changes.
     */
    val palette2 = Color(0xFF2D2D2D) //2d2d2d
    val palette3 = Color(0xFF29292E) //29292e
    val palette4 = Color(0xFF565656) //565656
    val palette5 = Color(0xFF808080) //808080
    val palette6 = Color(0xFFBFBFBF) //bfbfbf
    val palette7 = Color(0xFFC1C1C1) //c1c1c1
    val palette8 = Color(0xFFCCCCCC) //cccccc
    val palette9 = Color(0xFFDCDCDC) //dcdcdc
    val palette10 = Color(0xFFF0F0F0) //f0f0f0
    val palette11 = Color(0xFFF5F5F5) //f5f5f5
    /**
     * Uses the library constant Color.White rather than a literal, and follows the same
     * trailing-comment pattern as the other entries.
     */
    val palette12 = Color.White //ffffff
    val palette13 = Color(0xFF233428) //233428
    val palette14 = Color(0xFF29372D) //29372d
    val palette15 = Color(0xFF2A8F28) //2a8f28
    val palette16 = Color(0xFF54B652) //54b652
    val palette17 = Color(0xFFB2E8B0) //b2e8b0
    val palette18 = Color(0xFFE3F6E2) //e3f6e2
    val palette19 = Color(0xFF342523) //342523
    val palette20 = Color(0xFF422F2C) //422f2c
    val palette21 = Color(0xFFEC6432) //ec6432
    val palette22 = Color(0xFFFF7F50) //ff7f50
    val palette23 = Color(0xFFF9DFD6) //f9dfd6
    val palette24 = Color(0xFFFFEBE4) //ffebe4
    val palette25 = Color(0xFFFFF2EE) //fff2ee
    val palette26 = Color(0xFFF32D2D) //f32d2d
    val palette27 = Color(0xFFFB4C3C) //fb4c3c
    val palette28 = Color(0xFF23342E) //23342e
    val palette29 = Color(0xFF2D433B) //2d433b
    val palette30 = Color(0xFF43B088) //43b088
    val palette31 = Color(0xFF52CC9F) //52cc9f
    val palette32 = Color(0xFF68DEB3) //68deb3
    val palette33 = Color(0xFF80E8D3) //80e8d3
    val palette34 = Color(0xFFECF7F3) //ecf7f3
    val palette35 = Color(0xFFFFBF53) //ffbf53
    val palette36 = Color(0xFF232634) //232634
    val palette37 = Color(0xFF2D3243) //2d3243
    val palette38 = Color(0xFF375AD6) //375ad6
    val palette39 = Color(0xFF4D74FF) //4d74ff
    val palette40 = Color(0xFFB0BDE8) //b0bde8
    /**
     * The numbering has no gaps, so a new color would continue at palette42.
     */
    val palette41 = Color(0xFFE0EDFF) //e0edff
    //@formatter:on
}
