package com.branelin.usagetracking

import androidx.recyclerview.widget.RecyclerView
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.databinding.ItemRowBinding

/**
 * Binds one message row. bindMessage picks an icon by message type, fills in the title and date,
 * then colours the icon and text by read state.
 */
class MissionViewHolder(itemViewBinding: ItemRowBinding) : RecyclerView.ViewHolder(
    itemViewBinding.getRoot()
) {
    val binding: ItemRowBinding = itemViewBinding

    fun bindMessage(data: Message) {
        // Falls back to the system resources if the context gives none, so the drawable and colour
        // lookups below always have a Resources object.
        val resources: Resources = binding.getRoot().getContext().getResources() ?: Resources.getSystem()
        // Types 0, 1 and 2 map to the red, yellow and green icons; any other value, such as 3 or
        // -1, gets the blue one.
        val icon: Drawable? = when (data.type) {
            0 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_message_red, null)
            1 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_message_yellow, null)
            2 -> ResourcesCompat.getDrawable(resources, R.drawable.ic_message_green, null)
            else -> ResourcesCompat.getDrawable(resources, R.drawable.ic_message_blue, null)
        }
        binding.icon.setImageDrawable(icon)
        binding.title.setText(data.title)
        binding.dateText.setText(data.dateString)
        if (!data.isRead) {
            val iconColor = ResourcesCompat.getColor(resources, R.color.message_unread, null)
            // Tints the drawable the icon view now holds, so this must run after setImageDrawable
            // above.
            binding.icon.getDrawable().setTint(iconColor)
            binding.title.setTextColor(iconColor)
            binding.dateText.setTextColor(iconColor)
        } else {
            val readColour = ResourcesCompat.getColor(resources, R.color.message_item, null)
            binding.icon.getDrawable().setTint(readColour)
            binding.title.setTextColor(readColour)
            // Read rows colour the icon and title with message_item but the date with
            // message_item_bkg, so the date stands apart only on read rows.
            binding.dateText.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.message_item_bkg, null
                )
            )
        }
    }
}
