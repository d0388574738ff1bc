/*
 * Screen state holding a HelpScreen; toString labels it Loaded rather than LoadedState.
 */
package app.viewmodel

import iq.aau.babylai.android.babylaisdk.core.models.session.HelpScreen

data class LoadedState(val helpScreen: HelpScreen) : ScreenState() {
    override fun toString(): String = "Loaded(helpScreen=$helpScreen)"
}
