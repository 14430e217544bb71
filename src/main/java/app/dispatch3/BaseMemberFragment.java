/*
 * Base fragment for the member screens, giving subclasses shared helpers. It unwraps the Module
 * from the fragment arguments once and caches it, tints options-menu icons with the icon colour
 * from GSPreferences, and sets the action bar title over a transparent background. It also
 * detaches the progress wheel from its parent and sets the swipe-refresh colours.
 */
package app.dispatch3;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import app.host.ParcelHelper;

import androidx.appcompat.app.ActionBar;

public class BaseMemberFragment extends Fragment {

    /**
     * Filled lazily by getModule; subclasses should read it through that method rather than
     * directly.
     */
    public Module module;

    public MFProgressWheel progressWheel;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only tints the items already in the menu; nothing is inflated here.
        tintMenuIcons(menu);
    }
    public Module getModule() {
        if(this.module == null) {
            // The arguments must hold a Parcelable under this key, or getArguments must be
            // non-null; later calls return the cached instance.
            this.module = ((Module) ParcelHelper.unwrap(getArguments().getParcelable("Module_PARCEL_KEY")));
        }
        return this.module;
    }

    public final void hideProgressWheel(){
        if (progressWheel ==null) progressWheel =new MFProgressWheel(getActivity());

        // A wheel never added to a layout has no parent, so nothing is removed and the field keeps
        // that instance.
        ViewGroup viewParent =(ViewGroup)progressWheel.getParent();
        if (viewParent!=null){

            if (progressWheel ==null) progressWheel =new MFProgressWheel(getActivity());
            viewParent.removeView(progressWheel);
            progressWheel =null;
       }
    }
    public final void setActionBarTitle(String title)
    {
        // The host activity must be a BaseActivity, or the cast throws.
        ActionBar ab = ((BaseActivity)getActivity()).getActionBarCompat();
        if(ab==null) return;
        ab.setBackgroundDrawable(new ColorDrawable(getContext().getColor(android.R.color.transparent)));
        ab.setTitle(title);
    }

    public final void tintMenuIcons(Menu menu) {
        for(int i = 0; i < menu.size(); i++) {
            try {

                // An item without an icon makes setTint throw, and the catch skips that item so
                // the rest are still tinted.
                Drawable menuIcon = menu.getItem(i).getIcon();
                menuIcon.setTint(GSPreferences.getInstance().getIconColor());
                menu.getItem(i).setIcon(menuIcon);
            } catch(Exception e) {

            }
        }
    }
    public final void setSwipeColors(SwipeRefreshLayout swipeRefreshLayout){
        swipeRefreshLayout.setColorSchemeResources(R.color.android_violet_dark,R.color.android_red,R.color.android_green_dark);
    }
}
