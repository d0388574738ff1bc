package iq.aau.babylai.android.babylaisdk.core.enums

enum class AblyMessageActionType(val value: String) {
    NONE("none"),

    /** The server ended the session */
    END_SESSION("end_session"),

    /** The message hands the conversation over to a human agent */
    NEEDS_AGENT("needs_agent");

    companion object {
        /** Unknown or missing values fall back to [NONE]. */
        fun from(value: String?): AblyMessageActionType =
            entries.firstOrNull { it.value == value } ?: NONE
    }
}
