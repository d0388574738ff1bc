/*
 * Keeps one Ably realtime connection subscribed to a single session channel at a time and turns
 * its "ReceiveMessage" and "agent-joined" messages and connection state changes into BabylEvent
 * values passed to eventListener. ablyClient must be assigned before subscribeToSession or
 * listenToConnectionState can do anything. subscribeToSession drops the listeners of any previous
 * channel before registering new ones, and disconnect removes listeners, then the channel, then
 * the client. Message data is decoded as JSON with unknown keys ignored, and any parse exception
 * is caught and reported as an ErrorEvent instead of being thrown to Ably.
 */
package app.chat2

import iq.aau.babylai.android.babylaisdk.core.enums.AblyMessageActionType
import app.font.AppLogger
import app.message.serializers.AgentJoinedPayload
import app.message.serializers.MessagePayload
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.Channel
import io.ably.lib.realtime.ConnectionStateListener
import io.ably.lib.types.Message
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.Message as ChatMessage
import kotlinx.serialization.json.Json

/**
 * Ably real-time service implementation
 */

class AblyService {

    /**
     * Null until assigned from outside; disconnect sets it back to null, after which
     * subscribeToSession only reports an error.
     */
    var ablyClient: AblyRealtime? = null
    var channel: Channel? = null
    var channelName: String? = null
    /**
     * The listener lambdas are kept so the same instances can be passed to unsubscribe later.
     */
    var messageListener: ((Message) -> Unit)? = null
    var agentJoinedListener: ((Message) -> Unit)? = null
    var connectionListener: ConnectionStateListener? = null

    // JSON parser that ignores unknown keys
    val json = Json { ignoreUnknownKeys = true }

    // Event callback for connection and message events
    var eventListener: ((BabylEvent) -> Unit)? = null

    /**
     * Subscribe to session-specific channel
     */
    fun subscribeToSession(tenantId: String, sessionId: String, onAttached: (() -> Unit)?) {
        // With no client, onAttached is never invoked; the caller only learns of the failure
        // through the ErrorEvent.
        val ably = ablyClient ?: run {
            val message = "Ably not initialized. Call initializeConnection first."
            AppLogger.error("AblyService: $message")
            eventListener?.invoke(ErrorEvent(message))
            return
        }

        // For example, tenant "t1" and session "s9" give the channel "session:t1:s9".
        val channelName = "session:$tenantId:$sessionId"

        // Check if already subscribed to same channel
        if (this.channelName == channelName && channel != null && messageListener != null) {
            // The check covers the name, the channel and messageListener but not
            // agentJoinedListener; onAttached runs immediately without a new attach.
            AppLogger.debug("AblyService: Already subscribed to channel $channelName")
            onAttached?.invoke()
            return
        }

        // Clean up previous subscriptions
        channel?.let { previousChannel ->
            messageListener?.let { listener ->
                previousChannel.unsubscribe("ReceiveMessage", listener)
                // Cleared right after unsubscribing so disconnect does not try to remove the same
                // listener again.
                this.messageListener = null
            }
            agentJoinedListener?.let { listener ->
                previousChannel.unsubscribe("agent-joined", listener)
                this.agentJoinedListener = null
            }
        }

        // Subscribe to new channel
        channel = ably.channels.get(channelName)
        // The local channelName shadows the property, so "this." is needed to store it.
        this.channelName = channelName

        // Subscribe to message events
        messageListener = { message -> handleReceivedMessage(message) }
        // The listener is read back from the property so the instance registered here is the one
        // later unsubscribed.
        channel?.subscribe("ReceiveMessage", messageListener!!)

        // Subscribe to agent-joined events to capture agent names
        agentJoinedListener = { message -> handleAgentJoinedEvent(channelName, message) }
        // The lambda captures the local channelName only for logging in handleAgentJoinedEvent.
        channel?.subscribe("agent-joined", agentJoinedListener!!)


        // onAttached is handed to ChannelAttachListener with this service instead of being called
        // here.
        channel?.attach(ChannelAttachListener(channelName, onAttached, this))
    }

    /**
     * Listen for Ably connection state changes
     */
    fun listenToConnectionState() {
        // Remove previous connection listener to avoid duplicates
        connectionListener?.let { listener ->
            ablyClient?.connection?.off(listener)
            // Clearing the old listener first keeps repeated calls from stacking several handlers
            // on the connection.
            connectionListener = null
        }

        connectionListener = ConnectionStateListener { change ->
            handleConnectionStateChange(change)
        }

        // If ablyClient is null, the new listener is stored but never registered.
        ablyClient?.connection?.on(connectionListener)
    }

    /**
     * Disconnect from Ably
     */
    fun disconnect() {
        // Unsubscribe from channel events
        channel?.let { currentChannel ->
            val messageListenerToRemove = messageListener
            val agentListenerToRemove = agentJoinedListener

            when {
                // With neither listener known, the no-argument unsubscribe removes every
                // subscription on the channel.
                messageListenerToRemove == null && agentListenerToRemove == null -> {
                    currentChannel.unsubscribe()
                }
                else -> {
                    messageListenerToRemove?.let { listener ->
                        currentChannel.unsubscribe("ReceiveMessage", listener)
                    }
                    agentListenerToRemove?.let { listener ->
                        currentChannel.unsubscribe("agent-joined", listener)
                    }
                }
            }
        }
        // These fields are cleared even when there was no channel, so a later subscribeToSession
        // starts fresh.
        messageListener = null
        agentJoinedListener = null
        channel = null
        channelName = null

        // Remove connection listener
        connectionListener?.let { listener ->
            ablyClient?.connection?.off(listener)
            connectionListener = null
        }

        // Close Ably client
        ablyClient?.close()
        // Setting the field to null makes later subscribeToSession calls fail with the
        // not-initialized error.
        ablyClient = null
    }


