/*
 * Builds a Request from an optional config and a request source, and keeps the inherited adapter's
 * parameters in step with that source. setSource stores the source and pushes its parameters, and
 * build reads both stored fields, so whichever source was set last is the one used.
 */
package app.net.request;

import app.net.builder.Request;
import app.net.builder.RequestBuilder;
import app.net.builder.RequestSource;
import app.net.config.RequestConfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConfiguredRequest extends ChipsAdapter {
    @Nullable
    private RequestConfig config;
    @NonNull
    private RequestSource source;

    public ConfiguredRequest() {
        this(null, RequestSource.getDefault());
    }

    public ConfiguredRequest(@Nullable RequestConfig config, @Nullable RequestSource source) {
        super();
        this.config = config;
        this.source = source;
        // Parameters are pushed only when a source is given; a null source is stored as is and
        // setParameters is skipped.
        if (source != null) {
            setSource(source);
        }
    }

    @NonNull
    @Override
    public Request build() {
        // A fresh builder is made on every call, so each build reflects the current config and
        // source fields.
        return new RequestBuilder(config, source).build();
    }

    public void setSource(@NonNull RequestSource source) {
        this.source = source;
        setParameters(source.getParameters());
    }
}
