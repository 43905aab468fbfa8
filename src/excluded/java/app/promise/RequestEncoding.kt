package app.promise

// HTTP methods whose parameters go into the query string instead of a request body.
val bodylessMethods = setOf("GET", "HEAD", "DELETE")

internal fun buildRequest(
        jsonSerializer: ItemConverter,
        encoding: BodyEncoding,
        method: HttpMethod,
        params: JsonObject2
       ): RequestPayload = when (encoding.kind) {
    EncodingKind.URL  -> RequestBodyBuilder.UrlEncodedBodyBuilder(method = method, jsonSerializer =  jsonSerializer).createPayload(params)
    EncodingKind.JSON -> RequestBodyBuilder.JsonBodyBuilder(jsonSerializer).createPayload(params)
}
