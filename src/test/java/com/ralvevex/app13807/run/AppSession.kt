/*
 * Drives one Phone through a session. It launches the splash screen (for an app id when one is
 * given) and waits until another activity is on top. It then reads a script of user actions from a
 * file or stdin and hands each line to the matching Phone method, printing the screen after every
 * step. Only IllegalStateException is caught and printed, so a view that never shows does not end
 * the run; any other exception fails the JUnit run and AppRunner exits with 1.
 */
package com.ralvevex.app13807.run

import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.activity.splash.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

/** One session of the app, run by [AppRunner] through JUnit (Robolectric has no other entry). Not a test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @Test
    fun run() {
        // the one server of the run: the Phone of Robolectric's sandbox, which the app and every step use, starts it
        println("server: ${Phone.server.url()}")
        val phone = Phone()
        // An absent or empty app.id launches as the launcher does; a value that is not a number
        // throws NumberFormatException before anything shows.
        phone.launch(System.getProperty("app.id")?.takeIf { it.isNotEmpty() }?.toInt())
        phone.idleUntil { phone.activity !is SplashActivity }
        phone.idle(1500)
        phone.print()
        val script = System.getProperty("script")?.takeIf { it.isNotEmpty() }
        val lines = when {
            script == null -> emptyList()
            // "-" reads stdin to its end first, so every line is read before the first step runs.
            script == "-" -> generateSequence(::readLine).toList()
            else -> File(script).readLines()
        }
        // The start screenshot is written only when there are no lines at all; a script holding
        // only comments still counts as lines and takes no shot.
        if (lines.isEmpty()) {
            phone.shot("start")
        }
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            // Appending an empty string gives one-word lines an empty rest: "back" becomes "back"
            // to "", and "tap Sign in" becomes "tap" to "Sign in".
            val (command, rest) = (line.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
            try {
                // A bad number or a missing argument throws NumberFormatException or
                // IndexOutOfBoundsException, not IllegalStateException, so the catch below does
                // not hold it and the run ends.
                when (command) {
                    "tap" -> phone.tap(rest)
                    "scroll" -> phone.scroll(rest)
                    "hold" -> rest.split(" ").let { phone.hold(it[0], (it[1].toDouble() * 1000).toLong()) }
                    "type" -> rest.split(" ", limit = 2).let { phone.type(it[0], it.getOrElse(1) { "" }) }
                    "choose" -> rest.split(" ", limit = 2).let { phone.choose(it[0], it.getOrElse(1) { "" }) }
                    "back" -> phone.back()
                    "wait" -> phone.idle((rest.toDouble() * 1000).toLong())
                    "print" -> Unit
                    "shot" -> phone.shot(rest)
                    "pick" -> phone.pick(File(rest).absoluteFile)
                    "open" -> phone.open(rest)
                    "location" -> rest.split(" ").let { phone.locate(it[0].toDouble(), it[1].toDouble()) }
                    "push" -> phone.push(rest.split(Regex("\\s+(?=\\w+=)")).filter { it.contains("=") }
                            .associate { it.substringBefore("=") to it.substringAfter("=") })
                    "notification" -> phone.openNotification()
                    else -> println("unknown command: $command")
                }
            } catch (e: IllegalStateException) {
                // Phone raises IllegalStateException when a target is missing or an action cannot
                // happen; the script goes on with its next line.
                println("! ${e.message}")
            }
            phone.print()
        }
        // Destroys the remaining activities and services so the sandbox can tear down after the
        // test.
        phone.finish()
    }
}
