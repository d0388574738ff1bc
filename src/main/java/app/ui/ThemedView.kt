/*
 * Builds the color scheme for the chosen light or dark theme, optionally overriding the primary
 * and secondary colors from a ThemeConfig and deriving container colors by blending them toward
 * white or black. After each successful composition it can make the host activity's window draw
 * edge to edge, with transparent system bars whose icon contrast follows the theme. It then
 * provides the scheme through LocalBabylAIColors and hands the content, the framework theme and
 * the config to FrameworkThemeProvider.
 */
package app.ui

import android.app.Activity
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.internal.ChatTheme
import app.theme.LocalBabylAIColors
import app.theme.babylAIColorScheme
import app.theme.copy
import iq.aau.babylai.android.babylaisdk.BabylAITheme
import iq.aau.babylai.android.babylaisdk.config.FrameworkTheme
import iq.aau.babylai.android.babylaisdk.config.ThemeConfig

@Composable
fun ThemedView(
    theme: BabylAITheme = BabylAITheme.LIGHT,
    frameworkTheme: FrameworkTheme = FrameworkTheme(),
    themeConfig: ThemeConfig? = null,
    enableEdgeToEdge: Boolean = true,
    content: @Composable () -> Unit
) {
    val baseColorScheme = babylAIColorScheme(theme)
    // Without a themeConfig the base scheme is used unchanged; with one, only the colors the
    // config actually sets are replaced.
    val colorScheme = if (themeConfig != null) {
        // In dark mode the dark-specific color wins and falls back to the light one when null; if
        // both are null, primary keeps the base scheme's value.
        val primaryColorInt = when (theme) {
            BabylAITheme.LIGHT -> themeConfig.primaryColor
            BabylAITheme.DARK -> themeConfig.primaryColorDark ?: themeConfig.primaryColor
        }
        
        val secondaryColorInt = when (theme) {
            BabylAITheme.LIGHT -> themeConfig.secondaryColor
            BabylAITheme.DARK -> themeConfig.secondaryColorDark ?: themeConfig.secondaryColor
        }
        
        // Each override block reassigns scheme, so the secondary copy builds on top of the primary
        // changes instead of discarding them.
        var scheme = baseColorScheme
        
        primaryColorInt?.let { primaryColorValue ->
            val primaryColor = Color(primaryColorValue)
            
            // Lighter tint in light mode, darker shade in dark mode
            val primaryContainer = ChatTheme.blendColors(
                primaryColor,
                if (theme == BabylAITheme.LIGHT) Color.White else Color.Black,
                if (theme == BabylAITheme.LIGHT) 0.88f else 0.75f
            )
            
            // primaryVariant and accent take the raw primary color, so all three follow a single
            // config value.
            scheme = scheme.copy(
                primary = primaryColor,
                primaryVariant = primaryColor,
                primaryContainer = primaryContainer,
                accent = primaryColor
            )
        }
        
        secondaryColorInt?.let { secondaryColorValue ->
            val secondaryColor = Color(secondaryColorValue)
            
            // The secondary container uses blend amounts of 0.9 (light) and 0.8 (dark), and the
            // blended result also becomes secondaryVariant, whereas primaryVariant keeps the
            // unblended color.
            val secondaryContainer = ChatTheme.blendColors(
                secondaryColor,
                if (theme == BabylAITheme.LIGHT) Color.White else Color.Black,
                if (theme == BabylAITheme.LIGHT) 0.9f else 0.8f
            )
            
            scheme = scheme.copy(
                secondary = secondaryColor,
                secondaryContainer = secondaryContainer,
                secondaryVariant = secondaryContainer
            )
        }
        
        scheme
    } else {
        baseColorScheme
    }
    
    val view = LocalView.current
    val isDark = theme == BabylAITheme.DARK
    // The safe cast yields null when the view's context is not an Activity, and the window setup
    // then does nothing because setWindowAppearance ignores a null window.
    val activity = view.context as? Activity
    val window = activity?.window
    
    // SideEffect runs after every successful composition, so the window flags are reapplied
    // whenever the theme changes; with enableEdgeToEdge false the window is left untouched.
    SideEffect {
        if (enableEdgeToEdge) setWindowAppearance(window, isDark)
    }
    
    CompositionLocalProvider(LocalBabylAIColors provides colorScheme) {
        // The Java provider chain: framework theme, theme config, logos, Material typography, background
        FrameworkThemeProvider(
            frameworkTheme,
            themeConfig,
            rememberComposableLambda(-1884826034, true, content)
        ).invoke(currentComposer, 0)
    }
}

/**
 * Lets content draw behind the system bars, uses dark bar icons for a light theme and light icons
 * for a dark one, and makes both bars transparent.
 */
private fun setWindowAppearance(window: Window?, isDark: Boolean) {
    window?.let { w ->
        WindowCompat.setDecorFitsSystemWindows(w, false)
        val insetsController = WindowCompat.getInsetsController(w, w.decorView)
        insetsController.isAppearanceLightStatusBars = !isDark
        insetsController.isAppearanceLightNavigationBars = !isDark
        w.statusBarColor = android.graphics.Color.TRANSPARENT
        w.navigationBarColor = android.graphics.Color.TRANSPARENT
        // The contrast-enforcement properties exist only from Android 10 (Q) on; turning them off
        // stops the system from drawing its own scrim behind the transparent bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            w.isStatusBarContrastEnforced = false
            w.isNavigationBarContrastEnforced = false
        }
    }
}
