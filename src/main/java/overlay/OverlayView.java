package overlay;

import android.view.View;
import android.view.ViewGroup;

/** A view laid over a container; showing is true while view is added to container. */
public final class OverlayView {
    public final ViewGroup container;
    public final View view;
    public boolean showing;

    public OverlayView(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }
}
