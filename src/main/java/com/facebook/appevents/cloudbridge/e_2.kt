/*
 * Pairs a nullable section with a field, comparing both by reference identity rather than by
 * equals.
 */
package com.facebook.appevents.cloudbridge

class e_2(val a: o_2?, val b: m_2) {
    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=$a, field=$b)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is e_2) return false
        if (a !== other.a) return false
        return b === other.b
    }

    /**
     * A null section contributes 0, so the hash is then just b.hashCode().
     */
    override fun hashCode(): Int = 31 * (a?.hashCode() ?: 0) + b.hashCode()
}
