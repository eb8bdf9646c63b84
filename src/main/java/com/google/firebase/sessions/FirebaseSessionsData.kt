/*
 * Wraps a nullable session ID in a value type whose equality, hash and string form depend only on
 * that ID.
 */
package com.google.firebase.sessions

/**
 * Holds the current session ID.
 */
class FirebaseSessionsData(
  /** Current session ID, or null. */
  val sessionId: String?
) {
  override fun toString(): String = "FirebaseSessionsData(sessionId=$sessionId)"

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is FirebaseSessionsData -> false
      else -> sessionId == other.sessionId
    }
  }

  /**
   * A null ID hashes to 0.
   */
  override fun hashCode(): Int {
    return sessionId.hashCode()
  }
}
