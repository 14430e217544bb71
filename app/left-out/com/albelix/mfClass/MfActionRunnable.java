// Parts of src/main/java/com/albelix/mfClass/MfActionRunnable.java left out of the build: Play services Cast
// (CastClient's dispatch of a received message to the listener registered for its namespace) internals with no
// public API (action code 22 and the constructor that fixes it; no app code calls that constructor). Kept
// verbatim; not compiled.

// imports that only served the parts below
import cast.CastClient;
import cast.CastClientCallback;
import cast.NamespaceListener;
import castmedia.MediaMessageHandler;

// the constructor for action code 22
    /**
     * Fixes actionCode at 22. Case 22 reads payload as the cast callback, result as the namespace
     * and holder as the message text, so the order here must match that branch.
     */
    public MfActionRunnable(CastClientCallback castClientCallback, String str, String str2) {
        this.actionCode = 22;
        this.payload = castClientCallback;
        this.result = str;
        this.holder = str2;
    }

// run(): action code 22
            case 22:
                CastClientCallback castClientCallback = (CastClientCallback) this.payload;
                HashMap listeners = castClientCallback.client.namespaceListeners;
                String str8 = (String) this.result;
                NamespaceListener namespaceListener;
                // Only the lookup holds the lock on the shared listener map. onMessage runs after
                // the lock has been released.
                synchronized (listeners) {
                    namespaceListener = (NamespaceListener) listeners.get(str8);
                }
                // The listener registered for the namespace must be a MediaMessageHandler. A
                // message for a namespace with no listener is logged at debug level and dropped.
                if (namespaceListener != null) {
                    String str9 = (String) this.holder;
                    ((MediaMessageHandler) namespaceListener).onMessage(str9);
                    return;
                }
                CastClient.LOGGER.debug("Discarded message for unknown namespace '%s'", str8);
                return;
