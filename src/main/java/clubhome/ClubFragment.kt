package clubhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.club.AppSession
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseFragment

/**
 * The club home screen of the main drawer (club_1..4 after MainActivity.switchClub, and the
 * default item). It shows the club now active; it is the root screen, so it is not put on the
 * back stack.
 */
class ClubFragment : BaseFragment() {
    private var clubName: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_club, container, false)
        clubName = view.findViewById(R.id.title)
        return view
    }

    override fun onResume() {
        super.onResume()
        val club = AppSession.getInstance().activeClub
        val name: String = club?.name ?: ""
        clubName?.text = name
        setToolbarTitle(name)
        AppSession.setClubChanged(false)
    }
}
