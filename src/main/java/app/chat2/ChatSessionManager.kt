/*
 * Keeps the state of one chat conversation and drives it through HTTP calls and an Ably realtime
 * channel. User actions first change the message list in a StateFlow so the UI shows them at once.
 * A coroutine then creates a session if none is active, connects Ably with the returned token,
 * waits for the channel to attach and posts the message. Incoming realtime events go to
 * SessionEventHandler, which updates the same flows through the public aliases. The state starts
 * as SessionActiveState, becomes ActiveSession once requestSession succeeds and SessionIdleState
 * after endChat, the only state in which feedback is submitted; initializeSession must come first,
 * because creating a session needs chatContext.
 */
package app.chat2

import android.content.Context
import android.net.Uri
import app.endpoint.CreateChatSessionEndpoint
import app.endpoint.SendMessage
import app.endpoint.SubmitReview
import app.error2.NetworkClient
import app.font.AppLogger
import app.font.ImageBatchCompressor
import app.internal.EnvironmentConfigHolder
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.types.ClientOptions
import iq.aau.babylai.android.babylaisdk.core.dto.requests.CreateSessionRequest
import iq.aau.babylai.android.babylaisdk.core.dto.requests.SendMessageRequest
import iq.aau.babylai.android.babylaisdk.core.dto.requests.SubmitFeedbackRequest
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.enums.MessageRetryState
import iq.aau.babylai.android.babylaisdk.core.enums.SenderType
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageAttachment
import iq.aau.babylai.android.babylaisdk.core.models.message.ImageUploadState
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.models.session.ChatContext
import iq.aau.babylai.android.babylaisdk.core.models.session.RootSession
import iq.aau.babylai.android.babylaisdk.core.services.SessionController
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState
import iq.aau.babylai.android.babylaisdk.network.http.HttpMethod
import iq.aau.babylai.android.babylaisdk.network.http.NetworkRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The companion keeps one lazily created instance, and constructing it registers the realtime
 * listener at once (see init).
 */
class ChatSessionManager {

    /**
     * Runs every HTTP call here; execute returns a Result, so failures are handled both through
     * onFailure and as thrown exceptions.
     */
    val httpClient = NetworkClient()

    private val realtimeClient = AblyService()

    private val imageUploader = AttachmentUploader()

    /**
     * Decodes server responses that carry extra fields or loosely formatted values into
     * RootSession. With explicitNulls = false, null fields are left out when encoding, e.g. a
     * SendMessageRequest without attachmentIds.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = false
    }

    /**
     * Coroutines launched here run on the main thread, and SupervisorJob keeps one failed child,
     * say a failed post, from cancelling the others or the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    /**
     * The whole conversation in display order. Each update builds a new list and assigns it,
     * because mutating the current list in place would not emit anything to collectors.
     */
    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messagesFlow: StateFlow<List<Message>> = _messages.asStateFlow()
    /**
     * True while an AI reply is awaited; setThinking keeps it in step with the placeholder message
     * in the list.
     */
    private val _thinking = MutableStateFlow(false)
    val thinkingFlow: StateFlow<Boolean> = _thinking.asStateFlow()

    /**
     * Starts as SessionActiveState, which sendImageMessage treats as "no session yet, create one".
     */
    private val _sessionState =
        MutableStateFlow<SessionManagerState>(SessionActiveState.INSTANCE)
    val sessionStateFlow: StateFlow<SessionManagerState> = _sessionState.asStateFlow()

    /**
     * Says whether replies come from the AI or a human agent: the thinking placeholder is only
     * turned on while it is AI, and showAgentJoined switches it to AGENT.
     */
    private val _controller = MutableStateFlow(SessionController.AI)

    /**
     * The last error text for the UI, or null when there is none; each failure path overwrites it,
     * and retryMessage clears it after a successful resend.
     */
    private val _error = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = _error.asStateFlow()
    /**
     * Set by initializeSession and cleared by endChat; while it is null, createSession returns
     * without doing anything and sendImageMessage marks the upload failed.
     */
    var chatContext: ChatContext? = null

