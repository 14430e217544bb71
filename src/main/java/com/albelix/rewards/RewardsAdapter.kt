/*
 * Feeds the rewards screen's recycler view from one of two lists, picked on each call by the
 * activity's current view mode: grid mode reads rewardItems and list mode reads historyItems. Each
 * row shows a RewardDetailModel's title, description and image, with the image loaded by Glide. A
 * tap in grid mode starts RewardDetailActivity with the reward's id and the wrapped RewardsModule;
 * history rows ignore taps.
 */
package com.albelix.rewards

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.host.ParcelHelper
import com.albelix.module.RewardsModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.rewards.model.RewardDetailModel
import com.bumptech.glide.Glide

/**
 * The rewards screen's list: the programme's rewards in grid mode, the member's reward history in
 * list mode. A tapped reward opens its detail.
 */
class RewardsAdapter(private val activity: RewardsActivity) :
    RecyclerView.Adapter<RewardsAdapter.Holder>() {

    @JvmField var rewardItems: ArrayList<Any?> = ArrayList()
    @JvmField var historyItems: ArrayList<Any?> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    /**
     * The list is looked up again on each call, so after viewMode changes, notifyDataChanged must
     * run before the old list's positions are bound against the new one.
     */
    private val items: ArrayList<Any?>
        get() = if (activity.viewMode == RewardsActivity.ViewMode.GRID_VIEW) rewardItems else historyItems

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.reward_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every entry must be a RewardDetailModel, or this cast throws.
        val item = items[position] as RewardDetailModel
        holder.title.text = item.title
        holder.description.text = item.description
        val imageUrl = item.imageUrl
        if (imageUrl != null) {
            Glide.with(activity).load(Uri.parse(imageUrl)).into(holder.image)
        } else {
            // Clearing the pending load keeps a recycled row from later getting the image of the
            // reward it showed before.
            Glide.with(activity).clear(holder.image)
            holder.image.setImageDrawable(null)
        }
        holder.itemView.setOnClickListener {
            if (activity.viewMode == RewardsActivity.ViewMode.GRID_VIEW) {
                val intent = Intent(activity, RewardDetailActivity::class.java)
                intent.putExtra(RewardDetailActivity.EXTRA_REWARD_ID, item.id)
                intent.putExtra(
                    "Module_PARCEL_KEY",
                    ParcelHelper.wrap(RewardsModule::class.java, activity.module as RewardsModule)
                )
                activity.startActivity(intent)
            }
        }
    }
}
