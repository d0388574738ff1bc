package app.chat2

/**
 * Base of the realtime session events that AblyService hands to SessionEventHandler.
 */
abstract class BabylEvent

/** The name AblyService and SessionEventHandler use for the realtime session events. */
typealias ChatEvent = BabylEvent