    // The flows other parts of the SDK update directly, under the names they use
    @JvmField val messages = _messages
    @JvmField val sessionState = _sessionState
    @JvmField val thinking = _thinking
    val controller = _controller
    val error = _error

    /** The host's callback for the text of each AI or agent message that arrives */
    var onMessageReceived: ((String) -> Unit)? = null

    /**
     * Registers the realtime listener during construction, so events are handled from the first
     * connection on; it uses scope and realtimeClient, which are declared above this block.
     */
    init {
        subscribeEvents()
    }

    /**
     * Counts failed createSession attempts. With maxRetries 1, the first failure sets it to 1 and
     * schedules one more try after a second; the second failure sets it to 2 and marks the message
     * SESSION_CREATION_FAILED.
     */
    internal var retryCount = 0
    private val maxRetries = 1
    /**
     * Id of the last session created by requestSession; endChat does not clear it, so
     * submitFeedback can still send the review for the ended session.
     */
    private var sessionId: String? = null

    /**
     * Sets the retry state and error text on one message: the one with messageId if given,
     * otherwise the newest message sent by the user. If the id is not found, or there is no user
     * message, nothing is emitted. Callers that pass no id, such as createSession, therefore mark
     * whichever user message is newest.
     */
    fun updateLastUserMessage(state: MessageRetryState, errorMessage: String?, messageId: String? = null) {
        val currentList = _messages.value.toMutableList()

        // The given message, else iterate from the end to find the first message sent by the user
        val lastUserMessageIndex = if (messageId != null) currentList.indexOfFirst { it.id == messageId }
            else currentList.indexOfLast { it.isSentByUser }

        if (lastUserMessageIndex != -1) {
            currentList[lastUserMessageIndex] = currentList[lastUserMessageIndex].copy(
                retryState = state,
                errorMessage = errorMessage
            )
            _messages.value = currentList
        }
    }

    /**
     * Resends an existing message. It marks the message RETRYING at once, then creates a new
     * session if none is active or posts into the active one. Unknown ids are ignored, and the
     * message keeps its id, so no second copy appears in the list.
     */
    fun retryMessage(messageId: String) {
        val index = _messages.value.indexOfFirst { it.id == messageId }
        if (index == -1) return

        val message = _messages.value[index]

        // Mark controller thinking
        if (message.isSentByUser && _controller.value == SessionController.AI) {
            setThinking(true)
        }

        // Update retry state using copy
        val updatedList = _messages.value.toMutableList()
        updatedList[index] = message.copy(
            retryState = MessageRetryState.RETRYING,
            errorMessage = null
        )
        _messages.value = updatedList

        // Launch retry in coroutine
        scope.launch {
            try {
                // Null whenever the state is not ActiveSession, e.g. after session creation failed
                // or after endChat.
                val session = (sessionStateFlow.value as? ActiveSession)?.session

                val body = message.text
                // An empty text, e.g. a message that only had images, cannot be resent this way;
                // the exception lands in the catch below and marks the message FAILED.
                if (body.isEmpty()) throw IllegalStateException("Message and session are required.")

                updateLastUserMessage(MessageRetryState.RETRYING, null, messageId)

                // The session could not be created: create it again, which posts the message once attached
                if (session == null) {
                    // Reset so that this retry again gets the one extra attempt inside
                    // createSession.
                    retryCount = 0
                    createSession(body, message.senderType, false, true, emptyMap())
                    return@launch
                }

                // postMessage catches its own failures, so control comes back here either way, and
                // the retry state shows how it went.
                postMessage(SendMessageRequest(body), session.session.id, messageId)
                // postMessage marks the message failed again when the post fails
                if (_messages.value.firstOrNull { it.id == messageId }?.retryState == MessageRetryState.RETRYING) {
                    updateLastUserMessage(MessageRetryState.NONE, null, messageId)
                    _error.value = null
                }
            } catch (e: Exception) {
                _error.value = e.message
                updateLastUserMessage(MessageRetryState.FAILED, e.message, messageId)
                setThinking(false)
            }
        }
    }

