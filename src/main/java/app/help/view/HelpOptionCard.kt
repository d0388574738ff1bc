/*
 * Draws a help option as a rounded, tappable card with its title and then its paragraphs in order.
 * Each paragraph is shown as an image when isImageLink says it is a link to one, and as text
 * otherwise. TextOptionItem and MediaOptionItem both build the same card and pass
 * SelectOptionAction as the tap handler. That action gets the option together with the shared
 * session, selected-option, pending-option and dialog states.
 */
package app.help.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.theme.BabylAIColorsAccessor
import app.viewmodel.HelpViewModel
import coil.compose.AsyncImage
import iq.aau.babylai.android.babylaisdk.core.models.session.Option
import iq.aau.babylai.android.babylaisdk.core.models.session.isImageLink
import iq.aau.babylai.android.babylaisdk.core.services.SessionManagerState

/**
 * A help option: its title and paragraphs (pictures for the paragraphs that link to one); a tap selects it.
 */
@Composable
fun HelpOptionCard(option: Option, viewModel: HelpViewModel, onClick: () -> Unit) {
    // Clip comes before background so the fill takes the rounded shape. Clickable comes before
    // padding so the padded edge of the card also responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(BabylAIColorsAccessor.current.cardBackground)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The title is set in medium 16 text in the theme's title colour.
        Text(
            text = option.title,
            color = BabylAIColorsAccessor.current.titleColor,
            style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 16)
        )
        // Paragraphs keep their order; an option with no paragraphs shows only its title.
        option.paragraphs.forEach { paragraph ->
            if (paragraph.isImageLink()) {
                // The link is trimmed before loading so surrounding whitespace does not reach the
                // image loader. The height is capped at 180dp, and the option title serves as the
                // content description.
                AsyncImage(
                    model = paragraph.trim(),
                    contentDescription = option.title,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 180.dp).clip(RoundedCornerShape(12.dp))
                )
            } else {
                // Non-image paragraphs are shown unchanged in regular 14 text in the secondary
                // colour.
                Text(
                    text = paragraph,
                    color = BabylAIColorsAccessor.current.textSecondary,
                    style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14)
                )
            }
        }
    }
}

/**
 * SelectOptionAction takes pendingOption before showDialog, which is the reverse of this
 * function's parameter order.
 */
@Composable
fun TextOptionItem(
    option: Option,
    controller: HelpViewModel,
    sessionState: State<SessionManagerState>,
    selectedOption: MutableState<Option?>,
    showDialog: MutableState<Boolean>,
    pendingOption: MutableState<Option?>
) = HelpOptionCard(option, controller, SelectOptionAction(option, sessionState, selectedOption, pendingOption, showDialog))

/**
 * The card is built exactly as in TextOptionItem: whether something shows as an image is decided
 * per paragraph inside the card, not by which item function is used.
 */
@Composable
fun MediaOptionItem(
    option: Option,
    controller: HelpViewModel,
    sessionState: State<SessionManagerState>,
    selectedOption: MutableState<Option?>,
    showDialog: MutableState<Boolean>,
    pendingOption: MutableState<Option?>
) = HelpOptionCard(option, controller, SelectOptionAction(option, sessionState, selectedOption, pendingOption, showDialog))

/** Room below the last option */
@Composable
fun SpacerItem() = Spacer(Modifier.height(16.dp))
