/*
 * Keeps one process-wide singleton holding a ConfigClass per link and PK message kind, each
 * starting as a fresh no-argument instance.
 */
package com.elnoro.app.room.live

object LinkConfig {
    /**
     * Every field is a var, so callers can swap a whole config, and later reads see the last
     * assignment.
     */
    var inviteConfig = ConfigClass()
    var acceptConfig = ConfigClass()
    var rejectConfig = ConfigClass()
    var cancelConfig = ConfigClass()
    var timeoutConfig = ConfigClass()
    var pkStartConfig = ConfigClass()
    var pkEndConfig = ConfigClass()
    var pkResultConfig = ConfigClass()
    var linkStatusConfig = ConfigClass()
    var linkQuitConfig = ConfigClass()
    var linkRetryConfig = ConfigClass()
    var linkFallbackConfig = ConfigClass()
}
