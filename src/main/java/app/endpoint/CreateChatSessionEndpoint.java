/*
 * Singleton endpoint that gives the URL for creating a client chat session, built from the current
 * environment's base URL plus a fixed relative path.
 */
package app.endpoint;

import org.jetbrains.annotations.NotNull;

public final class CreateChatSessionEndpoint implements ApiEndpoint {
    @NotNull
    public static final CreateChatSessionEndpoint INSTANCE;
    public static int $stable;

    @Override
    public final String path() {
        // No separator is added, so the URL is only well formed if the base URL ends with a slash;
        // the base is read on every call rather than cached.
        return ApiBaseUrl.resolveBaseUrl(ApiBaseUrl.INSTANCE) + "Client/ClientChatSession/create-session";
    }

    public CreateChatSessionEndpoint() {
        super();
    }

    static {
        INSTANCE = new CreateChatSessionEndpoint();
    }
}
