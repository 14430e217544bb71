/*
 * Renders the spot picker from a single state stream of SpotBookingViewModel. Zoom buttons and
 * cell taps only call back into the view model (zoomOut, zoomIn, selectElement with a flat index),
 * and the screen redraws from whatever state comes back. Submit and back go to the caller's
 * lambdas, so the screen sends no request itself. The grid turns each row and column into one
 * index into state.spotElements, and that index also marks the selection. Colours come from hex
 * strings through spotColor, which falls back to a theme or fixed colour.
 */
package com.albelix.mfClass.spotbooking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/**
 * The spot picker: a top bar with the title, a back button and zoom buttons, the grid of spots
 * (rows by columns, each cell sized by the data's style and the zoom, scrollable both ways) and
 * the data's buttons, which submit the selection. Selectable cells select on tap unless the data
 * is view-only; the selected cell gets a thicker border.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpotBookingScreen(
    title: String,
    onBackClicked: () -> Unit,
    onSubmitClicked: () -> Unit,
    viewModel: SpotBookingViewModel
) {
    // collectAsState subscribes to the uiState flow, and each new state recomposes the screen, so
    // zoom and selection changes show with no other wiring.
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBackClicked) { Text("\u2190") }
                },
                actions = {
                    IconButton(onClick = { viewModel.zoomOut() }) { Text("\u2212") }
                    IconButton(onClick = { viewModel.zoomIn() }) { Text("+") }
                }
            )
        }
    ) { innerPadding ->
        val spotData = state.spotData
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            Box(
                Modifier.weight(1f).fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .horizontalScroll(rememberScrollState())
            ) {
                // Until spotData arrives the scroll box stays empty, and the check below hides the
                // buttons as well.
                if (spotData != null) {
                    SpotGrid(spotData, state, viewModel)
                }
            }
            // viewOnly is nullable here, and comparing with != true treats null as not view-only.
            // The buttons therefore show unless viewOnly is exactly true, and SpotGrid's enabled
            // follows the same rule.
            if (spotData != null && spotData.viewOnly != true) {
                Row(
                    Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Every button calls the same onSubmitClicked, and which button was pressed is
                    // not passed on.
                    for (button in spotData.buttons) {
                        // Submitting is gated on state.selectedSpot, while the cell highlight uses
                        // state.selectedIndex; both come from the view model.
                        Button(
                            onClick = onSubmitClicked,
                            modifier = Modifier.weight(1f),
                            enabled = state.selectedSpot != null,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = spotColor(button.backgroundColor, MaterialTheme.colorScheme.primary),
                                contentColor = spotColor(button.foregroundColor, MaterialTheme.colorScheme.onPrimary)
                            )
                        ) {
                            // fontSize is a string. A missing or unparseable value falls back to
                            // 20 sp, while "14.5" gives 14.5 sp.
                            Text(button.title, fontSize = (button.fontSize?.toFloatOrNull() ?: 20f).sp)
                        }
                    }
                }
            }
        }
    }
}

/** The rows of cells, row-major as SpotData.buildSpotElements lays them out. */
@Composable
private fun SpotGrid(spotData: SpotData, state: SpotUiState, viewModel: SpotBookingViewModel) {
    val zoom = state.zoom
    // Sizes scale linearly with zoom: an itemWidth of 40 at zoom 1.5 gives 60 dp cells. Padding
    // scales too, so the gaps grow with the cells.
    val cellWidth = (spotData.itemWidth * zoom).toFloat().dp
    val cellHeight = (spotData.itemHeight * zoom).toFloat().dp
    val cellPadding = (spotData.itemPadding * zoom).toFloat().dp
    val columns = spotData.noOfColumns
    Column(Modifier.padding(8.dp)) {
        // Every grid position gets a full-size Box even when it holds no element, so blank spots
        // keep their space and the columns stay aligned.
        for (row in 0 until spotData.noOfRows) {
            Row {
                for (column in 0 until columns) {
                    // The index is row-major: with 5 columns, row 2, column 3 is 2 * 5 + 3 = 13.
                    // getOrNull leaves positions past the end of the list blank instead of
                    // throwing.
                    val index = row * columns + column
                    val element = state.spotElements.getOrNull(index)
                    Box(Modifier.padding(cellPadding).size(cellWidth, cellHeight)) {
                        if (element != null && !element.isEmpty()) {
                            // The cell only reports its flat index; the view model decides what
                            // selecting it means.
                            SpotCell(
                                element = element,
                                selected = state.selectedIndex == index,
                                highlight = state.highlightSelection,
                                enabled = spotData.viewOnly != true && element.selectable,
                                onClick = { viewModel.selectElement(index) }
                            )
                        }
                    }
                }
            }
        }
    }
}

/** One spot: its type's colours, border and corners, and its icon or else its label. */
@Composable
private fun SpotCell(
    element: SpotElement,
    selected: Boolean,
    highlight: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(element.cornerRadius.dp)
    val borderColor = spotColor(element.borderColorHex, Color.Black)
    // The selection shows as a border three dp wider than the type's, in the primary colour while
    // the highlight after loading lasts.
    val border = if (selected) (element.borderWidth + 3f).dp else element.borderWidth.dp
    // Without the highlight, the selected cell keeps its type's border colour and differs from the
    // others only in width.
    val selectedBorderColor = if (selected && highlight) MaterialTheme.colorScheme.primary else borderColor
    // The label stands in when the element has no matrix or the matrix has no accessibility text.
    // The same text describes both the cell and its icon.
    val description = element.matrix?.accessibility ?: element.label
    // Clipping comes before the background and clickable, so the fill and the touch ripple stay
    // inside the rounded shape.
    Box(
        Modifier.fillMaxSize()
            .clip(shape)
            .background(spotColor(element.bgColorHex, Color.White), shape)
            .border(border, selectedBorderColor, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        // An icon replaces the label entirely; the two are never drawn together.
        if (element.hasIcon) {
            AsyncImage(
                model = element.iconUrl,
                contentDescription = description,
                modifier = Modifier.fillMaxSize().padding(4.dp)
            )
        } else {
            Text(
                element.label,
                color = spotColor(element.foregroundColorHex, Color.Black),
                textAlign = TextAlign.Center
            )
        }
    }
}

/** A hex colour string ("#RRGGBB" or "#AARRGGBB") as a Compose colour, or the fallback. */
private fun spotColor(hex: String?, fallback: Color): Color =
    try {
        // Trimming lets " #FF0000 " parse. A malformed string such as "#12345" makes parseColor
        // throw IllegalArgumentException, which the catch below turns into the fallback.
        if (hex.isNullOrBlank()) fallback else Color(android.graphics.Color.parseColor(hex.trim()))
    } catch (_: IllegalArgumentException) {
        fallback
    }
