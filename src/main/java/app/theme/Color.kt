package app.theme

/**
 * Compose Color's value-class members as the Java BabylAIColorScheme and ColorHasher call them:
 * javac cannot call Color's own (compiled as toString-impl, hashCode-impl, equals-impl0), so these
 * take their names with an underscore and hand the raw colour value to Compose's Color.
 */
object Color {
    @JvmStatic
    fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()

    @JvmStatic
    fun hashCode_impl(value: Long): Int = androidx.compose.ui.graphics.Color(value.toULong()).hashCode()

    @JvmStatic
    fun equals_impl0(first: Long, second: Long): Boolean =
        androidx.compose.ui.graphics.Color(first.toULong()) == androidx.compose.ui.graphics.Color(second.toULong())
}
