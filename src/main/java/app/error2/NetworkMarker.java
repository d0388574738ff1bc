/*
 * Declares an empty marker interface, with no members, for tagging types.
 */
package app.error2;

public interface NetworkMarker {
}
