/*
 * Pairs a name with raw bytes, and overrides equals and hashCode so that two images match by name
 * and byte content rather than by array identity.
 */
package ru.dalmenix.search2.data

data class UploadImage(
	val name: String,
	val data: ByteArray,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as UploadImage

		if (name != other.name) return false
		if (!data.contentEquals(other.data)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = name.hashCode()
		result = 31 * result + data.contentHashCode()
		return result
	}
}
