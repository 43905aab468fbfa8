/*
 * Parses NUL-separated entries, each a key and a value split by a tab, into an ArrayMap; a null
 * string yields an empty map.
 */
package serialization

import androidx.collection.ArrayMap
import com.yandex.div.internal.Assert

fun String?.parseMap(): Map<String, String> {
  val serializedItems = this?.split('\u0000') ?: return emptyMap()
  if (serializedItems.isEmpty()) {
    Assert.fail("Incorrect serialization: empty map should be serialized into null value!")
    return emptyMap()
  }
  val deserializedMap: MutableMap<String, String> = ArrayMap(serializedItems.size)
  for (idx in serializedItems.indices) {
    val serializedItem = serializedItems[idx]
    val deserializedItems = serializedItem.split('\t')
    // An entry without a tab maps its key to the empty string. With several tabs, only the text
    // before the second tab is kept, so "a\tb\tc" gives a to b. A repeated key keeps its last
    // value.
    if (deserializedItems.size == 1) {
      deserializedMap[deserializedItems[0]] = ""
    } else {
      deserializedMap[deserializedItems[0]] = deserializedItems[1]
    }
  }
  return deserializedMap
}
