/*
 * Base fragment whose helpers act through the host activity, which they cast to BaseActivity, and
 * do nothing while the fragment is detached. On API 26 and up it registers a single listener for
 * window inset changes while resumed and removes it on pause.
 */
package com.branelin.usagetracking.app

import R.ParcelJsonUtils
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.branelin.usagetracking.CallbackRunnable

open class BaseFragment : Fragment {

    /**
     * One instance is kept, so the object removed in onPause is the same one registered in
     * onResume.
     */
    private val lifecycleObserver = InsetsChangedListener(this)

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    fun setFrozen(value: Boolean) {
        activity?.let { (it as BaseActivity).freezeWindow(value) }
    }

    fun postToUi(cb: () -> Unit) {
        activity?.runOnUiThread(CallbackRunnable(cb, 1))
    }

    fun logEvent(event: String, bundle: Bundle?) {
        if (context == null) {
            return
        }

        ParcelJsonUtils.logAnalyticsEvent(event, bundle)
    }

    /**
     * Empty by default. Subclasses override it to react to size changes.
     */
    open fun onDimensionsChanged(width: Int, height: Int) {

    }

    /**
     * Building the property at once adds a lifecycle observer to this fragment.
     */
    fun <T : ViewBinding> viewBinding(binder: (View) -> T): ViewBindingProperty<T> {
        return ViewBindingProperty(this, binder)
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity as BaseActivity).unregisterOnWindowInsetsChangedListener(lifecycleObserver)
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity as BaseActivity).registerOnWindowInsetsChangedListener(lifecycleObserver)
        }
    }
}
