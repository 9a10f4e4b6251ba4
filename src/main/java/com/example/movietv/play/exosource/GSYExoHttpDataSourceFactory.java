/*
 * Builds GSYDefaultHttpDataSource instances for media3, using the user agent and redirect policy
 * passed in and fixed connect and read timeouts. createDataSourceInternal gives each new source
 * the request properties supplied by the base factory. It attaches the transfer listener only when
 * one was given.
 */
package com.example.movietv.play.exosource;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

@UnstableApi
public final class GSYExoHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    public final TransferListener transferListener;

    public final String userAgent;
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final boolean allowCrossProtocolRedirects;

    public GSYExoHttpDataSourceFactory(String userAgent, TransferListener transferListener, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        // Both timeouts are fixed at 10000 ms, which is 10 seconds, and callers cannot change
        // them.
        this.connectTimeoutMillis = 10000;
        this.readTimeoutMillis = 10000;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public final HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        GSYDefaultHttpDataSource dataSource = new GSYDefaultHttpDataSource(this.userAgent, this.connectTimeoutMillis, this.readTimeoutMillis, this.allowCrossProtocolRedirects, requestProperties);
        // A null listener is skipped, so sources are built without transfer reporting.
        if (this.transferListener != null) {
            dataSource.addTransferListener(this.transferListener);
        }
        return dataSource;
    }
}
