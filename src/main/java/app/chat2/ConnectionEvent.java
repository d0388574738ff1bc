/*
 * Abstract marker base for connection events; adds no members beyond BabylEvent.
 */
package app.chat2;

public abstract class ConnectionEvent extends BabylEvent {
}
