package app.locationsearch

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.location.LocationTarget
import com.albelix.odysseyhealthclubs.R

/**
 * Finds places: the typed query is looked up by name, and "My location" (set once the device's
 * location arrives, see CallbackAdapter.consume) looks up the places at currentLocation. Tapping a
 * result makes it the selectedPlace and tells the activity when it is a [Listener].
 */
class LocationSearchFragment : Fragment(), LocationTarget {

    /** Told of the place the member picked. */
    interface Listener {
        fun onPlaceSelected(place: Address)
    }

    @JvmField var currentLocation: Location? = null
    @JvmField var selectedPlace: Address? = null
    lateinit var searchView: SearchBox
    private lateinit var resultsView: ListView
    private val results = ArrayList<Address>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_search, container, false)
        searchView = view.findViewById(R.id.search_box)
        resultsView = view.findViewById(R.id.search_results)
        searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        resultsView.setOnItemClickListener { _, _, position, _ ->
            val place = results[position]
            selectedPlace = place
            (activity as? Listener)?.onPlaceSelected(place)
        }
        return view
    }

    /** Looks the query (or the current location) up off the UI thread and lists the places found. */
    fun search() {
        val context = context ?: return
        val query = searchView.text?.toString().orEmpty()
        val location = currentLocation
        val byLocation = location != null && query == getString(R.string.my_location)
        Thread {
            val found = try {
                val geocoder = Geocoder(context)
                if (byLocation) geocoder.getFromLocation(location!!.latitude, location.longitude, 10)
                else geocoder.getFromLocationName(query, 10)
            } catch (e: Exception) {
                null
            }
            activity?.runOnUiThread {
                results.clear()
                found?.let { results.addAll(it) }
                resultsView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                    results.map { it.getAddressLine(0) ?: it.featureName.orEmpty() })
            }
        }.start()
    }
}
