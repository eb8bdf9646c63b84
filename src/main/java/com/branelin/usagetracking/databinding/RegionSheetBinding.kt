/*
 * View binding of layout region_sheet, written by hand in the generated ViewBinding style.
 */
package com.branelin.usagetracking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.R

class RegionSheetBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val idId: AppCompatTextView,
    @JvmField val enMy: AppCompatTextView,
    @JvmField val msMy: AppCompatTextView,
    @JvmField val enSg: AppCompatTextView,
    @JvmField val zhTw: AppCompatTextView,
    @JvmField val thTh: AppCompatTextView,
    @JvmField val enPh: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RegionSheetBinding {
            val root = inflater.inflate(R.layout.region_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): RegionSheetBinding {
            val idId = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_id_id) ?: throw missing(view, R.id.region_id_id)
            val enMy = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_en_my) ?: throw missing(view, R.id.region_en_my)
            val msMy = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_ms_my) ?: throw missing(view, R.id.region_ms_my)
            val enSg = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_en_sg) ?: throw missing(view, R.id.region_en_sg)
            val zhTw = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_zh_tw) ?: throw missing(view, R.id.region_zh_tw)
            val thTh = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_th_th) ?: throw missing(view, R.id.region_th_th)
            val enPh = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.region_en_ph) ?: throw missing(view, R.id.region_en_ph)
            return RegionSheetBinding(view as LinearLayout, idId, enMy, msMy, enSg, zhTw, thTh, enPh)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
