/*
 * Inflates the developer settings layout, sets the switch from the stored flag and writes each
 * change straight back, so the flag outlives the screen; onResume sets the toolbar title each time
 * the screen returns.
 */
package devsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseFragment

/**
 * The drawer's developer settings (shown once the version item's password dialog unlocked them).
 * Its switch holds the "settings_developer" flag in MYFITAPP_PREFS, which
 * ContextResourceProvider.isDeveloperSettingsEnabled reads.
 */
class DeveloperSettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_developer_settings, container, false)
        val prefs = requireContext().getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE)
        val toggle: CompoundButton = view.findViewById(R.id.developer_switch)
        // The flag is stored as an int: any non-zero value reads as on, and a missing key counts
        // as 0, off.
        toggle.isChecked = prefs.getInt("settings_developer", 0) != 0
        // Attached only after isChecked is set, so loading the stored state does not write it
        // back.
        toggle.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putInt("settings_developer", if (checked) 1 else 0).apply()
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.developer_settings))
    }
}
