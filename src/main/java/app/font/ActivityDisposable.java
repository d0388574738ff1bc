/*
 * Restores window insets for an activity when the Compose effect that returned this result leaves
 * composition or restarts.
 */
package app.font;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class ActivityDisposable implements DisposableEffectResult {
   public final Activity activity;

   public ActivityDisposable(Activity activity) {
      super();
      this.activity = activity;
   }

   public void dispose() {
      // Uses the activity saved at construction, so insets are restored on the same activity the
      // effect began with.
      WindowInsetsSuspender.restoreInsets(this.activity);
   }
}
