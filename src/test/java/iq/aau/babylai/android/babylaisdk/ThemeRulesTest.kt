/*
 * Checks how ThemeConfig turns hex strings into ARGB ints: six digits get full alpha, three digits
 * expand to six, and eight digits keep their own alpha. Surrounding spaces and a missing # are
 * accepted, while other lengths or non-hex digits give null.
 */
package iq.aau.babylai.android.babylaisdk

import iq.aau.babylai.android.babylaisdk.config.ThemeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeRulesTest {
    @Test
    fun hexColoursParseInTheirThreeLengthsAndOnlyThose() {
        assertEquals(0xFFFF5733.toInt(), ThemeConfig(primaryColorHex = "#FF5733").primaryColor)
        assertEquals(0xFFFFFFFF.toInt(), ThemeConfig(primaryColorHex = "#fff").primaryColor)
        assertEquals(0x80FF5733.toInt(), ThemeConfig(secondaryColorHex = " 80FF5733 ").secondaryColor)
        assertNull(ThemeConfig(primaryColorHex = "#12345").primaryColor)
        assertNull(ThemeConfig(primaryColorHex = "#zzzzzz").primaryColor)
    }
}
