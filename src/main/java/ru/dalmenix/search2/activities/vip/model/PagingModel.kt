/*
 * Paging entry read by Gson from JSON keys id, text and image, defaulting to zero id, empty text
 * and no image.
 */
package ru.dalmenix.search2.activities.vip.model

import android.graphics.Bitmap

import androidx.compose.runtime.Immutable

import com.google.gson.annotations.SerializedName

@Immutable
data class PagingModel(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("text")
    val text: String? = "",
    @SerializedName("image")
    val image: Bitmap? = null
)
