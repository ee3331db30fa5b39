/*
 * Checks that bundled drawables can be reached through the generated Res accessor in three ways:
 * raw bytes by path, a URI by path, and a typed resource by name in allDrawableResources. It then
 * paints every drawable in that map inside the activity's content and checks that each has a real
 * size.
 */
package com.norvano.welrozo

import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import welrozo.composeapp.generated.resources.Res
import welrozo.composeapp.generated.resources.allDrawableResources
import welrozo.composeapp.generated.resources.medura_logo

@RunWith(AppTestRunner::class)
class ResTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun bundledDrawablesAreFoundByPathUriAndNameAndPaint() {
        val bytes = runBlocking { Res.readBytes("drawable/medura_logo.png") }
        // Only the first four bytes are compared, against the PNG signature, so the check does not
        // depend on the image's contents.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
        val uri = Res.getUri("drawable/medura_logo.png")
        assertTrue(uri, uri.endsWith("composeResources/welrozo.composeapp.generated.resources/drawable/medura_logo.png"))
        assertEquals(Res.drawable.medura_logo, Res.allDrawableResources["medura_logo"])

        val sizes = mutableMapOf<String, Size>()
        // setContent has to run on the UI thread, and the composition fills sizes there, so sizes
        // is read only after waitForIdle lets that composition finish.
        compose.runOnUiThread {
            compose.activity.setContent {
                Res.allDrawableResources.forEach { (name, resource) -> sizes[name] = painterResource(resource).intrinsicSize }
            }
        }
        compose.waitForIdle()
        // The map must hold exactly these two drawables, so adding or removing one means updating
        // this set.
        assertEquals(setOf("compose_multiplatform", "medura_logo"), sizes.keys)
        // A zero width or height fails the test, so every drawable must paint as a non-empty
        // image.
        sizes.forEach { (name, size) -> assertTrue("$name paints at $size", size.width > 0f && size.height > 0f) }
    }
}
