package com.albelix.v2.cart.actions

// CartAction events — emitted by CartProcessor

data class OpenAppLink(val url: String, val fromLicenseCheck: Boolean) : CartAction()
