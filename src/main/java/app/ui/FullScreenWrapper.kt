/*
 * Hides the hosting activity's action bar while the wrapped content is in composition and shows it
 * again when the content leaves. The content fills all available space in a box aligned top-start.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView

/**
 * FullScreenWrapper hides action bar for full screen mode
 */
object FullScreenWrapper {
    
    /**
     * Full screen content wrapper - hides action bar
     */
    @Composable
    fun FullScreenContent(
        content: @Composable () -> Unit
    ) {
        // Both effects reach the activity through this view's context. If that context is not an
        // AppCompatActivity, the safe cast yields null and nothing is hidden or shown.
        val view: View = LocalView.current
        
        // Hide action bar - use nullable safe calls
        SideEffect {
            (view.context as? AppCompatActivity)?.supportActionBar?.hide()
        }
        
        // Keyed on Unit, this effect is set up once per entry into composition. Its onDispose
        // restores the bar, while the SideEffect above hides it again after every recomposition.
        DisposableEffect(Unit) {
            onDispose {
                (view.context as? AppCompatActivity)?.supportActionBar?.show()
            }
        }
        
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
