/*
 * Pages of the tutorial pager: one full-size page each showing a plain placeholder (the tutorial's
 * art is not in the tree); the texts sit under the pager.
 */
package com.branelin.usagetracking

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class TutorialPagerAdapter(private val activity: TutorialActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ImageView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setImageResource(R.drawable.placeholder_shape)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
