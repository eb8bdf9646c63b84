/*
 * Provides two click listeners. One opens WebActivity on
 * MissionManager.URL_FAQ, titled with the title_how_to_get string. One leaves TutorialActivity for
 * MainActivity with fade transitions.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import com.branelin.usagetracking.data.MissionManager

internal val AccountFragment.viewBinding1
    get() = View.OnClickListener {
        // Does nothing when the fragment has no activity, since activity is then null.
        activity?.let {
            WebActivity.start(it, it.resources.getString(R.string.title_how_to_get),
                MissionManager.URL_FAQ)
        }
    }

private val TutorialActivity.viewBinding
    get() = View.OnClickListener {
        val intent = Intent(
            this@viewBinding.applicationContext,
            MainActivity::class.java
        )
        this@viewBinding.startActivity(intent)
        this@viewBinding.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
        this@viewBinding.finish()
        this@viewBinding.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }
