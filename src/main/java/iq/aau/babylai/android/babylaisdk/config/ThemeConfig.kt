package iq.aau.babylai.android.babylaisdk.config

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import app.internal.ChatTheme

/**
 * Comprehensive theme configuration for the SDK.
 * Supports both ARGB int colors and hex color codes.
 *
 * @property primaryColor Primary color for UI elements in light mode (ARGB integer)
 * @property secondaryColor Secondary color for UI elements in light mode (ARGB integer)
 * @property primaryColorDark Primary color for UI elements in dark mode (ARGB integer)
 * @property secondaryColorDark Secondary color for UI elements in dark mode (ARGB integer)
 * @property headerLogoRes Drawable resource for the header logo
 * @property logoSymbolRes Drawable resource for the symbol logo
 */
@Keep data class ThemeConfig(
    @ColorInt val primaryColor: Int? = null,
    @ColorInt val secondaryColor: Int? = null,
    @ColorInt val primaryColorDark: Int? = null,
    @ColorInt val secondaryColorDark: Int? = null,
    @DrawableRes val headerLogoRes: Int? = null,
    @DrawableRes val logoSymbolRes: Int? = null
) {
    /**
     * Secondary constructor that accepts hex color strings.
     * Hex color codes are parsed and converted to ARGB integers.
     */
    constructor(
        primaryColorHex: String? = null,
        secondaryColorHex: String? = null,
        primaryColorDarkHex: String? = null,
        secondaryColorDarkHex: String? = null,
        @DrawableRes headerLogoRes: Int? = null,
        @DrawableRes logoSymbolRes: Int? = null
    ) : this(
        primaryColor = primaryColorHex?.let { ChatTheme.parseHexColor(it) },
        secondaryColor = secondaryColorHex?.let { ChatTheme.parseHexColor(it) },
        primaryColorDark = primaryColorDarkHex?.let { ChatTheme.parseHexColor(it) },
        secondaryColorDark = secondaryColorDarkHex?.let { ChatTheme.parseHexColor(it) },
        headerLogoRes = headerLogoRes,
        logoSymbolRes = logoSymbolRes
    )
}
