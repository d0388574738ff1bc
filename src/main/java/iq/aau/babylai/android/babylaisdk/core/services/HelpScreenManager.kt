/*
 * Keeps one lazily created HelpScreenManager, reached only through shared, while the private
 * constructor blocks other instances.
 */
package iq.aau.babylai.android.babylaisdk.core.services

class HelpScreenManager private constructor() {
    companion object {
        private var instance: HelpScreenManager? = null

        // Double-checked lazy creation of the shared instance.
        val shared: HelpScreenManager
            get() {
                return instance ?: synchronized(this) {
                    // Rechecking under the lock stops a thread that waited for the lock from
                    // making a second instance.
                    instance ?: HelpScreenManager().also { instance = it }
                }
            }
    }
}