    /**
     * All three feedback setters change only messages flagged isFeedbackMessage, so ids of
     * ordinary chat messages are ignored.
     */
    fun setFeedbackState(messageId: String, feedbackState: FeedbackState) {
        val list = _messages.value.toMutableList()
        val index = list.indexOfFirst { it.id == messageId }
        if (index != -1 && list[index].isFeedbackMessage) {
            list[index] = list[index].copy(feedbackState = feedbackState)
            _messages.value = list
        }
    }

    /**
     * The chosen rating; submitFeedback sends nothing until it is set.
     */
    fun setFeedbackRating(messageId: String, rating: Int) {


        val list = _messages.value.toMutableList()
        val index = list.indexOfFirst { it.id == messageId }
        if (index != -1 && list[index].isFeedbackMessage) {
            list[index] = list[index].copy(feedbackRating = rating)
            _messages.value = list
        }
    }

    /**
     * Stored as typed; submitFeedback trims it and drops notes shorter than 10 characters.
     */
    fun setFeedbackNote(messageId: String, note: String) {

        val list = _messages.value.toMutableList()
        val index = list.indexOfFirst { it.id == messageId }
        if (index != -1 && list[index].isFeedbackMessage) {
            list[index] = list[index].copy(feedbackNote = note)
            _messages.value = list
        }
    }

    /**
     * Updates the upload state for all attachments of a specific message.
     */
    fun setImageUploadState(messageId: String, state: ImageUploadState) {
        // The same state is applied to every attachment of the message: FAILED marks all three
        // pictures of a three-picture message, whichever step failed.
        val list = _messages.value.toMutableList()
        val index = list.indexOfFirst { it.id == messageId }
        if (index != -1) {
            val msg = list[index]
            // We map the existing attachments and update their state
            val updatedAttachments = msg.imageAttachments.map { attachment ->
                attachment.copy(uploadState = state)
            }
            list[index] = msg.copy(imageAttachments = updatedAttachments)
            _messages.value = list
        }
    }

    /**
     * Assigns server-generated IDs to local attachments once the upload finishes.
     */
    fun setImageUploadResults(messageId: String, results: List<UploadResult>) {
        // Pairs attachments and results by position. With 3 attachments and results [success with
        // id A, failure, success with id C], attachments 0 and 2 become UPLOADED with ids A and C,
        // and attachment 1 becomes FAILED and takes that result's attachmentId. Attachments past
        // the end of the results keep their state.
        val list = _messages.value.toMutableList()
        val index = list.indexOfFirst { it.id == messageId }
        if (index != -1) {
            val msg = list[index]

            // Match local attachments with results by index (since they are processed in order)
            val updatedAttachments = msg.imageAttachments.mapIndexed { i, attachment ->
                if (i < results.size) {
                    val result = results[i]
                    attachment.copy(
                        attachmentId = result.attachmentId,
                        uploadState = if (result.success) ImageUploadState.UPLOADED else ImageUploadState.FAILED
                    )
                } else attachment
            }

            list[index] = msg.copy(imageAttachments = updatedAttachments)
            _messages.value = list
        }
    }

