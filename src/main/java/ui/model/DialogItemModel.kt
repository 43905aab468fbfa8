package ui.model

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

/** Dialog item representation.*/
@Immutable
@JvmInline
value class DialogItemModel(val itemText: String)
