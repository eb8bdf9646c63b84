/*
 * Holds the views of one service row, looked up once when the holder is created so that each bind
 * only sets values. The views are declared non-null, so if an id is missing from the inflated
 * layout, findViewById's null fails at construction instead of later during binding.
 */
package com.quavatix.accountmeter.demo.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.R

class ServiceViewHolder(itemView: View, val observer: MainActivity) :
    RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
    val linkView: TextView = itemView.findViewById<TextView>(R.id.service_link)!!
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.status_image)!!
    /**
     * The profile names text goes in this view, under the id profile_names rather than a
     * description id.
     */
    val descriptionView: TextView = itemView.findViewById<TextView>(R.id.profile_names)!!
    val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)!!
    val dateView: TextView = itemView.findViewById<TextView>(R.id.time_stamp)!!
    val logoView: ImageView = itemView.findViewById<ImageView>(R.id.app_logo)!!

}