    /**
     * Maps connected to ConnectionStarted, failed and suspended to ErrorEvent, and closed to
     * ConnectionTerminated; every other state is only logged.
     */
    private fun handleConnectionStateChange(change: ConnectionStateListener.ConnectionStateChange) {
        AppLogger.debug("AblyService: Connection state changed - ${change.previous} -> ${change.current}")

        when (change.current) {
            io.ably.lib.realtime.ConnectionState.connected -> {
                AppLogger.debug("AblyService: Connected to Ably")
                eventListener?.invoke(ConnectionStarted.INSTANCE)
            }
            io.ably.lib.realtime.ConnectionState.failed -> {
                // With no reason attached, the event text becomes "Connection failed: Unknown
                // error".
                val errorDetail = change.reason?.message ?: "Unknown error"
                AppLogger.error("AblyService: Connection failed - $errorDetail")
                eventListener?.invoke(ErrorEvent("Connection failed: $errorDetail"))
            }
            io.ably.lib.realtime.ConnectionState.suspended -> {
                val errorDetail = change.reason?.message ?: "Unknown error"
                AppLogger.warn("AblyService: Connection suspended - $errorDetail")
                eventListener?.invoke(ErrorEvent("Connection suspended: $errorDetail"))
            }
            io.ably.lib.realtime.ConnectionState.closed -> {
                AppLogger.debug("AblyService: Connection closed")
                eventListener?.invoke(ConnectionTerminated.INSTANCE)
            }
            else -> {
                // Other state changes are only logged
                AppLogger.debug("AblyService: Connection state - ${change.current}")
            }
        }
    }

    /**
     * Handle incoming message from Ably
     */
    private fun handleReceivedMessage(message: Message) {
        try {
            // parseMessage throws on malformed JSON; the catch below turns that into an
            // ErrorEvent.
            val (chatMessage, action) = parseMessage(message)

            // An END_SESSION action ends handling here, so that message's text is never forwarded.
            if (action == AblyMessageActionType.END_SESSION) {
                eventListener?.invoke(SessionEnded.INSTANCE)
                return
            }

            // Only forward messages not sent by the user
            if (!chatMessage.isSentByUser) {
                // Messages whose raw sender type equals SenderType.CUSTOMER.value are dropped
                // here.
                eventListener?.invoke(MessageReceived(chatMessage))
            }
        } catch (e: Exception) {
            val errorMessage = "Failed to parse message: ${e.message}"
            AppLogger.error("AblyService: $errorMessage", e)
            eventListener?.invoke(ErrorEvent(errorMessage))
        }
    }

    /**
     * Handle agent-joined event from Ably
     */
    private fun handleAgentJoinedEvent(channelName: String, message: Message) {
        try {
            AppLogger.debug("AblyService: Received event '${message.name}' on channel $channelName - data: ${message.data}")

            // Can return an empty string when the payload has no usable name; AgentJoined is still
            // dispatched.
            val agentName = parseAgentName(message)

            AppLogger.debug("AblyService: Dispatching AgentJoined - agentName='$agentName'")
            eventListener?.invoke(AgentJoined(agentName))
        } catch (e: Exception) {
            val errorMessage = "Failed to parse agent-joined event: ${e.message}"
            AppLogger.error("AblyService: $errorMessage", e)
            eventListener?.invoke(ErrorEvent(errorMessage))
        }
    }

    /**
     * Parse message payload from Ably message
     */
    fun parseMessage(message: Message): Pair<ChatMessage, AblyMessageActionType?> {
        // Extract data as string
        val messageData = when (message.data) {
            is String -> message.data as String
            else -> message.data.toString()
        }

        // Parse message payload
        val payload = json.decodeFromString(MessagePayload.serializer(), messageData)

        // Construct ChatMessage from payload
        val senderTypeRaw = payload.senderType ?: 0
        // A missing or unmatched action may yield null, which counts as neither END_SESSION nor
        // NEEDS_AGENT.
        val action = AblyMessageActionType.from(payload.action)
        val needAgent = action == AblyMessageActionType.NEEDS_AGENT
        // A missing text becomes an empty message body instead of failing.
        val text = payload.text ?: ""
        val senderType = SenderType.from(senderTypeRaw)
        // The raw integer is compared, so a missing senderType (defaulted to 0) is judged by
        // whether CUSTOMER.value is 0.
        val isSentByUser = senderTypeRaw == SenderType.CUSTOMER.value
        val chatMessage = ChatMessage(
            text = text,
            senderType = senderType,
            needsAgent = needAgent,
            isSentByUser = isSentByUser
        )

        return chatMessage to action
    }

    fun parseAgentName(message: Message): String {
        // Non-string data is converted with toString before being decoded as JSON.
        val payloadData = when (message.data) {
            is String -> message.data as String
            else -> message.data.toString()
        }

        val payload = json.decodeFromString(AgentJoinedPayload.serializer(), payloadData)

        val displayName = payload.agentDisplayName

        // A blank display name falls back to first and last name; for example, first "Sara" with
        // no last name gives "Sara", and neither name gives "".
        return displayName?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(payload.agentFirstName, payload.agentLastName)
                .joinToString(" ")
                .trim()
    }
}
