/*
 * Binds an already inflated view to FragmentMissionDetailTab2Binding, for callers that need a
 * function value.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.databinding.FragmentMissionDetailTab2Binding

val MISSION_DETAIL_TAB2_BINDER: (View) -> FragmentMissionDetailTab2Binding = { value -> FragmentMissionDetailTab2Binding.bind(value) }
