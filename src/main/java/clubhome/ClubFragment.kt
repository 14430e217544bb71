package clubhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.club.AppConfigRequest
import app.club.AppSession
import app.network.BaseRequest
import app.network.RequestContext
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.albelix.utils.BaseFragment
import model.Club

/**
 * The club home screen of the main drawer (club_1..4 after MainActivity.switchClub, and the
 * default item). It shows the club now active and, from its club info, a button per module that
 * opens the module's screen; it is the root screen, so it is not put on the back stack.
 */
class ClubFragment : BaseFragment() {
    private var clubName: TextView? = null
    private var modules: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_club, container, false)
        clubName = view.findViewById(R.id.title)
        modules = view.findViewById(R.id.modules)
        return view
    }

    override fun onResume() {
        super.onResume()
        val club = AppSession.getInstance().activeClub
        val name: String = club?.name ?: ""
        clubName?.text = name
        setToolbarTitle(name)
        AppSession.setClubChanged(false)
        if (club != null) {
            AppConfigRequest(object : RequestContext {
                override fun onSuccessResponse(request: BaseRequest, result: Any?) {
                    modules?.post { showModules(result as Club) }
                }
            }, club.id).execute()
        }
    }

    private fun showModules(club: Club) {
        val list = modules ?: return
        // Kept as the active club, so a module's screen finds the club's other modules.
        AppSession.getInstance().cachedClub = club
        list.removeAllViews()
        for (module in club.modules.filter { it.type != null }) {
            list.addView(Button(list.context).apply {
                text = module.name
                setOnClickListener { (activity as? BaseActivity)?.openModule(module, null, null, false) }
            })
        }
    }
}
