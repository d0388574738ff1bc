/*
 * Represents a network error for an HTTP status code that was not expected, keeping the code so
 * callers can inspect it.
 */
package app.error2;

import iq.aau.babylai.android.babylaisdk.network.http.NetworkError;

public final class UnexpectedStatusCodeError extends NetworkError {
    public final int statusCode;
    public static int $stable;

    public UnexpectedStatusCodeError(int statusCode) {
        // The message embeds the code, so 404 gives "Unexpected HTTP status code: 404"; the second
        // argument to the base error is null.
        super("Unexpected HTTP status code: " + statusCode, null);
        this.statusCode = statusCode;
    }

    @Override
    public final String toString() {
        return "UnexpectedStatusCode(code=" + this.statusCode + ')';
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.statusCode);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnexpectedStatusCodeError)) {
            return false;
        } else {
            return this.statusCode == ((UnexpectedStatusCodeError)other).statusCode;
        }
    }
}
