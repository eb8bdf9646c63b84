/*
 * A lambda adapter whose mode picks the action. Mode 0 formats an epoch-millisecond Long into the
 * binding's birthday text, and any other mode appends the String value to a list.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.databinding.EditProfileBinding
import dates.DateFormats
import java.util.ArrayList
import java.util.Date

class DateOrListConsumer(private val target: Any, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null value throws at time!!, and a target or value of the wrong type throws
                // ClassCastException.
                val time = value as Long?
                (target as EditProfileBinding).birthdayText.text =
                        DateFormats.displayFormat().format(Date(time!!))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<String>).add(value as String)
            }
        }
    }
}
