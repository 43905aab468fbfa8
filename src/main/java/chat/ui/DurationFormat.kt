/*
 * Formats seconds as H:MM:SS, or M:SS under an hour; 3725 gives 1:02:05.
 */
package chat.ui

fun formatDuration(duration: Int): String {
  val nHours = (duration / 60) / 60
  val nMin = (duration / 60) % 60
  val nSec = duration % 60

  if (nHours != 0) return String.format(null, "%d:%02d:%02d", nHours, nMin, nSec)
  return String.format(null, "%d:%02d", nMin, nSec)
}
