/*
 * Success variant of UiState wrapping the loaded PushSettingsInfo value.
 */
package com.albelix.mfmodules.presentation.viewmodel

import app.pushsettings.PushSettingsInfo

data class SuccessState(val data: PushSettingsInfo) : UiState() {
    override fun toString(): String = "Success(data=$data)"
}
