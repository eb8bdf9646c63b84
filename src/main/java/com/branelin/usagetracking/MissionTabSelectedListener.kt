/*
 * The mission dialog's tabs restyle on selection as the login tabs do (same TabItemBinding views
 * and styles as TabConfigurator sets first).
 */
package com.branelin.usagetracking

typealias MissionTabSelectedListener = TabSelectedListener
