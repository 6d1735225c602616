/*
 * Lists notifications from NotificationListViewModel in a RecyclerView. Each row shows read state,
 * title, intro and date. While editing, a row offers a check box that records its id in the view
 * model's selectedSet, and a click on the row navigates to the detail screen.
 */
package com.dorsario.fragment.notif

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.app.R
import com.dorsario.databinding.NotificationItemV2Binding

class NotificationListAdapterV2(val viewModel: NotificationListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<NotificationItemV2Binding>(layoutInflater, R.layout.notification_item_v2, parent, false)
        return NotificationViewHolder(viewModel, binding)
    }

    override fun getItemCount(): Int {
        return viewModel.data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates NotificationViewHolder.
        val holder = holder as NotificationViewHolder
        val notification = holder.viewModel.getNotification(position)
        // When getNotification returns null, this block does not update the row's views; only the
        // click listener below is set.
        notification?.let {
            holder.binding.notificationBadge.visibility = if(it.isRead) View.INVISIBLE else View.VISIBLE
            holder.binding.notificationTitle.text = it.title
            holder.binding.notificationIntro.text = it.intro
            holder.binding.notificationDate.text = it.datetime
            // A null isEditing value counts as not editing, so the check box is hidden.
            holder.binding.notificationCheck.visibility = if(holder.viewModel.isEditing.value == true) View.VISIBLE else View.INVISIBLE

            holder.binding.notificationTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, if(it.isRead) R.color.gray_mid else R.color.white))

            // Rows are recycled, so the checked state is restored from selectedSet by id rather
            // than kept in the view, after the previous item's listener is cleared.
            holder.binding.notificationCheck.setOnCheckedChangeListener(null)
            holder.binding.notificationCheck.isChecked = holder.viewModel.selectedSet.contains(it.id)


            // The listener captures this row's id, so a toggle updates selectedSet for the item
            // bound now.
            holder.binding.notificationCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) holder.viewModel.selectedSet.add(it.id) else holder.viewModel.selectedSet.remove(it.id)
            }

        }

        // When getNotification returns null, the action still gets arguments, 0 and an empty slug,
        // and these pass the non-null slug check in NotificationDetailFragmentV2Args.fromBundle.
        holder.binding.root.setOnClickListener(Navigation.createNavigateOnClickListener(NotificationListFragmentV2Directions.actionNotificationDetail(holder.viewModel.getNotification(position)?.id ?: 0, holder.viewModel.getNotification(position)?.slug ?: "")))
    }
}
