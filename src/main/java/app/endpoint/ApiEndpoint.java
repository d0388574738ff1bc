/*
 * Declares a contract for types that report an endpoint path string.
 */
package app.endpoint;

public interface ApiEndpoint {
    String path();
}
