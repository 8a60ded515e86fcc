/*
 * Builds progressive media sources from media entries, sharing one data source provider, a stream
 * factory that wraps the given extractor provider, a session manager provider, a retry policy and
 * a fixed buffer size across every source it creates. setLooping, setDrmSessionManagerProvider and
 * getSupportedTypes ignore their input and return this, so chained configuration calls leave the
 * factory as it was. Each createMediaSource call resolves a session manager for the entry and
 * passes it with the shared parts to a new ProgressiveSource.
 */
package app.media;

import datasource.DataSourceProvider;
import drm.SessionManager;
import drmprovider.SessionManagerProvider;
import extractor.ExtractorProvider;
import loadpolicy.RetryPolicy;
import player.MediaEntry;
import sourceoptions.SourceOption;

public final class DefaultMediaSourceFactory implements SourceFactory  {
    public final DataSourceProvider loader;
    public final CallbackDispatcher streamFactory;
    public final SessionManagerProvider drmSessionManager;
    public final RetryPolicy retryPolicy;
    public final int bufferSizeBytes;

    /**
     * The extractor provider is wrapped in a kind-0 CallbackDispatcher, so calls on it take that
     * class's default branches; the session manager provider and retry policy are built with fixed
     * arguments.
     */
    public DefaultMediaSourceFactory(DataSourceProvider loadErrorHandlingPolicy,ExtractorProvider extractors) {
        this.loader = loadErrorHandlingPolicy;
        this.streamFactory = new CallbackDispatcher( 0,extractors);
        this.drmSessionManager =new SessionManagerProvider(4);
        this.retryPolicy = new RetryPolicy(5);
        // 1,048,576 bytes, that is 1 MiB, passed unchanged to every source.
        this.bufferSizeBytes = 1048576;
    }

    @Override
    public final SourceFactory setLooping(boolean enabled) {
        return this;
    }

    @Override
    public final SourceFactory setDrmSessionManagerProvider(final SourceOption option) {
        return this;
    }

    @Override
    public final SourceFactory getSupportedTypes() {
        return this;
    }

    @Override
    public final BaseMediaSource createMediaSource(final MediaEntry mediaItem) {
        // getClass() throws a NullPointerException when the entry has no local configuration,
        // before anything is built.
        mediaItem.localConfig.getClass();
        final SessionManager drmSessionManager = this.drmSessionManager.get(mediaItem);
        return new ProgressiveSource(mediaItem, this.loader, this.streamFactory, drmSessionManager, this.retryPolicy, this.bufferSizeBytes, null);
    }
}
