/*
 * Holds a chip's label string resource and its ContentHelper details.
 */
package chips

import androidx.annotation.StringRes

class ChipItem(@StringRes val labelRes: Int, val details: ContentHelper)
