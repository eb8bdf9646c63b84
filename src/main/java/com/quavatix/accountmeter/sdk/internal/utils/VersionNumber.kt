/*
 * Parses a dotted major.minor.patch string into three integers and compares two versions component
 * by component.
 */
package com.quavatix.accountmeter.sdk.internal.utils


class VersionNumber(versionString: String) {
    var major = 0
    var minor = 0
    var patch = 0

    init {
        try {

            val split = versionString.split(".")

            if (split.size == 3) {
                major = split[0].toInt()
                minor = split[1].toInt()
                patch = split[2].toInt()
            }
        } catch (e: Exception) {
            AMLog.logE("Error parsing version number $versionString ${e.message}")
        }
    }

    /**
     * Returns true when this version is greater than or equal to the argument. Example: 2.1.0
     * against 2.0.9 is decided at minor, since 1 > 0.
     */
    fun isAtLeast(version: VersionNumber): Boolean {
        var result = false
        if (major > version.major) {
            result = true
        } else if (major < version.major) {
            result = false
        } else if (minor > version.minor) {
            result = true
        } else if (minor < version.minor) {
            result = false
        } else if (patch > version.patch) {
            result = true
        } else if (patch == version.patch) {
            result = true
        } else {
            result = false
        }

        return result
    }
}
