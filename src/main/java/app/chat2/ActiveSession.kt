package app.chat2

import iq.aau.babylai.android.babylaisdk.core.models.session.RootSession
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

/**
 * Session manager state holding the active session.
 */
data class ActiveSession(val session: RootSession) : SessionManagerState()
