/*
 * Renders a feedback prompt row for a chat message: a round logo badge next to a card where the
 * user picks a one-to-five star rating, writes an optional note and submits. The rating and note
 * are kept in local Compose state. Tapping a star reports only a liked or disliked state right
 * away. The submit button later sends the note, then the rating, then the submit call. Once
 * message.isFeedbackDisabled is true, the card shows the rating and note stored on the message and
 * accepts no input.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.font.AppFontWeight
import app.font.ChatTextStyles
import app.font.DrawableIds
import app.internal.ChatTheme
import app.theme.BabylAIColorsAccessor
import iq.aau.babylai.android.babylaisdk.core.enums.FeedbackState
import iq.aau.babylai.android.babylaisdk.core.models.message.Message
import iq.aau.babylai.android.babylaisdk.core.utils.L10n

/**
 * Places the badge and the card side by side, with the card taking the space left after the 30dp
 * badge and 7dp gap; every callback is passed unchanged to FeedbackContentCard.
 */
@Composable
fun FeedbackView(
    message: Message,
    onFeedbackStateChange: (FeedbackState) -> Unit,
    onRatingChange: (Int) -> Unit,
    onNoteChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Prefers the symbol resource and falls back to the header logo. If both are null, the Image
    // below draws DrawableIds.defaultIcon tinted white, while a supplied logo keeps its own
    // colors.
    val logo = ChatTheme.LocalLogoSymbolRes.current ?: ChatTheme.LocalHeaderLogoRes.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 7dp padding inside a 30dp circle leaves 16dp for content, so the 24dp Image is
        // constrained down to fit that space.
        Box(
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .background(BabylAIColorsAccessor.current.accent)
                .padding(7.dp),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = logo ?: DrawableIds.defaultIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = if (logo != null) null else ColorFilter.tint(Color.White),
            )
        }
        FeedbackContentCard(
            message = message,
            onFeedbackStateChange = onFeedbackStateChange,
            onRatingChange = onRatingChange,
            onNoteChange = onNoteChange,
            onSubmit = onSubmit,
        )
    }
}

@Composable
private fun FeedbackContentCard(
    message: Message,
    onFeedbackStateChange: (FeedbackState) -> Unit,
    onRatingChange: (Int) -> Unit,
    onNoteChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // Once the review was submitted successfully the feedback becomes read-only; a failed one can be sent again
    val isSubmitted = message.isFeedbackDisabled
    // remember has no key, so this starts from the message's stored rating (0 when null, lighting
    // no stars) and is not reset if the same composable later receives a message with a different
    // rating.
    var tempRating by remember { mutableIntStateOf(message.feedbackRating ?: 0) }
    // Likewise seeded once from the stored note, with null treated as an empty string.
    var tempNote by remember { mutableStateOf(message.feedbackNote.orEmpty()) }
    // After submission the stored rating wins, using the local pick only if the message has none;
    // before submission only the local pick counts.
    val rating = if (isSubmitted) message.feedbackRating ?: tempRating else tempRating

    val cardBackground = BabylAIColorsAccessor.current.cardBackground
    val bodyTextColor = BabylAIColorsAccessor.current.titleColor
    // These two colors are fixed literals, unlike the others here, which are read from
    // BabylAIColorsAccessor.current.
    val labelColor = Color(0xFF919191)
    val starActiveColor = Color(0xFFF49E00)

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(cardBackground)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = L10n.feedbackTitle(),
            color = bodyTextColor,
            style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
            lineHeight = 15.sp,
        )
        Text(
            text = L10n.feedbackBody(),
            color = labelColor,
            style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
            lineHeight = 15.sp,
        )

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(BabylAIColorsAccessor.current.ratingBackground)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // index 0..4 maps to star numbers 1..5. A star is filled when its number is at most
            // rating, so rating 3 fills the first three and rating 0 fills none.
            repeat(5) { index ->
                val ratingStar = index + 1
                StarIcon(
                    selected = ratingStar <= rating,
                    activeColor = starActiveColor,
                    inactiveColor = BabylAIColorsAccessor.current.starInactive,
                    enabled = !isSubmitted,
                    onClick = {
                        if (!isSubmitted) {
                            // Only local state changes here. onRatingChange is not called until
                            // the submit button is pressed.
                            tempRating = ratingStar
                            // Ratings 3, 4 and 5 report LIKED and ratings 1 and 2 report DISLIKED;
                            // the same split picks the message text below through rating > 2.
                            onFeedbackStateChange(if (ratingStar >= 3) FeedbackState.LIKED else FeedbackState.DISLIKED)
                        }
                    },
                )
            }
        }

        // The reply text, note field and button appear only once a rating exists, either picked
        // now or stored on the message.
        if (rating > 0) {
            Text(
                text = if (rating > 2) L10n.feedbackMessagePositive() else L10n.feedbackMessageNegative(),
                color = bodyTextColor,
                style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
                lineHeight = 15.sp,
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(84.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(BabylAIColorsAccessor.current.noteBackground),
                contentAlignment = Alignment.TopStart,
            ) {
                // When submitted, the field shows the note stored on the message in the grey label
                // color and ignores edits. Otherwise every keystroke updates tempNote and is also
                // forwarded through onNoteChange. With minLines and maxLines both set to 3, the
                // field keeps a fixed height inside the 84dp box.
                TextField(
                    value = if (isSubmitted) message.feedbackNote.orEmpty() else tempNote,
                    onValueChange = { if (!isSubmitted) { tempNote = it; onNoteChange(it) } },
                    enabled = !isSubmitted,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
                    placeholder = { Text(
                        L10n.feedbackNotePlaceholder(),
                        color = labelColor,
                        style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
                        lineHeight = 15.sp
                    ) },
                    maxLines = 3,
                    minLines = 3,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedTextColor = bodyTextColor,
                        unfocusedTextColor = bodyTextColor,
                        disabledTextColor = labelColor,
                    ),
                )
            }

            // A failed send leaves isSubmitted false, so the error line appears above a
            // still-visible button and the user can resend the same rating and note.
            if (!isSubmitted && message.feedbackState == FeedbackState.ERROR) {
                Text(
                    text = L10n.errorMessage(),
                    color = BabylAIColorsAccessor.current.error,
                    style = ChatTextStyles.textStyle(AppFontWeight.REGULAR, 14f),
                    lineHeight = 15.sp,
                )
            }

            if (!isSubmitted) {
                // Created when this branch enters composition and dropped when submission hides
                // it; indication = null below means the button shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(BabylAIColorsAccessor.current.accent)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // The note and rating are pushed again just before submitting. This
                            // way the handler has current values even when the note was never
                            // edited and the rating was only set by star taps, which do not call
                            // onRatingChange.
                            onNoteChange(tempNote)
                            onRatingChange(tempRating)
                            onSubmit()
                        }
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(L10n.submit(), color = Color.White, style = ChatTextStyles.textStyle(AppFontWeight.MEDIUM, 16f), lineHeight = 32.sp)
                }
            }
        }
    }
}

/**
 * Draws one star tinted with the active or inactive color. With enabled false the clickable
 * modifier ignores taps, and indication = null removes any press ripple.
 */
@Composable
private fun StarIcon(
    selected: Boolean,
    activeColor: Color,
    inactiveColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val painter = painterResource(id = DrawableIds.STAR_ICON)
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(29.dp)
            .clickable(interactionSource = interactionSource, enabled = enabled, indication = null, onClick = onClick),
        colorFilter = ColorFilter.tint(if (selected) activeColor else inactiveColor),
    )
}
