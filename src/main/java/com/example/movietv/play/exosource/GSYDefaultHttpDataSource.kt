package com.example.movietv.play.exosource

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource

/** An HTTP data source with the given settings; media3's DefaultHttpDataSource does the work. */
@UnstableApi
class GSYDefaultHttpDataSource(
    userAgent: String?,
    connectTimeoutMillis: Int,
    readTimeoutMillis: Int,
    allowCrossProtocolRedirects: Boolean,
    defaultRequestProperties: HttpDataSource.RequestProperties?
) : HttpDataSource by DefaultHttpDataSource.Factory().setUserAgent(userAgent)
    .setConnectTimeoutMs(connectTimeoutMillis).setReadTimeoutMs(readTimeoutMillis)
    .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
    .setDefaultRequestProperties(defaultRequestProperties?.snapshot.orEmpty()).createDataSource()
