/*
 * Defines a fixed scale of thirteen text styles, from h1 at 96 sp down to overline at 10 sp. Each
 * one copies TypographyDefaults.DefaultTextStyle with its own size, weight, letter spacing and
 * line height and then goes through withDefaultFontFamily with FontFamilies.Default. The class
 * takes no constructor arguments, and all values are set once in init. Equality, hashing and the
 * string form all read the same thirteen styles, so instances compare by style values rather than
 * by identity.
 */
package app.ui2

import app.font.FontFamilies
import app.font.FontWeight
import app.hashing.HashHelper
import app.saver.TextStyle
import app.unit.sp

/**
 * Text styles of the typography scale.
 */
class Typography {
    /**
     * Read-only properties without initializers; each gets its only value in init below, where
     * Kotlin requires all thirteen to be assigned.
     */
    val h1Style: TextStyle
    val h2Style: TextStyle
    val h3Style: TextStyle
    val h4Style: TextStyle
    val h5Style: TextStyle
    val h6Style: TextStyle
    val subtitle1Style: TextStyle
    val subtitle2Style: TextStyle
    val body1Style: TextStyle
    val body2Style: TextStyle
    val buttonStyle: TextStyle
    val captionStyle: TextStyle
    val overlineStyle: TextStyle

    init {
        // Both defaults are read once and shared by every style below.
        val defaultFontFamily = FontFamilies.Default
        val defaultFontStyle = TypographyDefaults.DefaultTextStyle

        // h1 and h2 are the only Light styles and the only ones with negative letter spacing; h1's
        // line height of 112 sp is 16 sp above its 96 sp size.
        h1Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 96.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = (-1.5).sp,
                lineHeight = 112.sp,
            ),
            defaultFontFamily,
        )
        h2Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 60.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = (-0.5).sp,
                lineHeight = 72.sp,
            ),
            defaultFontFamily,
        )
        h3Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 48.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 56.sp,
            ),
            defaultFontFamily,
        )
        h4Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 34.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.25.sp,
                lineHeight = 36.sp,
            ),
            defaultFontFamily,
        )
        // h5 is the only style whose line height equals its font size, both 24 sp.
        h5Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 24.sp,
            ),
            defaultFontFamily,
        )
        // h6, subtitle2 and button are the three Medium-weight styles.
        h6Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp,
            ),
            defaultFontFamily,
        )
        // subtitle1 and body1 share 16 sp, Normal weight and a 24 sp line height, and differ only
        // in letter spacing, 0.15 against 0.5 sp.
        subtitle1Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.15.sp,
                lineHeight = 24.sp,
            ),
            defaultFontFamily,
        )
        subtitle2Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.1.sp,
                lineHeight = 24.sp,
            ),
            defaultFontFamily,
        )
        body1Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.5.sp,
                lineHeight = 24.sp,
            ),
            defaultFontFamily,
        )
        body2Style = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.25.sp,
                lineHeight = 20.sp,
            ),
            defaultFontFamily,
        )
        // button matches subtitle2 in size and weight but has much wider spacing, 1.25 sp, and a
        // tighter 16 sp line height.
        buttonStyle = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 1.25.sp,
                lineHeight = 16.sp,
            ),
            defaultFontFamily,
        )
        captionStyle = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.4.sp,
                lineHeight = 16.sp,
            ),
            defaultFontFamily,
        )
        // overline has the smallest size of the scale yet its widest letter spacing, 1.5 sp.
        overlineStyle = TypographyDefaults.withDefaultFontFamily(
            defaultFontStyle.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.5.sp,
                lineHeight = 16.sp,
            ),
            defaultFontFamily,
        )
    }

    /**
     * Identity short-circuits first; then the styles are compared one by one in declaration order,
     * and the first unequal pair returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Typography) return false
        if (this.h1Style != other.h1Style) return false
        if (this.h2Style != other.h2Style) return false
        if (this.h3Style != other.h3Style) return false
        if (this.h4Style != other.h4Style) return false
        if (this.h5Style != other.h5Style) return false
        if (this.h6Style != other.h6Style) return false
        if (this.subtitle1Style != other.subtitle1Style) return false
        if (this.subtitle2Style != other.subtitle2Style) return false
        if (this.body1Style != other.body1Style) return false
        if (this.body2Style != other.body2Style) return false
        if (this.buttonStyle != other.buttonStyle) return false
        if (this.captionStyle != other.captionStyle) return false
        if (this.overlineStyle != other.overlineStyle) return false
        return true
    }

    override fun hashCode(): Int {
        // h1's hash times 31 seeds the fold; each middle style is mixed in with HashHelper.combine
        // and multiplier 31, and overline's hash is simply added last without going through
        // combine.
        var result = h1Style.hashCode() * 31
        result = HashHelper.combine(h2Style, result, 31)
        result = HashHelper.combine(h3Style, result, 31)
        result = HashHelper.combine(h4Style, result, 31)
        result = HashHelper.combine(h5Style, result, 31)
        result = HashHelper.combine(h6Style, result, 31)
        result = HashHelper.combine(subtitle1Style, result, 31)
        result = HashHelper.combine(subtitle2Style, result, 31)
        result = HashHelper.combine(body1Style, result, 31)
        result = HashHelper.combine(body2Style, result, 31)
        result = HashHelper.combine(buttonStyle, result, 31)
        result = HashHelper.combine(captionStyle, result, 31)
        return overlineStyle.hashCode() + result
    }

    /**
     * The output uses the short names h1 through overline, not the property names, for each of the
     * thirteen styles.
     */
    override fun toString(): String {
        return "Typography(h1=${this.h1Style}, h2=${this.h2Style}, h3=${this.h3Style}, h4=${this.h4Style}, h5=${this.h5Style}, h6=${this.h6Style}, subtitle1=${this.subtitle1Style}, subtitle2=${this.subtitle2Style}, body1=${this.body1Style}, body2=${this.body2Style}, button=${this.buttonStyle}, caption=${this.captionStyle}, overline=${this.overlineStyle})"
    }
}