    /**
     * Ends the conversation on this side. When the chat context has a closing text, it adds that
     * line and an empty feedback prompt. It then disconnects realtime and moves to
     * SessionIdleState, the state submitFeedback requires; sessionId is kept for that submission.
     */
    fun endChat() {
        // Insert closing message followed by the feedback prompt
        chatContext?.assistant?.closing?.let { closingMsg ->
            _messages.value += Message(
                text = closingMsg,
                senderType = SenderType.AI
            )
            // The empty text is fine here: the prompt is recognized by isFeedbackMessage, which
            // the feedback setters check.
            _messages.value += Message(
                text = "",
                senderType = SenderType.AI,
                isFeedbackMessage = true
            )
        }
        realtimeClient.disconnect()
        // With the context cleared, createSession does nothing until initializeSession is called
        // again.
        chatContext = null
        _sessionState.value = SessionIdleState.INSTANCE
        // The next session is answered by the AI until an agent joins
        _controller.value = SessionController.AI

        setThinking(false)
    }

    /**
     * Shows or hides the waiting indicator as a pseudo-message with the text "thinking". Hiding it
     * removes every non-user message with that text in one pass, while a user message that reads
     * "thinking" is kept by the isSentByUser check.
     */
    fun setThinking(isThinking: Boolean) {
        _thinking.value = isThinking

        if (isThinking) {
            _messages.value += Message(
                text = "thinking",
                senderType = SenderType.AI
            )

        } else {
            _messages.value = _messages.value.filter { it.text != "thinking" || it.isSentByUser }
        }
    }

    /**
     * Announces that a human agent took over: removes the thinking placeholder, switches the
     * controller to AGENT and adds a system notification whose text is the agent name. Only the
     * latest system message is compared, so a name repeated back to back is shown once, but the
     * same name after a different system message is shown again.
     */
    fun showAgentJoined(agentName: String) {

        // Check only the last system message
        val lastMessage = _messages.value.lastOrNull {
            it.senderType == SenderType.SYSTEM
        }

        if (lastMessage?.text == agentName) {
            AppLogger.debug("ChatSessionManager: Ignoring duplicate agent-joined for '$agentName'")
            return
        }

        // No AI reply follows once an agent controls the chat, so the placeholder and the flag are
        // cleared here.
        if (_thinking.value) {
            _messages.value = _messages.value.filter { it.text != "thinking" || it.isSentByUser }

            _thinking.value = false
        }

        _controller.value = SessionController.AGENT

        _messages.value += Message(
            text = agentName,
            senderType = SenderType.SYSTEM,
            isSystemNotification = true
        )
    }

    /**
     * Subscribes to real-time events.
     * Maps incoming realtime events into messages and session state.
     */
    fun subscribeEvents() {
        // Each realtime event is handled in its own coroutine on the main thread, with this
        // manager passed to SessionEventHandler so it can update the flows. If one handler
        // suspends, the next event's handler can run before it finishes.
        realtimeClient.eventListener = { event ->
            scope.launch {
                SessionEventHandler(event, this@ChatSessionManager).handle()
            }
        }

    }

    /**
     * Posts one message and reports failure through the UI state instead of throwing. An HTTP
     * failure Result and an exception are handled the same way: the message is marked FAILED (by
     * id, or the newest user message when messageId is null), the error is set and the thinking
     * placeholder is removed.
     */
    internal suspend fun postMessage(bodyModel: SendMessageRequest, sessionId: String, messageId: String? = null) {
        try {
            val body = json.encodeToString(SendMessageRequest.serializer(), bodyModel)
            httpClient.execute(
                NetworkRequest(
                    endpoint = SendMessage(sessionId),
                    method = HttpMethod.POST,
                    body = body
                )
            ).onFailure { throwable ->
                _error.value = throwable.message
                updateLastUserMessage(MessageRetryState.FAILED, throwable.message, messageId)
                setThinking(false)
            }

        }catch (e: Exception){
            _error.value = e.message
            updateLastUserMessage(MessageRetryState.FAILED, e.message, messageId)
            setThinking(false)
        }
    }

