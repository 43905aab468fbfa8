/*
 * An immutable paged item mapped by Gson through serialized names, with a default for every field.
 */
package ui.model

import android.graphics.Bitmap
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class PagingModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("text")
    val text: String? = "",
    @SerializedName("image")
    val image: Bitmap? = null,
)
