package app.lottie.compose

import android.content.Context
import android.graphics.Typeface

/**
 * Loads the typeface of every font of the composition from the app's assets,
 * at the path built from [fontDirectory], the font family and [fileName].
 */
class FontsFromAssetsLoader(
    val composition: i9.i_2,
    val context: Context,
    val fontDirectory: String,
    val fileName: String,
) {
    suspend fun loadFontsFromAssets(scope: zp.f0_2) {
        // Each font is handled on its own, so a failure on one never stops the others.
        composition.f.values.forEach { font ->
            val fontFamily = font.a
            val fontStyle = font.c

            val assetPath = j4.a_2.a(fontDirectory, fontFamily, fileName)

            val tf = try {
                Typeface.createFromAsset(context.assets, assetPath)
            } catch (e: Exception) {
                // fonts that can't be loaded are skipped
                return@forEach
            }

            // Bold and italic are detected by case-sensitive substrings of the style name.
            try {
                val targetFlags = when {
                    // The combined case must come first. Otherwise "Bold Italic" would match the
                    // italic-only branch.
                    fontStyle.contains("Italic", ignoreCase = false) && fontStyle.contains("Bold", ignoreCase = false) -> Typeface.BOLD_ITALIC
                    fontStyle.contains("Italic", ignoreCase = false) -> Typeface.ITALIC
                    fontStyle.contains("Bold", ignoreCase = false) -> Typeface.BOLD
                    else -> Typeface.NORMAL
                }

                // The loaded typeface is reused when its style already matches, which avoids an
                // extra Typeface.create.
                font.d = if (tf.style == targetFlags) tf else Typeface.create(tf, targetFlags)
            } catch (e: Exception) {
                // the font keeps its previous typeface
            }
        }
    }
}