    /**
     * Sends a text message from the user.
     */
    suspend fun sendMessage(body: String) {
        // Does nothing unless a session is active. When the realtime connection is not connected,
        // it reconnects and resubscribes, and posts only after the channel attaches, in a separate
        // coroutine.
        val currentState = sessionStateFlow.value
        if (currentState is ActiveSession) {
            val session = currentState.session

            try {
                val client = realtimeClient.ablyClient

                // A null client also takes the else branch: connect is skipped, but
                // subscribeToSession still runs.
                when (client?.connection?.state) {
                    ConnectionState.connected -> {
                        // Client connected fine
                    }
                    else -> {
                        // Ensure connection is started
                        client?.connect()
                        realtimeClient.subscribeToSession(
                            tenantId = session.session.tenantId,
                            sessionId = session.session.id,
                            onAttached = {
                                scope.launch {
                                    postMessage(SendMessageRequest(body), session.session.id)
                                }
                            }
                        )
                        // Returning here prevents a second post, since the onAttached callback
                        // does the post.
                        return
                    }
                }

                postMessage(SendMessageRequest(body), session.session.id)

            } catch (e: Exception) {
                // Only the error text is set here; the message's retry state changes only inside
                // postMessage.
                _error.value = e.message
            }
        }
    }

    /**
     * Creates a session on the server. On success it stores the id and moves the state to
     * ActiveSession, so later sends go straight to postMessage. getOrThrow turns an HTTP failure
     * into an exception caught below, which sets the error text; an empty body fails without
     * setting it.
     */
    suspend fun requestSession(body: CreateSessionRequest): Result<RootSession> {
        return try{
            val requestBody = json.encodeToString(CreateSessionRequest.serializer(), body)
            val result = httpClient.execute(
                NetworkRequest(
                    CreateChatSessionEndpoint.INSTANCE,
                    method = HttpMethod.POST,
                    body = requestBody
                )
            )
            val response: String = result.getOrThrow()
            if (response.isEmpty()) {
                return Result.failure(Exception("Empty response body"))
            }

            val session = json.decodeFromString(RootSession.serializer(), response)
            sessionId = session.session.id
            _sessionState.value = ActiveSession(session = session)
            Result.success(session)

        }catch (e: Exception) {
            _error.value = e.message
            Result.failure(e)
        }
    }

    /**
     * Creates a session for the chat context, opens a new realtime connection with the returned
     * token and posts text once the channel attaches. The type, needsAgent and isSentByUser
     * arguments are only passed on to the retry.
     */
    internal suspend fun createSession(
        text: String,
        type: SenderType,
        needsAgent: Boolean,
        isSentByUser: Boolean,
        params: Map<String, Any>?
    ) {

        val context = chatContext ?: return

        try {
            // Every params value becomes a string, e.g. the number 42 becomes "42".
            val sessionCreationBody = CreateSessionRequest(
                helpScreenId = context.helpScreenId,
                optionId = context.optionId,
                user = params?.mapValues { it.value.toString() }
            )

            // Create session
            val result = requestSession(sessionCreationBody)

            // On failure the retry runs in a new coroutine and this call returns at once. The
            // retry reads chatContext again, so an endChat during the one-second wait stops it.
            result.onFailure {
                _error.value = it.localizedMessage
                retryCount++

                if (retryCount <= maxRetries) {
                    // 🔹 Wait 1 second before retrying
                    scope.launch {
                        delay(1000L)
                        createSession(text, type, needsAgent, isSentByUser, params)
                    }
                } else {
                    // No id is passed, so the newest user message is marked.
                    updateLastUserMessage(MessageRetryState.SESSION_CREATION_FAILED, it.localizedMessage)
                    setThinking(false)
                }
            }

            result.onSuccess { session ->

                //Setup connection
                val token = session.ablyToken

                if (token.isNotEmpty()) {

                    // 1️⃣ Close any existing connection
                    realtimeClient.ablyClient?.let {
                        // Disconnects the previous session's client before it is replaced.
                        realtimeClient.disconnect()
                    }

                    // 2️⃣ Build new ClientOptions
                    val options = ClientOptions().apply {
                        this.token = token
                        autoConnect = true
                        // With echoMessages off, the connection does not receive messages it
                        // published itself.
                        echoMessages = false
                        logLevel = 1
                        // Changes the hosts only when a custom base URL is configured.
                        pointAtCustomHost()
                    }

                    // 3️⃣ Assign new client instance
                    realtimeClient.ablyClient = AblyRealtime(options)

                    // 4️⃣ Listen to its connection state
                    realtimeClient.listenToConnectionState()

                    // 5️⃣ Start the client connection
                    realtimeClient.ablyClient?.connect()

                    // 6️⃣ Subscribe to events, resending once connected
                    realtimeClient.subscribeToSession(
                        tenantId = session.session.tenantId,
                        sessionId = session.session.id,
                        onAttached = {
                            // 7️⃣ Resend pending message
                            scope.launch {
                                // Posted without a message id, so a failure marks the newest user
                                // message.
                                postMessage(SendMessageRequest(text), session.session.id)
                            }
                        }
                    )

                } else {
                    _error.value = "Missing Ably token"
                }
            }
        } catch (e: Exception) {
            _error.value = e.message
            updateLastUserMessage(MessageRetryState.SESSION_CREATION_FAILED, e.message)
            setThinking(false)
        }
    }


