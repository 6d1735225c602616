/*
 * Horizontal list adapter. It reads the count and items from the view model by position and
 * reports clicks back to it, and the view model decides what a selection does.
 */
package com.dorsario.fragment.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.app.R
import com.dorsario.util.SharedManager

/**
 * The category bar; the selected category (SharedManager.selectCategory) is highlighted.
 */
class CategoryAdapter(val viewModel: ICategoryViewModel) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount(): Int = viewModel.getCategoryCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false) as TextView)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at creation, so a recycled
            // holder reports its current row; NO_POSITION during a layout change is ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) viewModel.onClickCategory(holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = viewModel.getCategory(position)
        holder.textView.text = category?.name
        // A missing category at this position is never shown as selected.
        holder.textView.isSelected = category != null && category.id == SharedManager.selectCategory?.id
    }
}
