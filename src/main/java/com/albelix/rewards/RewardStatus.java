package com.albelix.rewards;

import com.albelix.utils.FlashMessage;

/**
 * The outcome of a redeem on the reward detail: its title and text, shown in the given flash
 * message while visible.
 */
public class RewardStatus {
    public String title = "";
    public String description = "";

    private final FlashMessage message;

    public RewardStatus(FlashMessage message) {
        this.message = message;
    }

    public void setVisible(Boolean visible) {
        if (visible) {
            message.setTitleText(title);
            message.setSubTitleText(description);
            message.show();
        } else {
            message.hide();
        }
    }
}
