/*
 * Shows booked classes in the platform's two-line row, with the title on the first line and the
 * start date and time on the second. Callers replace items as a whole and then call refresh, which
 * redraws every row because the adapter keeps no record of the previous list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.mfClass.model.MFScheduleItem
import java.text.DateFormat

/**
 * The MF bookings screen's list: each booked class's title and start time. MfActionRunnable 7 and
 * TabSelectionHandler 3 put the selected tab's bookings into items and redraw.
 */
class BookingsAdapter : RecyclerView.Adapter<BookingsAdapter.Holder>() {

    /**
     * Starts empty, so no rows show until items is assigned, and a newly assigned list is not
     * drawn until refresh is called.
     */
    @JvmField var items: List<MFScheduleItem> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val time: TextView = view.findViewById(android.R.id.text2)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // A null start time leaves the second line blank; otherwise the date uses the medium style
        // and the time the short style, in the device's default locale and time zone.
        holder.time.text = item.startTime?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) }
    }
}
