package filters;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Dialog showing a list of filters (ClickHandler mode 1). listener is the screen that opened it.
 */
public class FilterDialog extends DialogFragment {
    public final ArrayList filters;
    public Object listener;

    public FilterDialog() {
        this.filters = new ArrayList();
    }

    public FilterDialog(ArrayList filters) {
        this.filters = filters;
    }
}
