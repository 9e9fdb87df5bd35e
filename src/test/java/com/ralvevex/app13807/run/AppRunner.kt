/*
 * Runs AppSession through JUnitCore, because Robolectric only starts under a JUnit runner. It
 * prints each failure's stack trace and an OK or FAILED verdict, then ends the JVM itself with
 * status 0 on success and 1 otherwise.
 */
package com.ralvevex.app13807.run

import org.junit.runner.JUnitCore

import kotlin.system.exitProcess

/**
 * The start: runs the app under Robolectric (its host here) against the replacement server, as a phone would.
 *
 *     mvn -q test-compile exec:exec@run-app [-Dapp.id=13808] [-Dscript=FILE]
 *
 * Starts stubs/server on 127.0.0.1 (a free port) and points the app at it (system property server.url),
 * launches SplashActivity (through SplashActivity.start with the app id, when one is given), follows the
 * activities that the app starts, and runs the script of user actions (one a line, from FILE or stdin):
 * `tap TEXT|@id_name`, `hold @id_name SECONDS`, `scroll @list_id#N|TEXT|@id_name`, `type @id_name TEXT`, `back`, `wait SECONDS`, `print`, `shot NAME`, `pick FILE`,
 * `open URL`, `push KEY=VALUE ...`, `location LAT LNG`. After each step it prints the visible texts of the current screen.
 * With no script it waits for the first screen after the splash, prints it and writes target/screens/start.png.
 */
object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        // run blocks until the whole session, including every script step, is over; any exception
        // the session does not catch itself comes back here as a failure.
        val result = JUnitCore().run(AppSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        println("AppRunner: ${if (result.wasSuccessful()) "OK" else "FAILED"}")
        // Robolectric leaves non-daemon threads behind
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
