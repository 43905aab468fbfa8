/*
 * TaborHttpClient subclass that passes its three constructor arguments through unchanged and adds
 * nothing.
 */
package ru.dalmenix.search2.client.api

import android.content.Context
import okhttp3.OkHttpClient

class PollingHttpClient(
    context: Context,
    okHttpClient: OkHttpClient,
    defaultUrl: String?
) : TaborHttpClient(context, okHttpClient, defaultUrl)
