package app.font

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Text styles of the chat views, in the Cairo font family.
 */
object ChatTextStyles {

    /** Size of the body text (messages, input field) */
    private const val BODY_SIZE_SP = 14f

    /** Cairo text of the given weight and size in sp */
    fun textStyle(weight: AppFontWeight, sizeSp: Float): TextStyle =
        TextStyle(
            fontFamily = cairoFontFamily,
            fontWeight = weight.fontWeight,
            fontSize = sizeSp.sp
        )

    /** Cairo text of the given weight and size in sp */
    fun textStyle(weight: AppFontWeight, sizeSp: Int): TextStyle = textStyle(weight, sizeSp.toFloat())

    /** Body text of the given weight */
    fun bodyStyle(weight: AppFontWeight): TextStyle = textStyle(weight, BODY_SIZE_SP)
}
