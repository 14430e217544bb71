/*
 * Shows the push notification settings as a list of radio options. The screen collects the view
 * model's state, asks it once to load settings, and shows a spinner until the state holds info.
 * After that each option becomes a row, and tapping a row sends that option to onOptionSelected on
 * the view model, which drives the next state.
 */
package com.albelix.mfmodules.presentation.ui

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.albelix.gsClass.modal.GSPreferences
import com.albelix.mfmodules.presentation.viewmodel.NotificationSettingsViewModel

import app.pushsettings.PushSettingsInfo
import app.pushsettings.PushSettingsOption
import app.pushsettings.PushOptionValue

@Composable
fun PushSettingsScreen(modifier: Modifier = Modifier, viewModel: NotificationSettingsViewModel) {
  // Collection follows the lifecycle, so no updates arrive while the screen is below the STARTED
  // state.
  val pushSettings by viewModel.state.collectAsStateWithLifecycle()
  val context: Context = LocalContext.current
  // The Unit key runs the load once per entry into composition, not on each recomposition.
  LaunchedEffect(Unit) { viewModel.loadSettings() }
  Scaffold(modifier = modifier.fillMaxSize()) { paddingValues ->
    Box(modifier = Modifier.padding(paddingValues)) {
      val info: PushSettingsInfo? = pushSettings.info
      // Null info is the loading state, so the spinner stays until the view model supplies info.
      if (info == null) {
        PushSettingsLoading()
      } else {
        PushSettingsList(info) { option -> viewModel.onOptionSelected(option) }
      }
    }
  }
}

@Composable
fun PushSettingsLoading() {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    // Reads the primary color from the preferences singleton on each composition of the spinner.
    CircularProgressIndicator(color = Color(GSPreferences.getInstance().getPrimaryColor()))
  }
}

@Composable
fun PushSettingsList(info: PushSettingsInfo, onOptionSelected: (PushSettingsOption) -> Unit) {
  // A row is checked when its option value equals this selected value. If two options share a
  // value, both rows show as checked.
  val selected: PushOptionValue = info.selected
  LazyColumn(modifier = Modifier.fillMaxSize()) {
    items(info.options) { option ->
      PushSettingsOptionItem(option, option.value == selected, onOptionSelected)
    }
  }
}

@Composable
fun PushSettingsOptionItem(
    option: PushSettingsOption,
    selected: Boolean,
    onOptionSelected: (PushSettingsOption) -> Unit,
) {
  // The RadioButton has a null onClick, so only the row's clickable handles taps. A null title
  // shows as empty text.
  ListItem(
      headlineContent = { Text(text = option.title.orEmpty()) },
      modifier = Modifier.fillMaxWidth().clickable { onOptionSelected(option) },
      supportingContent = { Text(text = option.description) },
      trailingContent = { RadioButton(selected = selected, onClick = null) },
      colors = ListItemDefaults.colors(containerColor = Color.Transparent),
  )
}
