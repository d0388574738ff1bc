package app.endpoint;

import app.internal.EnvironmentConfigHolder;
import org.jetbrains.annotations.NotNull;

public final class ApiBaseUrl {
    @NotNull
    public static final ApiBaseUrl INSTANCE;
    public static int $stable;

    // Static accessor taking the singleton; the base URL comes from the current environment config.
    public static final String resolveBaseUrl(ApiBaseUrl apiBaseUrl) {
        // Read on every call, not cached, so a later environment change shows up in every endpoint
        // path.
        return EnvironmentConfigHolder.requireConfig().getBaseUrl();
    }

    public ApiBaseUrl() {
        super();
    }

    static {
        INSTANCE = new ApiBaseUrl();
    }
}
