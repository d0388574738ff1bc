/*
 * Builds one shared Material 3 Typography in which all fifteen styles use the Cairo font family;
 * it is created once, when the class loads, and read through a static field.
 */
package app.internal;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.font.CairoFontKt;
import app.font.TypographyStyles;

/**
 * Material type scale for the app, set in the app's font family.
 */
public abstract class AppTypography {
    /**
     * Typography's constructor is positional, so these fifteen styles fill display, headline,
     * title, body and label, each as large, medium and small in that order; moving a call changes
     * which role gets it. In each call the first sp value sets the scale step and the later sp
     * value is larger, for example 57 with 64 for the first display style and 11 with 16 for the
     * last label style. Display and body styles use Normal weight, headline and the first title
     * style use SemiBold, and the other title styles and all label styles use Medium.
     */
    public static final Typography typography = new Typography(
            // Display styles
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(57),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(-0.25),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(64),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(45),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(52),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(36),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(44),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            // Headline styles
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(32),
                    FontWeight.Companion.getSemiBold(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(40),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(28),
                    FontWeight.Companion.getSemiBold(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(36),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(24),
                    FontWeight.Companion.getSemiBold(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(32),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            // Title styles
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(22),
                    FontWeight.Companion.getSemiBold(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(28),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(16),
                    FontWeight.Companion.getMedium(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.15),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(24),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(14),
                    FontWeight.Companion.getMedium(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.1),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(20),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            // Body styles
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(16),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.15),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(24),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(14),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.25),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(20),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(12),
                    FontWeight.Companion.getNormal(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.4),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(16),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            // Label styles
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(14),
                    FontWeight.Companion.getMedium(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.1),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(20),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(12),
                    FontWeight.Companion.getMedium(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.5),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(16),
                    null, null, null, 0, 0, null, 16645977, null
            ),
            TypographyStyles.textStyle(
                    0L,
                    TextUnitKt.getSp(11),
                    FontWeight.Companion.getMedium(),
                    null,
                    null,
                    CairoFontKt.cairoFontFamily,
                    null,
                    TextUnitKt.getSp(0.5),
                    null, null, null, 0L, null, null, null, 0, 0,
                    TextUnitKt.getSp(16),
                    null, null, null, 0, 0, null, 16645977, null
            )
    );
}
