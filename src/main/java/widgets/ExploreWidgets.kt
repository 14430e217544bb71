/*
 * Draws two kinds of challenge section, each a title row with an optional "See all" button above
 * that section's challenges. The carousel puts fixed-size tiles in one horizontally scrolling lazy
 * row, while the grid splits the challenges into rows of two equal-width tiles. Both share
 * SectionTitle and ChallengeTile, and a tile tap reports the tapped challenge. The two public
 * functions take their two callbacks in opposite order, so positional lambdas must follow each
 * one's own signature.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.Challenge

/** A banner slider section: its title with "See all", then its challenges side by side. */
@Composable
fun ExploreBannerCarouselWidget(
    section: Challenge,
    onSeeAll: () -> Unit,
    onItemTapped: (Challenge) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title row still shows when the section has no challenges.
    Column(modifier) {
        SectionTitle(section, onSeeAll)
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Null items give an empty row. Each tile is a fixed 260 by 120 dp, so the row scrolls
            // when the tiles are wider than the screen.
            items(section.items.orEmpty()) { item ->
                ChallengeTile(item, Color(0xFF1E5AA8), Modifier.width(260.dp).height(120.dp)) { onItemTapped(item) }
            }
        }
    }
}

/** An activity grid section: its title with "See all", then its challenges two to a row. */
@Composable
fun ActivityGridWidget(
    section: Challenge,
    onItemTapped: (Challenge) -> Unit,
    onSeeAll: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        SectionTitle(section, onSeeAll)
        // chunked(2) splits, for example, five challenges into rows of 2, 2 and 1.
        section.items.orEmpty().chunked(2).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
            ) {
                // weight(1f) on each tile gives the two tiles of a full row equal widths.
                row.forEach { item ->
                    ChallengeTile(item, Color(0xFF2E7D32), Modifier.weight(1f).height(90.dp)) { onItemTapped(item) }
                }
                // The spacer takes the empty second slot, so a lone last tile keeps half the width
                // instead of stretching across the row.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * The title's weight(1f) pushes "See all" to the row's end, and a null name shows as empty text.
 */
@Composable
private fun SectionTitle(section: Challenge, onSeeAll: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, bottom = 8.dp)
    ) {
        Text(section.name.orEmpty(), fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // Only a section with a list of its own has one to open.
        if (section.customActions != null) TextButton(onClick = onSeeAll) { Text("See all") }
    }
}

/** One challenge as a coloured tile with its name and goal, white on the colour. */
@Composable
private fun ChallengeTile(item: Challenge, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // The background and click area are applied before the padding, so the whole rounded tile is
    // tappable and the text sits 12 dp inside it. Arrangement.Bottom keeps the text at the tile's
    // bottom.
    Column(
        verticalArrangement = Arrangement.Bottom,
        modifier = modifier
            .background(color, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        Text(item.name.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold)
        // A goal of 0 or less shows no goal line. Goal 10 with unit "km" shows "10 km", and a null
        // unit leaves a trailing space after the number.
        if (item.goal > 0) Text("${item.goal} ${item.unit.orEmpty()}", color = Color.White, fontSize = 12.sp)
    }
}
