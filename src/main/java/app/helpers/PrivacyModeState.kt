/*
 * Whether the usage monitor is in privacy mode (set by MonitorManager at each start).
 */
package app.helpers

object PrivacyModeState {
    @Volatile
    var active = false
}
