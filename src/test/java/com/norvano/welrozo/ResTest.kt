package com.norvano.welrozo

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import welrozo.composeapp.generated.resources.Res
import welrozo.composeapp.generated.resources.allDrawableResources
import welrozo.composeapp.generated.resources.medura_logo

@RunWith(AppTestRunner::class)
class ResTest {
    @Test
    fun bundledLogoIsFoundByPathUriAndName() {
        val bytes = runBlocking { Res.readBytes("drawable/medura_logo.png") }
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
        val uri = Res.getUri("drawable/medura_logo.png")
        assertTrue(uri, uri.endsWith("composeResources/welrozo.composeapp.generated.resources/drawable/medura_logo.png"))
        assertEquals(Res.drawable.medura_logo, Res.allDrawableResources["medura_logo"])
    }
}
