package com.albelix.v2.appointments.ui;

public final class AnimationProgressSupplier implements an.a_2 {
    public final int variant;
    public final com.airbnb.lottie.compose.a0_2 source;

    public AnimationProgressSupplier(com.airbnb.lottie.compose.a0_2 source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Variant 0 returns getValue_3 as a float. Any other variant returns mm.b0_2.to of m() and
        // p(). The source must be an n_2.
        switch (variant) {
            case 0:
                return ((com.airbnb.lottie.compose.n_2) this.source).getValue_3().floatValue();
            default: {
                com.airbnb.lottie.compose.n_2 animatable = (com.airbnb.lottie.compose.n_2) this.source;
                return mm.b0_2.to(animatable.m(), animatable.p());
            }
        }
    }
}
