package screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

/**
 * Rows of BookingsListScreen: the bookings of both tabs are kept here and [selectedTab] (0
 * upcoming, 1 past) says which list is drawn; each row shows the title and start time.
 */
class BookingsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var selectedTab = 0
    @JvmField var upcomingBookings: List<JSONObject>? = null
    @JvmField var pastBookings: List<JSONObject>? = null

    /** The selected tab's bookings; null while that tab has not loaded. */
    val items: List<JSONObject>?
        get() = if (selectedTab == 0) upcomingBookings else pastBookings

    fun setItems(tab: Int, bookings: List<JSONObject>) {
        if (tab == 0) upcomingBookings = bookings else pastBookings = bookings
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val booking = items!![position]
        (holder.itemView as TextView).text = booking.optString("title") + "\n" + booking.optString("startDateTime")
    }
}
