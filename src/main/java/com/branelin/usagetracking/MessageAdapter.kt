/*
 * The inbox list: one ItemRowBinding row per message; a tap goes to the item listener.
 */
package com.branelin.usagetracking

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.databinding.ItemRowBinding

class MessageAdapter(
    private val fragment: InboxFragment,
    var messages: Array<Message>,
    private val listener: (Message) -> Unit
) : RecyclerView.Adapter<MissionViewHolder>() {
    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder =
        MissionViewHolder(ItemRowBinding.inflate(fragment.layoutInflater, parent, false))

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        val message = messages[position]
        holder.bindMessage(message)
        holder.itemView.setOnClickListener { listener(message) }
    }
}
