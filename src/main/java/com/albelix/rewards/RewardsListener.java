package com.albelix.rewards;

import app.core.RequestCallbacks;

/** Told the outcome of a reward detail or redeem request. */
public interface RewardsListener extends RequestCallbacks {
}
