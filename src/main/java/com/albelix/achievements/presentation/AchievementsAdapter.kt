package com.albelix.achievements.presentation

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.achievements.setBadgeProgress
import com.albelix.odysseyhealthclubs.R
import model.AchievementListItem
import model.BadgeConfig

/**
 * Rows of the achievements grid: an achievement's header (view type 0, two spans wide, see
 * AchievementSpanSizeLookup) followed by its badges (view type 1, one span each: the badge drawn
 * with its progress, its name and its count; a tap opens the badge's AchievementDetailActivity).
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
        val layout = if (viewType == 0) android.R.layout.simple_list_item_1 else R.layout.item_achievement_badge
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as? AchievementListItem
        val badge = item?.badgeConfig as? BadgeConfig
        if (badge == null) {
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item?.title ?: ""
            return
        }
        val context = holder.itemView.context
        holder.itemView.findViewById<ImageView>(R.id.badge_image).setImageBitmap(setBadgeProgress(badge, context))
        holder.itemView.findViewById<TextView>(R.id.badge_name).text = badge.name
        holder.itemView.findViewById<TextView>(R.id.badge_progress).text =
            context.getString(R.string.achievement_progress, badge.progress, badge.target)
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, AchievementDetailActivity::class.java)
                .putExtra(AchievementDetailActivity.EXTRA_ACHIEVEMENT_ID, badge.id))
        }
    }
}
