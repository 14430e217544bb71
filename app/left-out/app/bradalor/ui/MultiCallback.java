// Parts of src/main/java/app/bradalor/ui/MultiCallback.java left out of the build: datatransport SchemaManager factory (a Dagger Provider/Factory of a package-private class) and material BottomSheetDialog window-inset internals with no public API (ObjectProvider and SheetDialog targets; no app code constructs them). Kept verbatim; not compiled.

// imports the left-out parts used
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;
import app.config.AppointmentFiltersConfig;
import app.factory.InstanceFactory;
import app.provide.ObjectProvider;
import app.sheet.InsetsCallback;
import app.sheet.SheetDialog;
import app.storage.EventStoreHelper;
import android.view.View;
import android.content.Context;

// class header: the interfaces these parts implemented
OnApplyWindowInsetsListener, InstanceFactory, AppointmentFiltersConfig

// get (InstanceFactory, AppointmentFiltersConfig: datatransport SchemaManager Dagger factory)
    @Override
    public Object get() {
        Context context = (Context) ((ObjectProvider) target).get();
        // schemaVersion is parsed from text, and a non-numeric value throws NumberFormatException.
        int version = Integer.valueOf(EventStoreHelper.schemaVersion);
        return new EventStoreHelper(version, context, "com.google.android.datatransport.events");
    }

// onApplyWindowInsets (OnApplyWindowInsetsListener: material BottomSheetDialog edge-to-edge callback)
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SheetDialog dialog = (SheetDialog) target;
        InsetsCallback callback = dialog.insetsCallback;
        // The previous callback is removed first so repeated inset passes never leave stale
        // callbacks registered.
        if (callback != null) {
            dialog.behavior.h0.remove(callback);
        }
        dialog.insetsCallback = new InsetsCallback(dialog.sheetView, insets);
        dialog.insetsCallback.attach(dialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
        InsetsCallback callback1 = dialog.insetsCallback;
        ArrayList arrayList = bottomSheetBehavior.h0;
        // This guards against registering the same callback twice.
        if (!arrayList.contains(callback1)) {
            arrayList.add(callback1);
        }
        // Insets are returned unchanged, so they still reach child views.
        return insets;
    }
