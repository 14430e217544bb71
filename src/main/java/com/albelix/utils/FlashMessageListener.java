package com.albelix.utils;

/** Called when the button of a {@link FlashMessage} is tapped. */
public interface FlashMessageListener {

    void onMessage(FlashMessage message);
}
