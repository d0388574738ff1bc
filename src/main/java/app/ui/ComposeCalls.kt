@file:JvmName("ComposeCalls")

package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

// Compose functions the Java views call, under names javac accepts: Kotlin compiles
// the originals, which take value classes (Color, Dp), as Icon-ww6aTOc, size-3ABfNKs, buttonColors-ro_MJ88.

/** Material3 Icon of an image vector */
@Composable
@JvmName("Icon")
fun iconOf(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color) =
    Icon(imageVector, contentDescription, modifier, tint)

/** Modifier.size of a square [size] */
@JvmName("size")
fun sizeOf(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

/** Material3 button colours with the given container and content colours */
@Composable
@JvmName("buttonColors")
fun buttonColorsOf(containerColor: Color, contentColor: Color): ButtonColors =
    ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor)
