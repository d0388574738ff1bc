/*
 * Decodes seven string keys of a serialized chat payload into nullable properties using
 * kotlinx.serialization.
 */
package app.message.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each null default makes its key optional, so a missing key or an explicit null decodes to null.
 * joinedAt is kept as a raw string and is not parsed here.
 */
@Serializable
internal data class AgentJoinedPayload(
    @SerialName("chatSessionId")  val chatSessionId: String? = null,
    @SerialName("tenantId")       val tenantId: String? = null,
    @SerialName("agentId")        val agentId: String? = null,
    @SerialName("agentDisplayName") val agentDisplayName: String? = null,
    @SerialName("agentFirstName") val agentFirstName: String? = null,
    @SerialName("agentLastName")  val agentLastName: String? = null,
    @SerialName("joinedAt")       val joinedAt: String? = null,
)
