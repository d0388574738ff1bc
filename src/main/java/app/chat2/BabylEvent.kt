package app.chat2

/**
 * Base of the realtime session events that AblyService hands to SessionEventHandler.
 */
abstract class BabylEvent
