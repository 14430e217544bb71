package app.core;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.z1_2;

import c8.m_2;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.location.LocationAvailability;
import com.albelix.utils.UrlUtils;
import com.albelix.utils.ViewCallback;

import da.b0_2;

import app.host.m1_2;

import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener;
import com.google.android.material.internal.ViewUtils.RelativePadding;

import ja.x_2;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import w7.AppointmentFiltersConfig;

/**
 * How several overrides behave depends on the type passed at construction.
 */
public class AppHelper implements ViewCallback, ContentScale, z1_2, Arrangement.Horizontal, m_2,
        na.j_2, wl.b_2, na.m_2,
        ib.a_2, m1_2, k8.a_2, h3.f_2,
        n7.i_2, q7.a_2, r7.a_2, OnApplyWindowInsetsListener,
        AppointmentFiltersConfig, xa.c_2, wl.a_2 {
    /**
     * Created by the first getInstance() call, with type 0.
     */
    public static AppHelper instance;

    public final int type;

    public AppHelper(int type) {
        this.type = type;
    }

    /**
     * The argument is not used; only the type is fixed.
     */
    public AppHelper(LocationAvailability availability) {
        type = 7;
    }

    public AppHelper(a1.y_2 host, androidx.fragment.app.FragmentManager manager) {
        type = 6;
    }

    public AppHelper() {
        type = 13;
        new IdentityHashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized AppHelper getInstance() {

        if (instance == null) {

            // if instance is null, initialize

            instance = new AppHelper(0);

        }

        return instance;

    }

    /**
     * Waits at most 5 seconds. Interruption, failure and timeout are all swallowed, so the caller
     * cannot tell whether the credentials were removed.
     */
    public static void clearCredentials(){

        try {
            CredentialsStore.removeCredentialsAsync().get(5000, TimeUnit.MILLISECONDS);


        } catch (InterruptedException | ExecutionException | TimeoutException e){

        }

    }

    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Uses the rect to hold the four margins (left, top, right, bottom), not a rectangle. It gets
     * zeros when the layout params carry no margins, including when they are null.
     */
    public static void getMargins(View view, Rect rect) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            rect.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            return;
        }
        rect.set(0, 0, 0, 0);
    }

    /**
     * Returns true when the token is expired or cannot be read or parsed. Example: iat 0 and exp
     * 86400 give a lifetime of 86,400,000 ms, which is over 82,800,000, so the token stops
     * counting as valid 43,200,000 ms before exp. A one-hour token stays valid until exp.
     */
    public static boolean isTokenExpired(String token) {
        try {
            String payload = UrlUtils.decodeJwtPayload(token);
            if (payload != null) {
                JSONObject json = new JSONObject(payload);
                // Claims are in seconds and are converted to milliseconds here. A missing exp
                // becomes -1000, which is always in the past. A missing iat counts as 0, which
                // makes the lifetime look long and applies the 12-hour margin.
                long exp = json.optLong("exp", -1) * 1000;
                long now = System.currentTimeMillis();
                // Tokens issued for more than 23 hours count as expired 12 hours before their expiry
                if (exp != Long.MIN_VALUE && (exp - json.optLong("iat", 0) * 1000 > 82800000
                        ? now < exp - 43200000 : now < exp)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            return true;
        }
    }

    /**
     * Returns null when nothing is stored, when the stored token is expired, or when the lookup
     * fails or takes longer than 5 seconds.
     */
    public static StoredCredentials getStoredCredentials(){
        StoredCredentials result = null;
        try {
            result = (StoredCredentials) CredentialsStore.getStoredCredentialsAsync().get(5000, TimeUnit.MILLISECONDS);
            if (result != null) {
                String token = result.token;
                if (isTokenExpired(token)) {
                    return null;
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e){

        }
        return  result;
    }



    @Override
    public File b(n7.h_2 url) {
        return null;
    }

    @Override
    public void i(Object result) {
        ((hb.c_2) result).getClass();
    }

    @Override
    public void k(kb.b_2 url) {

    }

    @Override
    public void m(n7.h_2 bitmapHolder, ff.b0_2 size) {

    }

    @Override
    public void q(int total) {

    }

    public boolean isValid(CharSequence string) {
        return false;
    }

    @Override
    public void j() {

    }

    /**
     * Always allocates a new bitmap; nothing is reused.
     */
    @Override
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap n(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void g(Bitmap bitmap) {
        // Frees the pixel memory, so the bitmap must not be drawn afterwards.
        bitmap.recycle();
    }

    @Override
    public void s(Bitmap bitmap, q7.a_2 target) {

    }

    @Override
    public void l(Object value, Parcel parcel) {
        boolean[] values = (boolean[]) value;
        // A length of -1 marks a null array
        if (values == null) {
            parcel.writeInt(-1);
            return;
        }
        // Parcel.writeBooleanArray writes its own length as well, so a reader has to consume both
        // length fields.
        parcel.writeInt(values.length);
        parcel.writeBooleanArray(values);
    }

    /**
     * The callback gets true only if s0 returns without throwing; no reply from it is awaited.
     */
    @Override
    public void accept(Object apiClient, Object resultCallback) {
        pa.g_2 client = (x_2) apiClient;
        ob.h_2 callback = (ob.h_2) resultCallback;

        ja.b_2 channel = b0_2.F;
        Context context = client.h;
        com.google.android.gms.common.api.ComplianceOptions settings = com.google.android.gms.common.api.ComplianceOptions.newBuilder().setCallerProductId(-1).setDataOwnerProductId(-1).setProcessingReason(0).setIsUserData(true).build();
        ab.a_2 mobileTransaction = (ja.g_2) client.s();
        com.google.android.gms.common.api.ApiMetadata request = com.google.android.gms.common.api.ApiMetadata.fromComplianceOptions(settings);

        Parcel parcel = mobileTransaction.p0();
        zzc.zzc(parcel, request);
        mobileTransaction.s0(parcel, 19);

        callback.b(true);
    }

    @Override
    public void accept(Object newName) {
        ((Throwable) newName).getMessage();
    }

    /**
     * Decides once per process whether modules load directly, and caches that decision in
     * xa.d_2.c. A return value of 0 means the module version is unavailable.
     */
    @Override
    public int h(Context context, String moduleName, boolean updateAllowed) {
        try {
            Boolean useDirectLoad;
            // Holding this lock means only one thread runs the probe and writes the cached flag.
            synchronized (xa.d_2.class) {
                useDirectLoad = xa.d_2.c;
                if (useDirectLoad == null) {
                    try {
                        Field declaredField = context.getApplicationContext().getClassLoader().loadClass(DynamiteModule.DynamiteLoaderClassLoader.class.getName()).getDeclaredField("sClassLoader");
                        // sClassLoader is static state on the loader class, so writes to it happen
                        // under that class's lock.
                        synchronized (declaredField.getDeclaringClass()) {
                            ClassLoader classLoader = (ClassLoader) declaredField.get(null);
                            // The system class loader in this field means an earlier run chose not
                            // to load directly.
                            if (classLoader == ClassLoader.getSystemClassLoader()) {
                                useDirectLoad = Boolean.FALSE;
                            } else {
                                if (classLoader != null) {
                                    try {
                                        // A failure here is ignored, and the existing loader is
                                        // still used.
                                        xa.d_2.c(classLoader);
                                    } catch (xa.b_2 ignored) {
                                    }
                                    useDirectLoad = Boolean.TRUE;
                                } else {
                                    boolean isPresent = xa.d_2.d(context);
                                    if (!isPresent) {
                                        // Returns without caching a decision, so the next call
                                        // probes again.
                                        return 0;
                                    }
                                    // Boolean.TRUE.equals(null) is always false, so only e_3
                                    // decides this branch.
                                    if (xa.d_2.e_3 || Boolean.TRUE.equals(null)) {
                                        // Fall back to the system class loader
                                        declaredField.set(null, ClassLoader.getSystemClassLoader());
                                        useDirectLoad = Boolean.FALSE;
                                    } else {
                                        try {
                                            int loadResult = xa.d_2.b(context, moduleName, updateAllowed, true);
                                            String modulePath = xa.d_2.d;
                                            if (modulePath != null && !modulePath.isEmpty()) {
                                                ClassLoader moduleClassLoader = xa.e.R();
                                                if (moduleClassLoader == null) {
                                                    // From API 29 up, the loader comes from xa.a_2.a;
                                                    // below that, an xa.f_2 is built. Both are parented
                                                    // to the system class loader.
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        xa.a_2.b();
                                                        pa.y_2.g(modulePath);
                                                        moduleClassLoader = xa.a_2.a(ClassLoader.getSystemClassLoader(), modulePath);
                                                    } else {
                                                        pa.y_2.g(modulePath);
                                                        ClassLoader parent = ClassLoader.getSystemClassLoader();
                                                        moduleClassLoader = new xa.f_2(modulePath, parent);
                                                    }
                                                }
                                                xa.d_2.c(moduleClassLoader);
                                                declaredField.set(null, moduleClassLoader);
                                                xa.d_2.c = Boolean.TRUE;
                                                return loadResult;
                                            }
                                            // With no module path, the flag is left uncached and
                                            // later calls probe again.
                                            return loadResult;
                                        } catch (xa.b_2 ignored) {
                                            // Storing the system class loader makes later probes
                                            // take the branch at the top and skip direct loading.
                                            declaredField.set(null, ClassLoader.getSystemClassLoader());
                                            useDirectLoad = Boolean.FALSE;
                                        }
                                    }
                                }
                            }
                            xa.d_2.c = useDirectLoad;
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                        String.valueOf(e);
                        // If reflection fails, direct loading is turned off for the rest of the
                        // process.
                        useDirectLoad = Boolean.FALSE;
                        xa.d_2.c = useDirectLoad;
                    }
                }
            }

            // Every path that reaches this point has set the flag, so unboxing cannot meet null.
            if (useDirectLoad) {
                try {
                    return xa.d_2.b(context, moduleName, updateAllowed, false);
                } catch (xa.b_2 e) {
                    e.getMessage();
                    return 0;
                }
            }

            // Fallback loading mechanism
            xa.h_2 moduleProvider = xa.d_2.e(context);
            if (moduleProvider == null) {
                return 0;
            }

            Cursor cursor = null;
            try {
                // Version handling and query execution
                Parcel versionParcel = moduleProvider.P(moduleProvider.p0(), 6);
                int version = versionParcel.readInt();
                versionParcel.recycle();

                if (version >= 3) {
                    // Cursor handling
                    ThreadLocal<xa.g_2> cursorHolder = xa.d_2.h;
                    xa.g_2 state = cursorHolder.get();
                    // A cursor already held by this thread is answered from directly, without a
                    // new query.
                    if (state != null && state.a != null) {
                        return state.a.getInt(0);
                    }

                    cursor = (Cursor) wa.b_2.t0(moduleProvider.w0(new wa.b_2(context), moduleName, updateAllowed, (Long) xa.d_2.i.get()));
                    if (cursor != null && cursor.moveToFirst()) {
                        int moduleVersion = cursor.getInt(0);
                        if (moduleVersion > 0) {
                            xa.g_2 threadState = cursorHolder.get();
                            if (threadState != null && threadState.a == null) {
                                // The thread state keeps the cursor open
                                threadState.a = cursor;
                                // Clearing the local reference stops the finally block from
                                // closing the cursor that the thread state now owns.
                                cursor = null;
                            }
                        }
                        return moduleVersion;
                    }
                } else if (version == 2) {
                    Parcel params = moduleProvider.p0();
                    cb.a_2.c(params, new wa.b_2(context));
                    params.writeString(moduleName);
                    params.writeInt(updateAllowed ? 1 : 0);
                    Parcel result = moduleProvider.P(params, 5);
                    int moduleVersion = result.readInt();
                    result.recycle();
                    return moduleVersion;
                } else {
                    Parcel params = moduleProvider.p0();
                    cb.a_2.c(params, new wa.b_2(context));
                    params.writeString(moduleName);
                    params.writeInt(updateAllowed ? 1 : 0);
                    Parcel result = moduleProvider.P(params, 3);
                    int moduleVersion = result.readInt();
                    result.recycle();
                    return moduleVersion;
                }
            } catch (RemoteException e) {
                e.getMessage();
                return 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached when the query returns no cursor or an empty one.
            return 0;
        } catch (Throwable t) {
            try {
                // Errors from this call are ignored so that the original throwable is the one
                // rethrown.
                pa.y_2.g(context);
            } catch (Exception ignored) {
            }
            throw t;
        }
    }

    /**
     * Reads MODULE_VERSION from the bundled descriptor class named by value. Returns 0 when the
     * class is missing, MODULE_ID does not match, or reflection fails.
     */
    @Override
    public int o(Context context, String value) {
        try {
            // Load the ModuleDescriptor class directly
            Class<?> descriptorClass = context.getApplicationContext()
                    .getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + value + ".ModuleDescriptor");

            Field moduleIdField = descriptorClass.getDeclaredField("MODULE_ID");
            Field moduleVersionField = descriptorClass.getDeclaredField("MODULE_VERSION");
            if (!pa.y_2.j(moduleIdField.get(null), value)) {
                String.valueOf(moduleIdField.get(null));
                return 0;
            }
            return moduleVersionField.getInt(null);
        } catch (ClassNotFoundException e) {

        } catch (Exception e) {
            "Failed to load module descriptor class: ".concat(String.valueOf(e.getMessage()));
        }
        return 0;
    }

    @Override
    public void p(int action, android.view.View child) {
        switch (type) {
            case 1:
                String.valueOf(action);
                break;

            default:
                String.valueOf(action);
                break;
        }
    }

    @Override
    public void t() {
    }

    @Override
    public void r(NestedScrollView nestedScrollView, int scrollY) {
    }

    @Override
    public void f(byte[] src, Object buffer, MessageDigest digest) {
    }

    @Override
    public Object create() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2,
                         RelativePadding initialPadding) {
        // Adds the insets to the padding object itself, so calling this twice counts them twice.
        // Left and right are swapped for RTL (direction 1). Example: in LTR with a left inset of
        // 10 and a start padding of 16, start becomes 26. Top padding is left unchanged.
        initialPadding.bottom += windowInsetsCompat2.getSystemWindowInsetBottom();
        boolean isLayoutRtl = view.getLayoutDirection() == 1;
        int startPadding = windowInsetsCompat2.getSystemWindowInsetLeft();
        int endPadding = windowInsetsCompat2.getSystemWindowInsetRight();
        initialPadding.start += isLayoutRtl ? endPadding : startPadding;
        initialPadding.end += isLayoutRtl ? startPadding : endPadding;
        view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end,
                initialPadding.bottom);
        return windowInsetsCompat2;
    }


    @Override
    public long c(long x1, long x2) {
        // Scale by the ratio of the second width to the first, on both axes
        float val1High = Float.intBitsToFloat((int) (x1 >> 32));
        float val2High = Float.intBitsToFloat((int) (x2 >> 32));
        // Example: widths of 100 and 50 give a factor of 0.5 in both halves. A zero first width
        // produces Infinity or NaN.
        float scale = val2High / val1High;

        // Repack the float values into a long
        return ((long) Float.floatToRawIntBits(scale) << 32) |
                (Float.floatToRawIntBits(scale) & 0xffffffffL);
    }

    @Override
    public String toString() {
        // Only types 5 and 26 have their own names.
        switch (type) {
            case 5:
                return "AbsoluteArrangement#SpaceAround";
            case 26:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    @Override
    public void arrange(Density density, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] outPositions) {
        // Passing false means the layout direction is never applied. Example: a total of 100 with
        // sizes [20, 20] leaves 60 free, so each item gets 30 of space and the positions are 15
        // and 65.
        Arrangement.INSTANCE.placeSpaceAround$foundation_layout(totalSize, sizes, outPositions, false);
    }
}
