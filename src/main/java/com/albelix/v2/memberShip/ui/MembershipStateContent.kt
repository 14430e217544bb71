/*
 * Picks what the membership area shows from the current UiState. Success shows the card, Failure
 * shows an error view with a retry action, LoadingState shows a spinner, and EmptyState shows
 * nothing. Because invoke reads state.value and alpha.value, a change in either holder recomposes
 * this content. Retry launches fetchMembershipCard(true) on the supplied scope.
 */
package com.albelix.v2.memberShip.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.MembershipCard

class MembershipStateContent(
    val topPadding: Float,
    val cardHeight: Float,
    val state: State<UiState>,
    val scope: CoroutineScope,
    val viewModel: MembershipViewModel,
    val alpha: State<Float>,
) {

    @Composable
    operator fun invoke(innerBoxScope: BoxWithConstraintsScope) {
        // The width is 90% of the constraints' max width, so 400.dp gives 360.dp. That value is
        // also used as the card's height below, so the card box starts square before horizontal
        // padding.
        val contentWidth = innerBoxScope.run { maxWidth } * 0.9f
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

            when (val s = state.value) {
                is Success -> {
                    // The cast requires Success to carry a MembershipCard here; any other data
                    // type throws ClassCastException at composition.
                    MembershipCardContent(
                        Modifier
                            .fillMaxWidth(0.9f)
                            .height(contentWidth)
                            .padding(horizontal = topPadding.dp),
                        s.data as MembershipCard,
                        alpha.value,
                        cardHeight.dp
                    )
                }

                is Failure -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // A fixed message is used when the error has a null message. The retry
                        // lambda runs in the given scope, not the composition, and passes true to
                        // fetchMembershipCard.
                        ErrorView(
                            null,
                            s.error.message ?: "Something went wrong",
                            null,
                            true,
                            { scope.launch { viewModel.fetchMembershipCard(true) } }
                        )
                    }
                }

                is LoadingState -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                is EmptyState -> {}
            }

        }

    }

}
