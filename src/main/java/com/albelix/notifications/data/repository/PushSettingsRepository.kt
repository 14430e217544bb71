package com.albelix.notifications.data.repository

/** The push-settings repository under the name the settings view model uses. */
typealias PushSettingsRepository = NotificationSettingsRepository
