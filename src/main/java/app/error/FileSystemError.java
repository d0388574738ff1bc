/*
 * Represents a file system failure as one shared error value: INSTANCE is made at class load, and
 * equals and hashCode treat all instances as identical.
 */
package app.error;

import iq.aau.babylai.android.babylaisdk.core.errors.BabylAIError;

import org.jetbrains.annotations.NotNull;

public final class FileSystemError extends BabylAIError {
   @NotNull
   public static final FileSystemError INSTANCE;
   public static int $stable;

   public FileSystemError() {
      super("File system error occurred.", null);
   }

   @NotNull
   @Override
   public final String toString() {
      return "FileSystemError";
   }

   @Override
   public final int hashCode() {
      // Same value for every instance, consistent with equals below.
      return -541184783;
   }

   @Override
   public final boolean equals(Object other) {
      // Any FileSystemError is equal, so new instances still match INSTANCE.
      if (this == other) {
         return true;
      } else if (!(other instanceof FileSystemError)) {
         return false;
      } else {
         return true;
      }
   }

   static {
      INSTANCE = new FileSystemError();
   }
}
