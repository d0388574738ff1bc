/*
 * Exception holding the rejected integer sender type both in its message and in the public value
 * field.
 */
package app.chat;

import iq.aau.babylai.android.babylaisdk.core.enums.SenderTypeException;

/**
 * Thrown when an invalid sender type value is provided
 */
public final class InvalidSenderType extends SenderTypeException {
   public static int $stable;
   public final int value;

   /**
    * The message embeds the value, so 7 produces "Invalid sender type value: 7".
    */
   public InvalidSenderType(int value) {
      super("Invalid sender type value: " + value);
      this.value = value;
   }

   @Override
   public final String toString() {
      return "InvalidValue(value=" + this.value + ")";
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   /**
    * Equality and hashCode depend only on value, so message and stack trace are ignored.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidSenderType)) {
         return false;
      } else {
         InvalidSenderType that = (InvalidSenderType)other;
         if (this.value != that.value) {
            return false;
         }

         return true;
      }
   }
}
