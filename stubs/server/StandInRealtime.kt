// Stand-in for Ably's realtime websocket service, for the SDK's tests and the example (never shipped).
// It speaks the small part of Ably's realtime protocol that the io.ably:ably-android 1.6.1 client uses
// here: CONNECTED, ATTACH/ATTACHED, DETACH/DETACHED, HEARTBEAT, CLOSE/CLOSED and MESSAGE frames.
// StandInServer serves it on the same port as the stand-in BabylAI HTTP endpoints (path "/").
package standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.contentOrNull
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.msgpack.core.MessagePack
import org.msgpack.value.Value
import org.msgpack.value.ValueType
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** A message the stand-in published on a realtime channel (what subscribers received or will receive). */
data class PublishedMessage(val channel: String, val name: String, val data: String)

/** Ably protocol action numbers (the ones this stand-in reads or writes). */
internal object AblyAction {
    const val HEARTBEAT = 0
    const val ACK = 1
    const val CONNECTED = 4
    const val DISCONNECT = 5
    const val CLOSE = 7
    const val CLOSED = 8
    const val ERROR = 9
    const val ATTACH = 10
    const val ATTACHED = 11
    const val DETACH = 12
    const val DETACHED = 13
    const val PRESENCE = 14
    const val MESSAGE = 15
    const val AUTH = 17
}

/**
 * The realtime side: websocket connections, channel attachments and publishing.
 * [tokenAccepted] says whether an `accessToken` may connect (the stand-in accepts the ablyToken of any
 * session it created). Messages published on a channel that no open socket has attached are queued and
 * sent when one attaches.
 */
