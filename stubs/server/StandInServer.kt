// Stand-in for the BabylAI server and Ably's realtime service, for the SDK's tests and the example (never
// shipped). One in-process okhttp3 MockWebServer on a free loopback port serves the BabylAI HTTP endpoints
// (help screens from the data file help-screens.json, chat sessions, reviews, uploads) and, on path "/", the
// realtime websocket (StandInRealtime.kt). Its replies are made from what it receives, no canned transcript:
//   - a message containing "agent" (any case) makes an agent join: it publishes `agent-joined`, then answers
//     that session as the agent (senderType 2) from then on;
//   - a message containing "bye" (any case) gets a reply whose action is "end_session";
//   - any other message gets an AI reply (senderType 3) in markdown that quotes the text and counts the images.
package standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.Closeable
import java.net.InetAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** One HTTP request the stand-in received. [headers] keys are lower case. */
data class StandInRequest(
    val method: String,
    val path: String,
    val headers: Map<String, String>,
    val body: String,
) {
    val authorization: String? get() = headers["authorization"]
    val acceptLanguage: String? get() = headers["accept-language"]
    fun header(name: String): String? = headers[name.lowercase()]
}

/** A message posted to a session (`send-message`). */
data class PostedMessage(val messageContent: String, val attachmentIds: List<String>)

/** A review posted to a session. */
data class Review(val rating: Double, val comment: String?)

/** A snapshot of one chat session the stand-in created. */
data class StandInSession(
    val id: String,
    val tenantId: String,
    val helpScreenId: String,
    val optionId: String?,
    val user: Map<String, String>,
    val ablyToken: String,
    val messages: List<PostedMessage>,
    val reviews: List<Review>,
    val closed: Boolean,
    /** An agent joined (a message asked for one); replies then come as the agent. */
    val agentJoined: Boolean,
    /** The stand-in published an `end_session` action on it. */
    val ended: Boolean,
) {
    val channel: String get() = "session:$tenantId:$id"
}

