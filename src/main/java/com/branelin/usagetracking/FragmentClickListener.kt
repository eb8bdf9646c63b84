/*
 * Any click opens the sign-up fragment's region picker. requireActivity throws if the fragment is
 * detached.
 */
package com.branelin.usagetracking

import android.view.View

class FragmentClickListener(val fragment: SignUpFragment): View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.showRegionPicker(fragment.requireActivity())
    }
}
