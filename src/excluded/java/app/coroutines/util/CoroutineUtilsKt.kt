package app.coroutines.util

import app.util.d4_2
import com.google.android.gms.internal.measurement.ga_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import sm.v_2
import zp.k_2
import zp.m0_2

/**
 * Suspends until every deferred value in this collection has completed and resumes with the
 * result; an empty collection returns an empty list at once.
 */
suspend fun Collection<m0_2<*>>.awaitAll(): Any? {
  // Returns before suspending, so no handler is installed for an empty collection.
  if (isEmpty()) return v_2.b
  val deferreds = toTypedArray()
  val awaitAll = zp.c_2(deferreds)
  return suspendCoroutineUninterceptedOrReturn { continuation ->
    val cont = k_2<Any?>(1, d4_2.g(continuation))
    cont.r()
    val nodes = Array(deferreds.size) { i ->
      val deferred = deferreds[i]
      // Started before its handler is attached, so a deferred that has not begun still runs and
      // can complete.
      deferred.start()
      awaitAll.a_2(cont).also { it.g = ga_2.f(deferred, it) }
    }
    val disposer = zp.c_2.b_2(nodes)
    for (node in nodes) {
      // Every node is linked to the same disposer before the completion check below.
      zp.c_2.a_2.i.set(node, disposer)
    }
    // Release the handlers at once if already done, else when the continuation is cancelled.
    if (cont.x()) {
      disposer.a()
    } else {
      cont.u(disposer)
    }
    cont.q()
  }
}
