/*
 * Singleton endpoint that gives the file presign-upload URL, joining the current environment's
 * base URL with a fixed relative path.
 */
package app.endpoint;

import org.jetbrains.annotations.NotNull;

public final class PresignUploadEndpoint implements ApiEndpoint {
    @NotNull
    public static final PresignUploadEndpoint INSTANCE;
    public static int $stable;

    @Override
    public final String path() {
        // The base URL is read at call time, and the two parts are joined with no slash between
        // them.
        return ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE) + "NewFile/presign-upload";
    }

    public PresignUploadEndpoint() {
        super();
    }

    static {
        INSTANCE = new PresignUploadEndpoint();
    }
}
