/*
 * Builds a Compose TextStyle from all of its arguments in one call, so Java code can create styles
 * with a plain static call named textStyle. Each bit of mask matches an argument's position (color
 * 0, fontSize 1, letterSpacing 7, background 11, textAlign 15, textDirection 16, lineHeight 17,
 * lineBreak 21, hyphens 22). Only these non-null value-class arguments read their bit. The
 * nullable arguments are passed through as given, whatever their bit.
 */
@file:JvmName("TypographyStyles")

package app.font

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit

/**
 * TextStyle's default-argument constructor, with the same arguments, for the Java AppTypography:
 * javac cannot call the synthetic original. An argument whose bit is set in [mask] keeps
 * TextStyle's default; [marker] is the constructor marker the original takes, unused.
 */
@JvmName("textStyle")
fun textStyle(
    color: Color, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?,
    fontSynthesis: FontSynthesis?, fontFamily: FontFamily?, fontFeatureSettings: String?,
    letterSpacing: TextUnit, baselineShift: BaselineShift?, textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList?, background: Color, textDecoration: TextDecoration?, shadow: Shadow?,
    drawStyle: DrawStyle?, textAlign: TextAlign, textDirection: TextDirection, lineHeight: TextUnit,
    textIndent: TextIndent?, platformStyle: PlatformTextStyle?, lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak, hyphens: Hyphens, textMotion: TextMotion?, mask: Int, marker: Any?
): TextStyle {
    // A clear bit means the caller gave the value. For example, mask = 2 (binary 10) clears bit 0
    // and sets bit 1, so color is kept and fontSize becomes TextUnit.Unspecified.
    fun given(index: Int) = (mask and (1 shl index)) == 0
    // Each masked argument whose bit is set falls back to its Unspecified value, which is also
    // TextStyle's own default for that parameter.
    return TextStyle(
        color = if (given(0)) color else Color.Unspecified,
        fontSize = if (given(1)) fontSize else TextUnit.Unspecified,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = if (given(7)) letterSpacing else TextUnit.Unspecified,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = if (given(11)) background else Color.Unspecified,
        textDecoration = textDecoration,
        shadow = shadow,
        drawStyle = drawStyle,
        textAlign = if (given(15)) textAlign else TextAlign.Unspecified,
        textDirection = if (given(16)) textDirection else TextDirection.Unspecified,
        lineHeight = if (given(17)) lineHeight else TextUnit.Unspecified,
        textIndent = textIndent,
        platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
        lineBreak = if (given(21)) lineBreak else LineBreak.Unspecified,
        hyphens = if (given(22)) hyphens else Hyphens.Unspecified,
        textMotion = textMotion
    )
}
