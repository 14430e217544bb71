/*
 * Fills reward_list_item rows either with incentive details or, when kind is 7, with cart rows,
 * from a list typed as Any?. Each row's rendering depends on both kind and the element's actual
 * class. Callers fill items and then call notifyDataChanged, which redraws every row.
 */
package adapters

import cartlist.CartListItem

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.odysseyhealthclubs.R
import com.albelix.rewards.model.RewardDetailModel
import com.bumptech.glide.Glide

/** The incentives screen's list: each incentive's image, title and text. */
class ItemAdapter() : RecyclerView.Adapter<ItemAdapter.Holder>() {

    /**
     * Any element that is not drawn as a cart row must be a RewardDetailModel, or the cast in
     * onBindViewHolder throws a ClassCastException.
     */
    @JvmField var items: ArrayList<Any?> = ArrayList()
    /** The screen the list belongs to (the MF cart rows reload it through it). */
    @JvmField var activity: Activity? = null
    /** 7: the MF cart's rows (cartlist.CartListItem); any other kind: incentives. */
    @JvmField var kind: Int = 0

    /**
     * Sets kind when the adapter is created; the no-argument form leaves kind at 0, which gives
     * the incentive rendering.
     */
    constructor(kind: Int) : this() {
        this.kind = kind
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val description: TextView = view.findViewById(R.id.description)
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.reward_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = items[position]
        if (kind == 7 && row is CartListItem) {
            holder.title.text = row.title
            // Only the fields that are present are joined, one per line; for example, a time and a
            // price with no location give two lines.
            holder.description.text = listOfNotNull(row.timeAndDuration, row.location, row.price).joinToString("\n")
            // Cart rows have no picture, so the image view is taken out of the layout.
            holder.image.visibility = View.GONE
            return
        }
        val item = items[position] as RewardDetailModel
        holder.title.text = item.title
        holder.description.text = item.description
        val imageUrl = item.imageUrl
        // Without a URL, any pending load on the view is cleared, so a recycled row does not keep
        // the previous incentive's picture.
        if (imageUrl != null) {
            Glide.with(holder.itemView).load(Uri.parse(imageUrl)).into(holder.image)
        } else {
            Glide.with(holder.itemView).clear(holder.image)
        }
    }
}
