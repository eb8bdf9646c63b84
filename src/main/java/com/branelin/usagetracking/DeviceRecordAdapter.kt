/*
 * Lists registered device records in a RecyclerView, with one DeviceItemBinding per row.
 * onCreateViewHolder inflates the row and binds its views, throwing if any is missing.
 * onBindViewHolder fills in the ID and registration-time texts. Only rows whose deviceId differs
 * from the given deviceId show the action icon and respond to clicks, which go to
 * UserUpdateCallback.
 */
package com.branelin.usagetracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.branelin.usagetracking.data.obj.DeviceRecord
import com.branelin.usagetracking.databinding.DeviceItemBinding
import com.branelin.usagetracking.util.DateFormats
import java.util.Date

/**
 * 登録済み端末の一覧を表示するアダプタ。
 */
class DeviceRecordAdapter(
    val activity: DeviceActivity,
    context: Context,
    val items: Array<DeviceRecord>,
    val deviceId: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the given context and reused for every row inflation.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val deviceViewHolder: DeviceViewHolder = viewHolder as DeviceViewHolder
        val deviceRecord: DeviceRecord = items[i]
        // True when this record is the device passed in as deviceId; that row gets no icon and no
        // click handler.
        val equals = deviceRecord.deviceId == deviceId
        val deviceItemBinding = deviceViewHolder.binding
        val idTextView: TextView = deviceItemBinding.idText
        val stringBuilder = StringBuilder()
        val ownerActivity = deviceViewHolder.activity
        stringBuilder.append("識別碼: ")
        // The text after the label is what c.d returns for the activity's idDisplayKey and the
        // record's deviceId.
        stringBuilder.append(deviceRecord.deviceId)
        idTextView.text = stringBuilder.toString()
        // deviceRecord.time goes to Date(long), so it is read as epoch milliseconds before
        // formatting.
        val format = DateFormats.dateTimeFormat().format(
            Date(
                deviceRecord.time
            )
        )
        val stringBuilder2 = "已註冊: $format"
        deviceItemBinding.registeredText.setText(stringBuilder2)
        val appCompatImageView = deviceItemBinding.actionIcon
        val root: View = deviceItemBinding.rootView
        // Rows are recycled, so both branches set visibility and the click listener; otherwise a
        // reused row could keep a listener bound to another record.
        if (!equals) {
            appCompatImageView.visibility = 0
            root.setOnClickListener(
                DeviceItemClickListener(
                    deviceViewHolder,
                    ownerActivity,
                    deviceRecord
                )
            )
            return
        }
        // 4 is View.INVISIBLE, which hides the icon but keeps its layout space, and the null
        // listener clears any earlier handler.
        appCompatImageView.visibility = 4
        root.setOnClickListener(null)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val deviceViewHolder: DeviceViewHolder
        // Inflated against the parent so it gets fitting layout params, but not attached, because
        // RecyclerView attaches rows itself.
        val inflate: View = inflater.inflate(R.layout.device_item, viewGroup, false)
        // As each lookup passes, id moves to the next view, so on failure it names the missing
        // one. The second image view is only checked, not kept.
        var id = R.id.device_action_icon
        val appCompatImageView: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
        if (appCompatImageView != null) {
            id = R.id.device_icon
            val appCompatImageView2: AppCompatImageView? = ViewBindings.findChildViewById(inflate, id)
            if (appCompatImageView2 != null) {
                id = R.id.device_id_text
                val appCompatTextView: AppCompatTextView? = ViewBindings.findChildViewById(inflate, id)
                if (appCompatTextView != null) {
                    id = R.id.tv_detail
                    val appCompatTextView2: AppCompatTextView? = ViewBindings.findChildViewById(inflate, id)
                    if (appCompatTextView2 != null) {
                        deviceViewHolder = DeviceViewHolder(
                            activity,
                            DeviceItemBinding(
                                appCompatImageView,
                                appCompatTextView,
                                appCompatTextView2,
                                inflate as ConstraintLayout
                            )
                        )
                        return deviceViewHolder
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id)
        }")
    }
}
