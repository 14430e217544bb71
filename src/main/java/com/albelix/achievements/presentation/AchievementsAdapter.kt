package com.albelix.achievements.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.AchievementListItem

/**
 * Rows of the achievements grid: an achievement's header (view type 0, two spans wide, see
 * AchievementSpanSizeLookup) followed by its badges (view type 1, one span each).
 */
class AchievementsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: List<Any> = ArrayList()

    /** Shows [categories]: the headers and badges to draw, in order. */
    fun setCategories(categories: List<Any>) {
        items = categories
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is AchievementListItem && item.isHeader) 0 else 1
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text =
            if (item is AchievementListItem && item.isHeader) item.title else ""
    }
}
