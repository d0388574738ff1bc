package iq.aau.babylai.android.babylaisdk.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import iq.aau.babylai.android.babylaisdk.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * Runs the example as the README does: the stand-in server, then the example activity under Robolectric;
 * prints the texts on screen and saves a screenshot to target/example-help-centre.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun showsTheHelpCentreTheServerServes() {
        StandInServer().start().use { server ->
            val intent = ExampleActivity.intent(ApplicationProvider.getApplicationContext(), server.baseUrl)
            ActivityScenario.launch<ExampleActivity>(intent).use { scenario ->
                compose.waitForText("How can we help?")
                compose.onNodeWithText("Orders and delivery").assertExists()
                compose.onNodeWithText("Account and payments").assertExists()

                texts(compose.onRoot().fetchSemanticsNode()).forEach { println("on screen: $it") }
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    // The bitmap takes the decor view's size at this point, which is after the
                    // awaited text appeared, so the window has already been laid out.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File("target/example-help-centre.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        }
    }

    /**
     * Depth-first: a node's own texts come before those of its children, so the output follows
     * tree order. A node without a Text property contributes nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
