/*
 * Shows a list of ProfileItem entries as rows of item_profile, each row showing the item's name. A
 * row tap goes to the listener with the item and its current adapter position. ListAdapter
 * compares each submitted list with the previous one through DIFF.
 */
package profilelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.albelix.odysseyhealthclubs.R
import profileitems.ProfileItem

/** The preferences list: one row per entry showing its name; a tap goes to the listener. */
class ProfileAdapter(
    private val listener: ProfileItemClickListener,
) : ListAdapter<ProfileItem, ProfileAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.profile_item_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, because rows can move after binding.
            // NO_POSITION means the row is leaving the list, so the tap is dropped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                listener.onProfileItemClick(getItem(current), current)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProfileItem>() {
            // The same type and name count as one item, so a changed webViewUrl is redrawn in
            // place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
                oldItem.type == newItem.type && oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem): Boolean =
                oldItem == newItem
        }
    }
}
