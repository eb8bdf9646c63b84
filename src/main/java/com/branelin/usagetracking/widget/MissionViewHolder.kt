/*
 * Base holder for every mission row, so MissionAdapter binds any row type through one
 * bind(Mission) call.
 */
package com.branelin.usagetracking.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.data.obj.Mission

abstract class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: Mission)
}
