package iq.aau.babylai.android.babylaisdk.core.enums

enum class AblyMessageActionType(val value: String) {
    NONE("none");

    companion object {
        /** Unknown or missing values fall back to [NONE]. */
        fun from(value: String?): AblyMessageActionType =
            entries.firstOrNull { it.value == value } ?: NONE
    }
}
