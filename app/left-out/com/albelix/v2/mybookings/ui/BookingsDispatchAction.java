// Parts of src/main/java/com/albelix/v2/mybookings/ui/BookingsDispatchAction.java left out of the build: kinds 3 and 4,
// OkHttp's HTTP/2 settings acknowledgement (go.q_2.b_2.applyAndAckSettings) and a navigation library's inline
// destination resolver (h4.f0_2.a_2.b), library internals with no public API that the app never constructs.
// Kept verbatim; not compiled. (The typed constructors fixed kind to 3 and 4.)
package com.albelix.v2.mybookings.ui;

import go.n0_2;

import h4.m1_2;

    public BookingsDispatchAction(go.q_2.b_2 applier, boolean dismissSheet, n0_2 settingsAck) {
        this.kind = 3;
        this.target = applier;
        this.dismissSheet = dismissSheet;
        this.extra = settingsAck;
    }

    /**
     * Here dismissSheet holds isDeclaredInline, so the meaning of that field depends on kind.
     */
    public BookingsDispatchAction(h4.f0_2.a_2 resolver, h4.c0_2 action, boolean isDeclaredInline) {
        this.kind = 4;
        this.target = resolver;
        this.extra = action;
        this.dismissSheet = isDeclaredInline;
    }

            case 3: {
                ((go.q_2.b_2)target).applyAndAckSettings(dismissSheet, (n0_2)extra);
                return Unit.INSTANCE;
            }
            default: {
                // Kind 4 and any unknown kind end here and return this call's result instead of
                // Unit.
                return h4.f0_2.a_2.b(
                    (h4.f0_2.a_2) target,
                    (h4.c0_2) extra,
                    dismissSheet);
            }
