package com.albelix.v2.appointments.ui;

public final class AnimationProgressSupplier implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final com.airbnb.lottie.compose.LottieAnimationState source;

    public AnimationProgressSupplier(com.airbnb.lottie.compose.LottieAnimationState source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Variant 0 returns getValue as a float. Any other variant returns kotlin.TuplesKt.to of getProgress() and
        // isPlaying(). The source must be a LottieAnimatable.
        switch (variant) {
            case 0:
                return ((com.airbnb.lottie.compose.LottieAnimatable) this.source).getValue().floatValue();
            default: {
                com.airbnb.lottie.compose.LottieAnimatable animatable = (com.airbnb.lottie.compose.LottieAnimatable) this.source;
                return kotlin.TuplesKt.to(animatable.getProgress(), animatable.isPlaying());
            }
        }
    }
}
