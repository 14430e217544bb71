package com.albelix.v2.sessionDetail.viewmodel

/**
 * What the detail's basket button does: ADD shows "Add to basket", REMOVE shows "Remove from
 * basket", NONE hides the button.
 */
enum class CartAction {
    NONE,
    ADD,
    REMOVE,
}
