/*
 * Checks the exact text that Greeting().greet() returns when the test runs under AppTestRunner.
 */
package com.norvano.welrozo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class GreetingTest {
    @Test
    fun greetsWithTheAndroidSdkLevel() {
        assertEquals("Hello, Android 35!", Greeting().greet())
    }
}
