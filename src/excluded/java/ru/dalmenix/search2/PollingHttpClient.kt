package ru.dalmenix.search2

import android.content.Context
import okhttp3.OkHttpClient
import ru.dalmenix.client.api.TaborHttpClient

/**
 * Adds no behaviour of its own; a separate type over TaborHttpClient.
 */
class PollingHttpClient(
    context: Context,
    okHttpClient: OkHttpClient,
    defaultUrl: String
) : TaborHttpClient(context, okHttpClient, defaultUrl)
