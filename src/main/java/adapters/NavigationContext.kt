package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.albelix.module.Module
import model.Favourite

/**
 * The saved favourites list: one row per favourite, showing its title. activity and module are
 * the screen the list belongs to; each row's tag is its position.
 */
class NavigationContext : RecyclerView.Adapter<NavigationContext.Holder>() {
    @JvmField var items: MutableList<Any?> = ArrayList()
    @JvmField var activity: FragmentActivity? = null
    @JvmField var module: Module? = null
    /** Told when a row was removed (an EventTypeListCallbackHandler whose target is the favourites screen); may be null. */
    @JvmField var listener: Any? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.tag = position
        holder.title.text = (items[position] as? Favourite)?.title
    }
}
