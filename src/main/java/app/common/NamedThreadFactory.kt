/*
 * Creates daemon threads that all share one name, so they never block JVM exit.
 */
package app.common

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String) : ThreadFactory {
  override fun newThread(r: Runnable): Thread = Thread(r, name).apply {
    isDaemon = true
  }
}
