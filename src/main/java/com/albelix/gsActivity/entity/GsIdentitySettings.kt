package com.albelix.gsActivity.entity

/**
 * The GS identity settings of a club (AppConfigRequest mode 9): the identity provider to log in with.
 */
class GsIdentitySettings {
    @JvmField
    var identityProviderId: Int = 0
}