    /**
     * 1. Find the feedback message
     * 2. Read the rating + note
     * 3. Call the backend API
     * 4. On success: disable feedback UI (isFeedbackDisabled = true)
     * 5. On failure: allow retry (isFeedbackDisabled stays false)
     */
    fun submitFeedback(messageId: String) {

        // ✅ Find the feedback message using messageId
        val feedbackMsg = _messages.value.firstOrNull { it.id == messageId && it.isFeedbackMessage } ?: return

        // ✅ Read the rating and note from the UI state
        val rating = feedbackMsg.feedbackRating ?: return
        // Nothing is sent when no rating was chosen or no session was ever created.
        val currentSessionId = sessionId ?: return

        // The user must also have changed the feedback state, and the chat must have ended
        // (SessionIdleState).
        if (feedbackMsg.feedbackState == FeedbackState.NONE) return
        if (sessionStateFlow.value !is SessionIdleState) return

        val note = feedbackMsg.feedbackNote?.trim()
        // After trimming, notes under 10 characters are dropped and longer ones are cut to 500: "
        // ok  " sends null, and a 600-character note sends its first 500 characters.
        val finalNote = if (!note.isNullOrEmpty() && note.length >= 10) note.take(500) else null

        // The rating is sent as a float, e.g. 4 becomes 4.0.
        val requestBody = SubmitFeedbackRequest(rating.toFloat(), finalNote)

        scope.launch {
            try {
                val result = httpClient.execute(
                    NetworkRequest(
                        endpoint = SubmitReview(currentSessionId),
                        method = HttpMethod.POST,
                        body = json.encodeToString(SubmitFeedbackRequest.serializer(), requestBody)
                    )
                )
                // Maps over the list as it is now rather than the one read before the call, so
                // messages added in the meantime are kept.
                result.onSuccess {
                    // ✅ Lock the feedback UI — user can't submit again
                    val updatedList = _messages.value.map {
                        if (it.id == messageId) {
                            it.copy(
                                isFeedbackDisabled = true,
                                feedbackState = FeedbackState.SUBMITTED
                            )
                        } else it
                    }
                    _messages.value = updatedList
                }.onFailure {
                    // ❌ API failed — re-enable so user can retry
                    val updatedList = _messages.value.map {
                        if (it.id == messageId) {
                            it.copy(
                                isFeedbackDisabled = false, // User can fix the note and resend
                                feedbackState = FeedbackState.ERROR
                            )
                        } else {
                            it
                        }
                    }

                    _messages.value = updatedList
                }
            } catch (_: Exception) {
            }
        }
    }
    /**
     * Sends pictures. It makes sure a session exists, compresses the images, uploads them and
     * posts the text with the ids of the uploads that succeeded, marking the pending message's
     * attachments at each failure. Unlike createSession, it waits for the realtime channel to
     * attach before uploading, and it does not retry session creation.
     */
    suspend fun sendImageMessage(
        context: Context,
        pendingMsgId: String,
        text: String,
        pendingImages: List<Uri>,
        attributes :LinkedHashMap<String,String>
    ){
        try {
            // 1. Ensure Session exists
            val sessionId: String = when (val state = sessionStateFlow.value) {
                is ActiveSession -> {
                    // An existing session is reused as is.
                    state.session.session.id
                }

                is SessionActiveState -> {
                    // A new session is created here from the chat context, with the metadata as
                    // user attributes.
                    val currentChatContext = chatContext ?: run {
                        setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                        return
                    }

                    val sessionCreationBody = CreateSessionRequest(
                        helpScreenId = currentChatContext.helpScreenId,
                        optionId = currentChatContext.optionId,
                        user = attributes
                    )

                    // Create session
                    val result = requestSession(sessionCreationBody)

                    // Handle failure
                    val session = result.getOrElse { error ->
                        setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                        // The message is found as the newest user message, not by pendingMsgId.
                        updateLastUserMessage(MessageRetryState.SESSION_CREATION_FAILED, error.message)
                        return
                    }

                    val ablyToken = session.ablyToken

                    if (ablyToken.isNotEmpty()) {

                        // 1. Disconnect old connection (if exists)
                        realtimeClient.ablyClient?.let {
                            realtimeClient.disconnect()
                        }

                        // 2. Create Ably options
                        val options = ClientOptions().apply {
                            token = ablyToken
                            autoConnect = true
                            echoMessages = false
                            logLevel = 1
                            pointAtCustomHost()
                        }

                        // 3. Create client
                        realtimeClient.ablyClient = AblyRealtime(options)

                        // 4. Listen to its connection state
                        realtimeClient.listenToConnectionState()
                    } else {
                        // Without a realtime token the channel never attaches: nothing to wait for
                        setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                        _error.value = "Missing Ably token"
                        return
                    }

                    // The coroutine below suspends until the channel attaches. The isActive check
                    // stops a later attach callback from resuming it a second time, which would
                    // throw.
                    realtimeClient.ablyClient?.connect()
                    // 5. Wait until connected
                    suspendCancellableCoroutine<Unit> { cont ->
                        realtimeClient.subscribeToSession(
                            tenantId = session.session.tenantId,
                            sessionId = session.session.id,
                            onAttached = {
                                if (cont.isActive) cont.resume(Unit)
                            }
                        )
                    }

                    session.session.id
                }

                else -> {
                    // Any other state, such as SessionIdleState after endChat, fails the upload
                    // without creating a session.
                    setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                    return
                }
            }

            // 2. Compress images
            AppLogger.debug("Compressing ${pendingImages.size} images...")
            val compressed = ImageBatchCompressor.compressImages(context, pendingImages)

            // An empty result means no picture could be compressed.
            if (compressed.isEmpty()) {
                AppLogger.error("Failed to compress images")
                setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                return
            }

            // 3. Upload compressed images
            AppLogger.debug("Uploading ${compressed.size} compressed images...")
            val uploadResults = imageUploader.uploadAttachments(compressed,sessionId)

            // Get attachmentIds from successful uploads
            val attachmentIds = uploadResults
                .filter { it.success }
                .mapNotNull { it.attachmentId }

            // Partial success continues: if 2 of 3 pictures upload, the message is posted with 2
            // ids and the third attachment shows FAILED.
            if (uploadResults.any { !it.success }) {
                AppLogger.error("Some images failed to upload")

                // If nothing succeeded → abort. If some succeeded → continue.
                if (attachmentIds.isEmpty()) {
                    setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
                    return
                }
            }

            // Set result only once
            setImageUploadResults(pendingMsgId, uploadResults)
            // Thinking starts only after the upload, unlike sendText, which starts it before
            // sending.
            if (_controller.value == SessionController.AI) setThinking(true)

            // 4. Send message
            AppLogger.debug("Sending message with ${attachmentIds.size} attachments...")
            // ifEmpty gives null when there are no ids, and the encoder then leaves the field out
            // because explicitNulls is false.
            postMessage(SendMessageRequest(text, attachmentIds = attachmentIds.ifEmpty { null }), sessionId)
        } catch (e: Exception) {
            AppLogger.error("Error in image upload flow: ${e.message}")
            // Reached by exceptions from session creation, compression or upload, since
            // postMessage handles its own.
            setImageUploadState(pendingMsgId, ImageUploadState.FAILED)
            _error.value = e.message
        }
    }

