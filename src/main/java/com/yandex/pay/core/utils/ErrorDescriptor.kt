package com.yandex.pay.core.utils

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

/**
 * The message may be null; nothing here checks or changes it.
 */
@Parcelize
@JvmInline
/**
 * A class wrapper for the systems error message.
 */
public value class ErrorDescriptor(public val message: String?) : Parcelable