internal class StandInRealtime(
    private val tokenAccepted: (String) -> Boolean,
    private val scheduler: ScheduledExecutorService,
    heartbeatSeconds: Long = 5,
) {
    private val lock = Any()
    private val connections = LinkedHashSet<Connection>()
    private val attached = HashMap<String, LinkedHashSet<Connection>>()
    private val pending = HashMap<String, MutableList<PublishedMessage>>()
    private val published = ArrayList<PublishedMessage>()
    private val serial = AtomicLong()
    private val heartbeat = scheduler.scheduleAtFixedRate(
        { openConnections().forEach { it.send(frame(AblyAction.HEARTBEAT)) } },
        heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS,
    )

    fun publishedMessages(): List<PublishedMessage> = synchronized(lock) { published.toList() }

    /** A listener for one websocket upgrade; [query] holds the upgrade request's query parameters. */
    fun listenerFor(query: Map<String, String>): WebSocketListener = Connection(
        token = query["accessToken"] ?: query["access_token"] ?: "",
        json = query["format"].equals("json", ignoreCase = true),
    )

    /** Publishes one message on [channel]: sent on every socket that attached it, else queued. */
    fun publish(channel: String, name: String, data: String) {
        val message = PublishedMessage(channel, name, data)
        val targets = synchronized(lock) {
            published += message
            val open = attached[channel].orEmpty().filter { it.open }
            if (open.isEmpty()) pending.getOrPut(channel) { ArrayList() } += message
            open
        }
        targets.forEach { it.sendMessages(channel, listOf(message)) }
    }

    fun close() {
        heartbeat.cancel(false)
        openConnections().forEach { it.shutDown() }
    }

    private fun openConnections(): List<Connection> = synchronized(lock) { connections.filter { it.open } }

    private inner class Connection(val token: String, val json: Boolean) : WebSocketListener() {
        val id: String = "conn-" + UUID.randomUUID().toString().take(8)
        @Volatile var open = false
        @Volatile private var socket: WebSocket? = null

        fun send(text: String) {
            socket?.send(text)
        }

        fun sendMessages(channel: String, messages: List<PublishedMessage>) {
            if (messages.isEmpty()) return
            val n = serial.incrementAndGet()
            send(buildJsonObject {
                put("action", AblyAction.MESSAGE)
                put("id", "$id:$n")
                put("connectionId", id)
                put("channel", channel)
                put("timestamp", System.currentTimeMillis())
                put("messages", buildJsonArray {
                    messages.forEach { m ->
                        add(buildJsonObject {
                            put("name", m.name)
                            put("data", m.data) // a JSON text as a string, no `encoding`: the listener gets a String
                        })
                    }
                })
            }.toString())
        }

        fun shutDown() {
            open = false
            socket?.close(1001, "stand-in closing")
            forget()
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            if (token.isEmpty() || !tokenAccepted(token)) {
                webSocket.send(buildJsonObject {
                    put("action", AblyAction.ERROR)
                    put("error", buildJsonObject {
                        put("code", 40101)
                        put("statusCode", 401)
                        put("message", "Stand-in: unknown access token")
                    })
                }.toString())
                webSocket.close(1000, "unknown access token")
                return
            }
            open = true
            synchronized(lock) { connections += this }
            webSocket.send(connectedFrame())
        }

        private fun connectedFrame(): String = buildJsonObject {
            put("action", AblyAction.CONNECTED)
            put("connectionId", id)
            put("connectionDetails", buildJsonObject {
                put("connectionKey", "$id-key")
                put("maxIdleInterval", 15000)
                put("connectionStateTtl", 120000)
            })
        }.toString()

        override fun onMessage(webSocket: WebSocket, text: String) {
            handle(runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull())
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // The query's `format` decides, not the frame type: with format=json the client still sends binary frames.
            val decoded = runCatching {
                if (json) Json.parseToJsonElement(bytes.utf8()) as? JsonObject
                else MessagePack.newDefaultUnpacker(bytes.toByteArray()).use { toJson(it.unpackValue()) } as? JsonObject
            }.getOrNull()
            handle(decoded)
        }

        private fun handle(frame: JsonObject?) {
            if (frame == null || !open) return
            val action = (frame["action"] as? JsonPrimitive)?.intOrNull ?: return
            val channel = (frame["channel"] as? JsonPrimitive)?.contentOrNull
            when (action) {
                AblyAction.HEARTBEAT -> send(frame(AblyAction.HEARTBEAT))
                AblyAction.ATTACH -> if (channel != null) {
                    val queued = synchronized(lock) {
                        attached.getOrPut(channel) { LinkedHashSet() } += this
                        pending.remove(channel).orEmpty()
                    }
                    send(buildJsonObject { put("action", AblyAction.ATTACHED); put("channel", channel) }.toString())
                    sendMessages(channel, queued)
                }
                AblyAction.DETACH -> if (channel != null) {
                    synchronized(lock) { attached[channel]?.remove(this) }
                    send(buildJsonObject { put("action", AblyAction.DETACHED); put("channel", channel) }.toString())
                }
                AblyAction.MESSAGE, AblyAction.PRESENCE -> {
                    // Client publishes are acknowledged and otherwise ignored (the SDK only subscribes).
                    val msgSerial = (frame["msgSerial"] as? JsonPrimitive)?.longOrNull ?: return
                    send(buildJsonObject { put("action", AblyAction.ACK); put("msgSerial", msgSerial); put("count", 1) }.toString())
                }
                AblyAction.AUTH -> send(connectedFrame())
                AblyAction.CLOSE -> {
                    send(frame(AblyAction.CLOSED))
                    open = false
                    forget()
                    socket?.close(1000, null)
                }
                AblyAction.DISCONNECT -> {
                    open = false
                    forget()
                    socket?.close(1000, null)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            open = false
            forget()
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            open = false
            forget()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            open = false
            forget()
        }

        private fun forget() = synchronized(lock) {
            connections -= this
            attached.values.forEach { it -= this }
        }
    }

    private fun frame(action: Int): String = """{"action":$action}"""

    /** A msgpack value as JSON (maps are keyed like the JSON names; binary becomes base64 text). */
    private fun toJson(value: Value): JsonElement = when (value.valueType) {
        ValueType.NIL -> JsonNull
        ValueType.BOOLEAN -> JsonPrimitive(value.asBooleanValue().boolean)
        ValueType.INTEGER -> JsonPrimitive(value.asIntegerValue().toLong())
        ValueType.FLOAT -> JsonPrimitive(value.asFloatValue().toDouble())
        ValueType.STRING -> JsonPrimitive(value.asStringValue().asString())
        ValueType.BINARY -> JsonPrimitive(Base64.getEncoder().encodeToString(value.asBinaryValue().asByteArray()))
        ValueType.ARRAY -> JsonArray(value.asArrayValue().list().map { toJson(it) })
        ValueType.MAP -> JsonObject(value.asMapValue().map().entries.associate { (k, v) ->
            (if (k.isStringValue) k.asStringValue().asString() else k.toString()) to toJson(v)
        })
        else -> JsonNull
    }
}
