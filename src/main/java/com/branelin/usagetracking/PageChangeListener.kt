/*
 * Hides the soft keyboard when LoginActivity moves to another page, so a field of the page left
 * behind does not keep it open.
 */
package com.branelin.usagetracking

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val activity: LoginActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
    }
}
