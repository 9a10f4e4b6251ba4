/*
 * Process-wide mutable settings held only in memory; nothing here stores them.
 */
package com.example.movietv.my

/** Settings of this run: the channel, the chosen image line and the lines kept in reserve. */
object AppSettings {
    var channel = ""
    var baseUrl = ""
    val backupUrls = mutableListOf<String>()
}
