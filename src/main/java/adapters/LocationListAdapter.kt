package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.locationFinder.Location

/**
 * The club locator's list mode: each location's name and its address with the distance.
 * LocationMapFragment builds it with kind 6 and swaps items for the locations in range.
 */
class LocationListAdapter(@JvmField val kind: Int) : RecyclerView.Adapter<LocationListAdapter.Holder>() {

    @JvmField var context: Context? = null
    @JvmField var items: List<Location>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val address: TextView = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val location = items!![position]
        holder.name.text = location.name
        holder.address.text = location.fullAddressWithDistance
    }
}