class StandInServer : Closeable {
    private val server = MockWebServer()
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "standin-server").apply { isDaemon = true }
    }
    private val lock = Any()
    private val states = LinkedHashMap<String, SessionState>()
    private val recorded = ArrayList<StandInRequest>()
    private val upgrades = ArrayList<StandInRequest>()
    private val failures = ArrayList<Pair<String, Int>>()
    private val presigned = ConcurrentHashMap<String, String>() // file id -> name
    private val stored = ConcurrentHashMap<String, ByteArray>()
    private val helpScreens: JsonObject by lazy { loadHelpScreens() }
    /**
     * Any string handed out as a session's ablyToken opens a realtime connection here, and the
     * only check is equality against the sessions created so far. Ably itself verifies the tokens
     * it issues or that are signed with an app key.
     */
    private val realtime = StandInRealtime(tokenAccepted = { token -> synchronized(lock) { states.values.any { it.ablyToken == token } } }, scheduler = scheduler)
    private val tenantId = "tenant-" + UUID.randomUUID().toString().take(8)

    /** Delay before a reply is published, so the SDK's "thinking" state is visible. */
    @Volatile var replyDelayMillis: Long = 300

    /** The loopback address it binds (an IP, so no name lookup is involved). */
    val host: String = "127.0.0.1"
    val port: Int get() = server.port
    val baseUrl: String get() = "http://$host:$port/"

    /** A snapshot of the HTTP requests received; [StandInRequest.path] has no query. Websocket upgrades are in [realtimeRequests]. */
    val requests: List<StandInRequest> get() = synchronized(lock) { recorded.toList() }

    /** The realtime websocket upgrade requests received; their path keeps the query (accessToken, format, …). */
    val realtimeRequests: List<StandInRequest> get() = synchronized(lock) { upgrades.toList() }

    /** Uploaded bytes by file id. */
    val uploads: Map<String, ByteArray> get() = stored.toMap()

    /** What the stand-in published on realtime channels, in order. */
    val published: List<PublishedMessage> get() = realtime.publishedMessages()

    fun sessions(): List<StandInSession> = synchronized(lock) { states.values.map { it.snapshot() } }

    fun session(id: String): StandInSession? = synchronized(lock) { states[id]?.snapshot() }

    /** The next request whose path ends with [pathSuffix] is answered with [status] (and nothing else happens). */
    fun failNext(pathSuffix: String, status: Int = 500) {
        synchronized(lock) { failures += pathSuffix to status }
    }

    /** Publishes a message on a realtime channel, as the server would (for tests of other events). */
    fun publish(channel: String, name: String, data: String) = realtime.publish(channel, name, data)

    fun start(): StandInServer {
        helpScreens // fail early when the data file is missing
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(request)
            override fun shutdown() {}
        }
        server.start(InetAddress.getByName(host), 0)
        return this
    }

    override fun close() {
        realtime.close()
        scheduler.shutdownNow()
        runCatching { server.shutdown() }
    }

    // ---- HTTP ----

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath
        if (request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            synchronized(lock) { upgrades += StandInRequest(request.method ?: "GET", request.path ?: path, request.headers.associate { (k, v) -> k.lowercase() to v }, "") }
            if (path != "/") return status(404)
            val query = (0 until url.querySize).associate { url.queryParameterName(it) to (url.queryParameterValue(it) ?: "") }
            return MockResponse().withWebSocketUpgrade(realtime.listenerFor(query))
        }
        val bodyBytes = request.body.readByteArray()
        val headers = request.headers.associate { (k, v) -> k.lowercase() to v }
        val method = request.method ?: "GET"
        synchronized(lock) {
            recorded += StandInRequest(method, path, headers, String(bodyBytes, Charsets.UTF_8))
            val failure = failures.firstOrNull { path.endsWith(it.first) }
            if (failure != null) {
                failures.remove(failure)
                return status(failure.second, """{"message":"stand-in: failure asked for by the test"}""")
            }
        }
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        return try {
            when {
                method == "PUT" && segments.size == 2 && segments[0] == "upload" -> upload(segments[1], bodyBytes)
                method == "GET" && segments.size == 2 && segments[0] == "upload" ->
                    stored[segments[1]]?.let { MockResponse().setBody(Buffer().write(it)) } ?: status(404)
                !authorized(headers["authorization"]) -> status(401, """{"message":"Unauthorized"}""")
                method == "GET" && segments.size == 3 && segments[0] == "Client" && segments[1] == "ClientHelpScreen" ->
                    (helpScreens[segments[2]] as? JsonObject)?.let { json(it) } ?: status(404, """{"message":"Help screen not found"}""")
                method == "POST" && segments == listOf("Client", "ClientChatSession", "create-session") -> createSession(parse(bodyBytes))
                method == "POST" && segments.size == 4 && segments[0] == "Client" && segments[1] == "ClientChatSession" ->
                    sessionAction(segments[2], segments[3], parse(bodyBytes))
                method == "POST" && segments == listOf("NewFile", "presign-upload") -> presign(parse(bodyBytes))
                else -> status(404)
            }
        } catch (e: BadRequest) {
            status(400, buildJsonObject { put("message", e.message) }.toString())
        }
    }

    private fun authorized(header: String?): Boolean {
        if (header == null || !header.startsWith("Bearer ", ignoreCase = true)) return false
        return header.substring(7).isNotBlank()
    }

    private fun createSession(body: JsonObject): MockResponse {
        val helpScreenId = body.string("helpScreenId") ?: throw BadRequest("helpScreenId is required")
        val user = (body["user"] as? JsonObject)?.mapValues { (_, v) -> (v as? JsonPrimitive)?.contentOrNull ?: v.toString() }.orEmpty()
        val state = SessionState(
            id = UUID.randomUUID().toString(),
            helpScreenId = helpScreenId,
            optionId = body.string("optionId"),
            user = user,
            ablyToken = "standin." + UUID.randomUUID().toString().replace("-", ""),
        )
        synchronized(lock) { states[state.id] = state }
        return json(buildJsonObject {
            put("chatSession", buildJsonObject {
                put("id", state.id)
                put("tenantId", tenantId)
                put("optionId", state.optionId)
                put("messages", JsonArray(emptyList()))
            })
            put("ablyToken", state.ablyToken)
        })
    }

    private fun sessionAction(id: String, action: String, body: JsonObject): MockResponse {
        val state = synchronized(lock) { states[id] } ?: return status(404, """{"message":"Chat session not found"}""")
        return when (action) {
            "send-message" -> {
                val text = body.string("messageContent") ?: ""
                val ids = (body["attachmentIds"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
                synchronized(lock) { state.messages += PostedMessage(text, ids) }
                scheduler.schedule({ reply(state, text, ids) }, replyDelayMillis, TimeUnit.MILLISECONDS)
                json(JsonObject(emptyMap()))
            }
            "review" -> {
                val rating = (body["rating"] as? JsonPrimitive)?.doubleOrNull ?: throw BadRequest("rating is required")
                synchronized(lock) { state.reviews += Review(rating, body.string("comment")) }
                json(JsonObject(emptyMap()))
            }
            "close" -> {
                synchronized(lock) { state.closed = true }
                json(JsonObject(emptyMap()))
            }
            else -> status(404)
        }
    }

    private fun presign(body: JsonObject): MockResponse {
        val name = body.string("name") ?: "file"
        val sessionId = (body["pathData"] as? JsonObject)?.string("chatSessionId") ?: "none"
        val id = UUID.randomUUID().toString()
        presigned[id] = name
        return json(buildJsonObject {
            put("id", id)
            put("uploadUrl", "${baseUrl}upload/$id")
            put("path", "chat-sessions/$sessionId/$id/$name")
            put("expiresAt", Instant.now().plus(15, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString())
        })
    }

    private fun upload(id: String, bytes: ByteArray): MockResponse {
        if (!presigned.containsKey(id)) return status(404)
        stored[id] = bytes
        return status(200)
    }

    // ---- replies on the realtime channel ----

    private fun reply(state: SessionState, text: String, attachmentIds: List<String>) {
        val channel = "session:$tenantId:${state.id}"
        if (text.contains("agent", ignoreCase = true) && synchronized(lock) { !state.agentJoined }) {
            synchronized(lock) { state.agentJoined = true }
            realtime.publish(channel, "agent-joined", buildJsonObject {
                put("chatSessionId", state.id)
                put("tenantId", tenantId)
                put("agentId", AGENT_ID)
                put("agentDisplayName", "$AGENT_FIRST $AGENT_LAST")
                put("agentFirstName", AGENT_FIRST)
                put("agentLastName", AGENT_LAST)
                put("joinedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            }.toString())
        }
        val asAgent = synchronized(lock) { state.agentJoined }
        val senderType = if (asAgent) SENDER_AGENT else SENDER_AI
        if (text.contains("bye", ignoreCase = true)) {
            synchronized(lock) { state.ended = true }
            realtime.publish(channel, "ReceiveMessage", receiveMessage(senderType, "Thank you for chatting with us. This chat has ended.", "end_session"))
            return
        }
        val held = attachmentIds.count { stored.containsKey(it) }
        val answer = buildString {
            append(if (asAgent) "**$AGENT_FIRST** (agent) here. " else "")
            if (text.isNotBlank()) append("You wrote: **").append(text.trim()).append("**") else append("You sent no text.")
            if (attachmentIds.isNotEmpty()) {
                append("\n\n- I received ").append(held).append(if (held == 1) " image" else " images")
                if (held < attachmentIds.size) append(" (").append(attachmentIds.size - held).append(" not uploaded)")
            }
            if (!asAgent) append("\n\n_Ask for an **agent** to talk to a person, or say **bye** to end the chat._")
        }
        realtime.publish(channel, "ReceiveMessage", receiveMessage(senderType, answer, null))
    }

    private fun receiveMessage(senderType: Int, text: String, action: String?): String = buildJsonObject {
        put("senderType", senderType)
        put("text", text)
        if (action != null) put("action", action)
    }.toString()

    // ---- helpers ----

    private class SessionState(
        val id: String,
        val helpScreenId: String,
        val optionId: String?,
        val user: Map<String, String>,
        val ablyToken: String,
    ) {
        val messages = ArrayList<PostedMessage>()
        val reviews = ArrayList<Review>()
        var closed = false
        var agentJoined = false
        var ended = false
    }

    private fun SessionState.snapshot() = StandInSession(
        id, tenantId, helpScreenId, optionId, user, ablyToken, messages.toList(), reviews.toList(), closed, agentJoined, ended,
    )

    private class BadRequest(message: String) : Exception(message)

    private fun parse(bytes: ByteArray): JsonObject {
        if (bytes.isEmpty()) return JsonObject(emptyMap())
        return try {
            Json.parseToJsonElement(String(bytes, Charsets.UTF_8)) as? JsonObject ?: throw BadRequest("JSON object expected")
        } catch (e: IllegalArgumentException) {
            throw BadRequest("malformed JSON: ${e.message}")
        }
    }

    private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun json(body: JsonElement) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(body.toString())

    private fun status(code: Int, body: String = "") = MockResponse().setResponseCode(code).apply {
        if (body.isNotEmpty()) setHeader("Content-Type", "application/json; charset=utf-8").setBody(body) else setBody("")
    }

    private fun loadHelpScreens(): JsonObject {
        val text = StandInServer::class.java.getResourceAsStream("/help-screens.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: error("help-screens.json is not on the classpath (stubs/server must be a test resource folder)")
        return Json.parseToJsonElement(text) as JsonObject
    }

    private companion object {
        const val SENDER_AGENT = 2
        const val SENDER_AI = 3
        const val AGENT_ID = "agent-standin-1"
        const val AGENT_FIRST = "Sara"
        const val AGENT_LAST = "Haddad"
    }
}
