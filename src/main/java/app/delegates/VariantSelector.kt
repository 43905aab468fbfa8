/*
 * Reports the active build variant. getVariant is fixed to Tabor, so isMintVariant returns false.
 */
package app.delegates

object VariantSelector {
    fun getVariant(): Variant {
        return Variant.Tabor
    }

    fun isMintVariant(): Boolean {
        return getVariant() == Variant.Mint
    }

    enum class Variant {
        Tabor,
        Mint;

        companion object
    }
}
