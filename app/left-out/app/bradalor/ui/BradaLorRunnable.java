// Parts of src/main/java/app/bradalor/ui/BradaLorRunnable.java left out of the build: a GL surface library's render request (kind 12) and Material BottomSheetBehavior.StateSettlingTracker internals (kind 15), no public API. Kept verbatim; not compiled.
// imports (kinds 12 and 15)
import gl.GLSurfaceViewBase;
import gl.RenderSurface;
import render.RenderController;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
// run(), kind 12
      case 12: {
        // A render is requested only when a surface is present.
        RenderSurface surfaceRenderer = ((RenderController) target).surface;
        if (surfaceRenderer != null) ((GLSurfaceViewBase) surfaceRenderer).requestRender();
        return;
      }
// run(), kind 15
      case 15: {
        na.n_2 tracker = (na.n_2) target;
        tracker.c = false;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) tracker.b;
        androidx.customview.widget.ViewDragHelper dragHelper = bottomSheetBehavior.X;
        if (dragHelper != null && dragHelper.continueSettling(true)) {
          tracker.c(tracker.d);
        }
        else if (bottomSheetBehavior.W == 2) {
          bottomSheetBehavior.J(tracker.d);
        }
        return;
      }
