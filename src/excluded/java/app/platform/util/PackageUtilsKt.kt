package app.platform.util

import android.content.Context
import kh.b_2
import suppliers.c0_2
import suppliers.w_2
import app.saver.a3_2
import un.i0_2
import un.k0_2
import uo.c_2
import zp.o1_2

fun i0_2.getPackageFragments(fqName: c_2): ArrayList<Any?> =
  ArrayList<Any?>().also { collectPackageFragments(fqName, it) }

/**
 * This and cachedInstantApp only change together inside the synchronized getter.
 */
private var appContext: Context? = null

private var cachedInstantApp: Boolean? = null

/**
 * Returns `true` if the app is running as an instant app.
 *
 * This method caches the value for the current process.
 */
@get:Synchronized
val Context.isInstantApp: Boolean
  get() {
    val context = applicationContext
    val cachedContext = appContext
    val cached = cachedInstantApp
    if ((cachedContext != null) && (cached != null) && (cachedContext === context)) {
      // cachedInstantApp was also set at the same time as appContext, so if the appContext
      // matches this one, we can use cachedInstantApp.
      return cached
    }
    // Cleared before the query, so if it throws, the old context is left with no cached value and
    // the next call asks again.
    cachedInstantApp = null
    val isInstantApp = context.packageManager.isInstantApp
    cachedInstantApp = isInstantApp
    appContext = context
    return isInstantApp
  }

fun i0_2.collectPackageFragments(fqName: c_2, packageFragments: ArrayList<Any?>) {
  when (this) {
    is k0_2 -> c(fqName, packageFragments)
    else -> packageFragments.addAll(a(fqName))
  }
}

/**
 * For k0_2, b decides; any other type builds the full fragment list and tests it for emptiness.
 */
fun i0_2.isEmptyPackage(fqName: c_2): Boolean = when (this) {
  is k0_2 -> b(fqName)
  else -> getPackageFragments(fqName).isEmpty()
}


fun c0_2.putBoolean(key: String, value: Boolean?) {
  a(key, w_2(value, false))
}

fun c0_2.putNumber(key: String, value: Number?) {
  a(key, w_2(value, false))
}


/**
 * Moves and shrinks this range so that it no longer covers the removed range [other].
 */
fun Long.intersectInterval(other: Long): Long {
  var start = a3_2.g(this)
  var end = a3_2.f(this)
  if ((a3_2.g(other) < a3_2.f(this)) and (a3_2.g(this) < a3_2.f(other))) {
    if (a3_2.a(other, this)) {
      start = a3_2.g(other)
      end = start
    } else if (a3_2.a(this, other)) {
      end -= a3_2.e(other)
    } else {
      val otherStart = a3_2.g(other)
      if (start >= a3_2.f(other) || otherStart > start) {
        end = a3_2.g(other)
      } else {
        start = a3_2.g(other)
        end -= a3_2.e(other)
      }
    }
  } else if (end > a3_2.g(other)) {
    // With no overlap and this range lying after other, both ends shift left by a3_2.e(other).
    start -= a3_2.e(other)
    end -= a3_2.e(other)
  }
  return b_2.b(start, end)
}


/**
 * Shifts the 16-byte block left by one bit and folds the carried-out top bit back in with 0x87.
 */
fun ByteArray.doubleBlock(): ByteArray {
  // Any size other than 16 bytes throws.
  if (size != 16) {
    throw IllegalArgumentException("value must be a block.")
  }
  // Initialize an ByteArray to return
  val result = ByteArray(16)

  // SHIFT
  for (b in 0 until 16) {
    // toInt() sign-extends, so the 0xFE mask drops the extra bits and shl leaves bit 0 free for
    // the carry.
    result[b] = (this[b].toInt() shl 1 and 0xFE).toByte()
    if (b < 15) {
      // shr 7 on a sign-extended byte gives -1 or 0, and the 0x01 mask keeps just the carried bit;
      // the last byte gets no carry and takes the 0x87 fold instead.
      result[b] = (result[b].toInt() or (this[b + 1].toInt() shr 7 and 0x01)).toByte()
    }
  }
  //MSBR('10000111')と排他的論理和を取る．
  result[15] = (result[15].toInt() xor ((this[0].toInt() shr 7) and 0x87)).toByte()

  return result
}


val Throwable.isProcessCanceled: Boolean
  get() {
    var clazz: Class<*>? = javaClass
    do {
      // Matched by name, so that class is not needed at compile time; the superclass walk also
      // matches subclasses.
      if (clazz!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
      clazz = clazz.superclass
    } while (clazz != null)
    return false
  }


/**
 * Suspends until each of [jobs] has completed, one after another.
 */
public suspend fun joinAll(vararg jobs: o1_2) {
  for (job in jobs) job.X()
}
