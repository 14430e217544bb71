package app.accounts

import account.UserData
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the accounts screens (AccountsFragment, GymActivityHolder): callers set [items]
 * and then call [g] to redraw. The member shows its name and e-mail, the master identity its
 * profile's, an account its provider; other rows their text form.
 */
class AccountsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var items: java.util.ArrayList<*>? = null

    fun g() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int = (items?.get(position) as? Row)?.rowType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = when (val item = items?.get(position)) {
            is UserData -> "${item.userName}\n${item.email}"
            is MasterIdentityRow -> "${item.profile.userName}\n${item.profile.email}"
            is AccountRow -> item.account.providerId
            else -> item?.toString()
        }
    }
}
