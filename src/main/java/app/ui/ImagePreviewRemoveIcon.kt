/*
 * Draws a 16 dp remove icon tinted white, kept as a composable lambda, and exposes it through an
 * object callable with a Composer and an Int. Calls on the object reach the lambda through its
 * ComposableLambda form.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.font.DrawableIds

/**
 * White remove icon shown on an image preview item.
 */
val imagePreviewRemoveIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = DrawableIds.removeIcon),
        contentDescription = "Remove image",
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(Color.White),
    )
}

/**
 * [imagePreviewRemoveIcon] as the Java lambda singletons (BubbleLambdas) take it.
 */
object ImagePreviewRemoveIcon : Function2<Composer, Int, Unit> {
    /**
     * Casts the stored lambda to ComposableLambda and calls its two-argument invoke, passing p1
     * and p2 through unchanged.
     */
    override fun invoke(p1: Composer, p2: Int) {
        (imagePreviewRemoveIcon as ComposableLambda).invoke(p1, p2)
    }
}
