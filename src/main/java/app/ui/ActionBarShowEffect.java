/*
 * Serves as the cleanup result of a Compose disposable effect: disposing it shows the support
 * action bar of the activity hosting the view.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.DisposableEffectResult;

public final class ActionBarShowEffect implements DisposableEffectResult {
    public final View view;

    public ActionBarShowEffect(View view) {
        this.view = view;
    }

    @Override
    public final void dispose() {
        Context context = this.view.getContext();
        // Only an AppCompatActivity context has a support action bar, so any other context,
        // including a wrapper around one, makes dispose do nothing.
        AppCompatActivity activity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        if (activity == null) {
            return;
        }
        ActionBar supportActionBar = activity.getSupportActionBar();
        // An activity with no support action bar is skipped too.
        if (supportActionBar == null) {
            return;
        }
        supportActionBar.show();
    }
}
