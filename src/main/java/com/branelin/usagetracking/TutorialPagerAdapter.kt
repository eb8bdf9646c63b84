/*
 * Pages of the tutorial pager: one blank full-size page each; the texts sit under the pager.
 */
package com.branelin.usagetracking

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TutorialPagerAdapter(private val activity: TutorialActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