    /**
     * Makes [chatContext] the chat that the next message creates a session for.
     */
    fun initializeSession(chatContext: ChatContext) {
        this.chatContext = chatContext
    }

    /**
     * Shows the user's text at once, then posts it: into the active session, or into a new one.
     */
    fun sendText(text: String, senderType: SenderType, metadata: Map<String, String>) {
        // The message is shown before any network call; later failures mark it as the newest user
        // message.
        _messages.value += Message(text = text, senderType = senderType, isSentByUser = true)
        if (_controller.value == SessionController.AI) setThinking(true)
        scope.launch {
            // The state is read when the coroutine runs, not when the text was added.
            if (sessionStateFlow.value is ActiveSession) {
                sendMessage(text)
            } else {
                // The metadata becomes the session's user attributes.
                createSession(text, senderType, false, true, metadata)
            }
        }
    }

    /**
     * Shows the user's message with its pictures at once, then uploads them and posts the message.
     */
    fun sendMessageWithImages(
        context: Context,
        content: String,
        imageUris: List<Uri>,
        senderType: SenderType,
        metadata: Map<String, String>
    ) {
        // Each picture starts as UPLOADING until setImageUploadState or setImageUploadResults
        // changes it.
        val pending = Message(
            text = content,
            senderType = senderType,
            isSentByUser = true,
            imageAttachments = imageUris.map { ImageAttachment(uri = it, uploadState = ImageUploadState.UPLOADING) }
        )
        _messages.value += pending
        scope.launch {
            // pending.id ties later upload-state updates to this message; the metadata is copied
            // into a LinkedHashMap, which keeps its order.
            sendImageMessage(context, pending.id, content, imageUris, LinkedHashMap(metadata))
        }
    }

