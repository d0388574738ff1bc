package app.font

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Utility object for managing Android window insets.
 *
 * Provides safe suspension and restoration of the window's soft input mode and
 * decorFitsSystemWindows setting.
 */
internal object WindowInsetsSuspender {

    private var insetsSuspended = false
    private var originalSoftInputMode: Int? = null
    private var decorFitsSystemWindows: Boolean? = null

    /**
     * Suspends window insets and modifies IME behavior.
     *
     * Sets SOFT_INPUT_ADJUST_RESIZE with SOFT_INPUT_STATE_VISIBLE and disables
     * decorFitsSystemWindows, remembering the original values.
     *
     * @param activity The current activity context
     */
    fun suspendInsets(activity: Activity?) {
        if (activity != null && !insetsSuspended) {
            try {
                originalSoftInputMode = activity.window.attributes.softInputMode

                decorFitsSystemWindows = activity.window.decorView.fitsSystemWindows

                activity.window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )

                WindowCompat.setDecorFitsSystemWindows(activity.window, false)

                insetsSuspended = true
                AppLogger.debug("Window insets suspended: originalMode=$originalSoftInputMode, decorFits=$decorFitsSystemWindows")
            } catch (e: Exception) {
                AppLogger.error("Failed to suspend window insets", e)
            }
        }
    }

    /**
     * Restores previously suspended window insets.
     *
     * Safely restores the original soft input mode and decorFitsSystemWindows settings.
     *
     * @param activity The current activity context
     */
    @JvmStatic
    fun restoreInsets(activity: Activity?) {
        if (activity != null && insetsSuspended) {
            try {
                originalSoftInputMode?.let { mode ->
                    activity.window.setSoftInputMode(mode)
                }

                decorFitsSystemWindows?.let { fits ->
                    WindowCompat.setDecorFitsSystemWindows(activity.window, fits)
                }

                insetsSuspended = false
                AppLogger.debug("Window insets restored")

                originalSoftInputMode = null
                decorFitsSystemWindows = null
            } catch (e: Exception) {
                AppLogger.error("Failed to restore window insets", e)
            }
        }
    }
}
