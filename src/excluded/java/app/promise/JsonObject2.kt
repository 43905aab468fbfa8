package app.promise

/**
 * Wraps a mutable map of JSON items, a LinkedHashMap by default, and offers typed access to it.
 * Each opt method returns the entry only when its kind matches and null otherwise. Each get method
 * passes that result to ValueOrThrow.orThrow, along with a JSONDeserializationException that names
 * the key and the expected kind. Each writer returns this, so calls can be chained.
 */
open class JsonObject2(open val values: MutableMap<String, JSONItem> = LinkedHashMap()) : JSONItem(JSONKind.MAP) {

	open fun getString(key: String): String {
		// The exception argument is built before orThrow runs, so it is created on every call,
		// even when the string exists.
		return ValueOrThrow.orThrow(this.optString(key), JSONDeserializationException.missingValue(this, key, JSONKind.STRING))
	}

	open fun optValue(key: String): JSONItem? {
		val obj = Checks.orNull(values[key])
		return obj
	}

	open fun optArray(key: String): List<JSONItem>? {
		val obj = Checks.orNull(values[key])
		// An entry of another kind under the key, such as a string, gives null here instead of an
		// error, and getArray then reports it as missing.
		return if (obj != null && obj.kind == JSONKind.ARRAY) (obj as JsonArray2).items else null
	}

	open fun optInteger(key: String): Int? {
		val obj = Checks.orNull(values[key])
		return if (obj == null) null else asInteger(obj)
	}

	open fun optObject(key: String): Map<String, JSONItem>? {
		val obj = Checks.orNull(values[key])
		return if (obj != null && obj.kind == JSONKind.MAP) (obj as JsonObject2).values else null
	}

	open fun optString(key: String): String? {
		val obj = Checks.orNull(values[key])
		return if (obj != null && obj.kind == JSONKind.STRING) (obj as JSONString).value else null
	}

	open fun put(key: String, value: JSONItem): JsonObject2 {
		values.withEntry(key, value)
		return this
	}

	open fun putIfNotNull(key: String, value: JSONItem?): JsonObject2 {
		// A null value leaves the map unchanged, so any entry already under the key stays.
		if (value != null) values.withEntry(key, value)
		return this
	}

	open fun putInt(key: String, value: Int): JsonObject2 {
		values.withEntry(key, JSONInteger.factory.create(value))
		return this
	}

	open fun putIntIfNotNull(key: String, value: Int?): JsonObject2 {
		if (value != null) putInt(key, value)
		return this
	}

	open fun putString(key: String, value: String): JsonObject2 {
		values.withEntry(key, JSONString(value))
		return this
	}

	open fun putStringIfNotNull(key: String, value: String?): JsonObject2 {
		if (value != null) putString(key, value)
		return this
	}

	open fun getValue(key: String): JSONItem {
		return ValueOrThrow.orThrow(this.optValue(key), JSONDeserializationException.missingItem(this, key))
	}

	open fun getArray(key: String): List<JSONItem> {
		return ValueOrThrow.orThrow(this.optArray(key), JSONDeserializationException.missingValue(this, key, JSONKind.ARRAY))
	}

	open fun getInt(key: String): Int {
		return ValueOrThrow.orThrow(this.optInteger(key), JSONDeserializationException.missingValue(this, key, JSONKind.INTEGER))
	}

	open fun getObject(key: String): Map<String, JSONItem> {
		return ValueOrThrow.orThrow(this.optObject(key), JSONDeserializationException.missingValue(this, key, JSONKind.MAP))
	}
}
