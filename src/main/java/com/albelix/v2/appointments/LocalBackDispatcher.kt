package com.albelix.v2.appointments

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.staticCompositionLocalOf

/** The hosting activity's back dispatcher, for the appointment screens. */
val LocalBackDispatcher = staticCompositionLocalOf<OnBackPressedDispatcher?> { null }
