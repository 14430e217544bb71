// Parts of src/main/java/app/tasks/BackgroundTask.java left out of the build: Compose foundation internals with no public API (default branch: background text measurement over the obfuscated TextStyle/TextLayout/FontContext internals, with its sneakyThrow helper). Kept verbatim; not compiled.
package app.tasks;

// imports only the moved lines used
import f2.FontContext;
import f2.LayoutDirection;
import t1.TextLayout;
import t1.TextMeasureCache;
import t1.TextStyle;
import t1.TextStyleDefaults;

    // run(), default branch (Compose background text measurement)
            default: {
                // The fields are reused as typed inputs for this branch: text style, layout
                // direction, an optional list, the measure cache, the font context and the font
                // family resolver.
                TextStyle textStyle = (TextStyle) this.manager;
                LayoutDirection layoutDirection = (LayoutDirection) this.error;
                List list = (List) this.purchase;
                TextMeasureCache textMeasureCache = (TextMeasureCache) this.subscription;
                FontContext fontContext = (FontContext) this.tracker;
                androidx.compose.ui.text.font.y_2 fontFamilyResolver =
                    (androidx.compose.ui.text.font.y_2) this.productId;
                // Every exit path ends the trace section exactly once. The inner catches end it
                // before rethrowing, and the normal path ends it at the bottom, so the outer catch
                // only rethrows.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    MutableSnapshot createNonObservableSnapshot;
                    try {
                        // Measuring runs inside a new mutable snapshot taken with no read or write
                        // observers, so state read while measuring is not tracked by any observer.
                        createNonObservableSnapshot =
                            Snapshot.Companion.takeMutableSnapshot(null, null);
                    } catch (Throwable th) {
                        Trace.endSection();
                        throw th;
                    }
                    try {
                        // makeCurrent returns the snapshot that was current before. The finally
                        // restores it even when resolving or measuring throws, so the calling
                        // thread never keeps the new snapshot as its current one.
                        Snapshot previousSnapshot = createNonObservableSnapshot.makeCurrent();
                        try {
                            TextStyle resolvedStyle = TextStyleDefaults.resolveDefaults(
                                textStyle, layoutDirection);
                            // A null list is replaced by an empty one, so TextLayout always
                            // receives a non-null list.
                            if (list == null) {
                                list = CollectionsKt.emptyList();
                            }
                            new TextLayout(
                                textMeasureCache, resolvedStyle, list,
                                fontContext, fontFamilyResolver).measure();
                        } finally {
                            createNonObservableSnapshot.restoreCurrent(previousSnapshot);
                        }
                    } catch (Throwable th2) {
                        // On failure the snapshot is disposed without being applied, so none of
                        // its changes are published. The original throwable is rethrown after the
                        // trace section ends, even if dispose itself throws.
                        Throwable tmpE2 = th2;
                        try {
                            createNonObservableSnapshot.dispose();
                            throw tmpE2;
                        } catch (Throwable th4) {
                            Throwable tmpE3 = th4;
                            Trace.endSection();
                            throw tmpE3;
                        }
                    }
                    try {
                        // On success the snapshot's changes are applied, and check() throws when
                        // applying fails. Dispose runs only after a successful check.
                        createNonObservableSnapshot.apply().check();
                        createNonObservableSnapshot.dispose();
                    } catch (Throwable th3) {
                        Trace.endSection();
                        throw th3;
                    }
                    Trace.endSection();
                } catch (Throwable tmpE4) {
                    // Any throwable, checked or not, leaves run() unchanged through sneakyThrow,
                    // so run() needs no throws clause.
                    throw sneakyThrow(tmpE4);
                }
                return;
            }

    // helper used only by the default branch

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
