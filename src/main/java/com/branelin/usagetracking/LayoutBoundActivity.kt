/*
 * Declares a BaseFragment whose view comes from the trans_dialog_layout resource, with no
 * behaviour of its own.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.BaseFragment

internal class LayoutBoundActivity() : BaseFragment(R.layout.trans_dialog_layout)
