package com.example.kieserfrag

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: the README's start command runs it (mvn test -Dtest=StartApp). It starts
 * MainActivity as a phone's launcher does, on an empty files dir, and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = startMain()
        texts(main.window.decorView).forEach { println(it) }
    }
}