    /**
     * Ends an active session (closing it on the server), clears the stored tokens, the messages and the state.
     */
    suspend fun clearSession() = coroutineScope { sdk.chat.ClearSessionLambda().invoke(this) }

    /** Points the realtime client at the host and port of a custom base URL (a server on this machine). */
    private fun ClientOptions.pointAtCustomHost() {
        // Does nothing without a custom base URL, so the client keeps its default hosts, and a URL
        // that cannot be parsed throws from toHttpUrl. For an http base URL on port 8080, both
        // hosts take the URL's host, TLS is off and port becomes 8080; for https the port goes to
        // tlsPort instead.
        val url = EnvironmentConfigHolder.requireConfig().customBaseUrl?.toHttpUrl() ?: return
        realtimeHost = url.host
        restHost = url.host
        tls = url.isHttps
        if (tls) tlsPort = url.port else port = url.port
    }

    companion object {
        @Volatile
        private var instance: ChatSessionManager? = null
        fun getInstance(): ChatSessionManager {
            // Double-checked locking: once the instance exists, the volatile read skips the lock,
            // and the second check inside synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: ChatSessionManager().also { instance = it }
            }
        }

        /** The shared instance, as callers name it */
        val shared: ChatSessionManager
            get() = getInstance()
    }
}
