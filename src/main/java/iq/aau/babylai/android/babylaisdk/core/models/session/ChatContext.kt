/*
 * Records the help screen, option and assistant that a chat starts from, built by two factory
 * methods.
 */
package iq.aau.babylai.android.babylaisdk.core.models.session

import androidx.annotation.Keep

@Keep
data class ChatContext(
    val helpScreenId: String,
    val optionId: String?,
    val assistant: Assistant?,
    val assistantName: String?,
) {
    companion object {
        /**
         * assistantName mirrors the option assistant's name, or is null when there is no
         * assistant.
         */
        fun fromOption(option: Option) = ChatContext(
            helpScreenId = option.helpScreenId,
            optionId = option.id,
            assistant = option.assistant,
            assistantName = option.assistant?.name
        )

        /**
         * No option applies here, and assistantName stays null even if the screen's assistant has
         * a name.
         */
        fun direct(screenId: String, screen: HelpScreen) = ChatContext(
            helpScreenId = screenId,
            optionId = null,
            assistant = screen.assistant,
            assistantName = null
        )
    }
}
