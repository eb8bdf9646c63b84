/*
 * Error variant of UiState whose equality, hash and text depend only on the message, so two
 * instances built from the same message compare equal and hash alike.
 */
package com.branelin.usagetracking

/**
 * UI state carrying an error message.
 */
 class ErrorState(val message: String) : UiState() {
    override fun toString(): String = "Error(message=$message)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        if (message != other.message) return false
        return true
    }
    override fun hashCode(): Int {
        var result = message.hashCode()
        return result
    }
}
