package com.albelix.utils;

/** Takes down the FlashMessages it is given (utils.TaskRunnable kind 2 dismisses through it). */
public final class FlashMessageManager {

    /** Hides the message with its animation. */
    public void dismiss(FlashMessage message) {
        message.hide(true);
    }
}
