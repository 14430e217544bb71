/*
 * Builds the survey screen from one SurveyFeedbackRepository per survey and member pair. A
 * LaunchedEffect asks that repository for eligibility, and the answer decides whether a message,
 * the score form or a loading line is shown. message takes priority over everything else, so both
 * a refusal and the thanks after Submit replace the form. NPSScoreCard only reports taps: the
 * chosen score lives in NPSScreen's state and is read when the request is built.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.nps.data.NPSRequest
import com.albelix.v2.nps.repository.SurveyFeedbackRepository
import kotlinx.coroutines.launch

/**
 * The NPS survey of [surveyId] for [memberId]: asked only when the survey's eligibility says so;
 * a score (0 to 10) and an optional comment are sent with Submit.
 */
@Composable
fun NPSScreen(
    onBack: () -> Unit,
    onFinished: () -> Unit,
    title: String,
    subtitle: String,
    module: Module?,
    surveyId: String = "",
    memberId: String = "",
) {
    // Keyed on surveyId and memberId, so a new pair builds a new repository, and that restarts the
    // LaunchedEffect keyed on it.
    val repository = remember(surveyId, memberId) { SurveyFeedbackRepository(surveyId, memberId, module) }
    val scope = rememberCoroutineScope()
    // null while loading; the text shown instead of the survey when it is not to be asked.
    var eligible by remember { mutableStateOf<Boolean?>(null) }
    var message by remember { mutableStateOf<String?>(null) }
    var score by remember { mutableStateOf<Int?>(null) }
    var comment by remember { mutableStateOf("") }
    // Read during composition because stringResource is composable and cannot be called inside the
    // effect or click callbacks that use these texts.
    val notEligible = stringResource(R.string.nps_not_eligible)
    val thanks = stringResource(R.string.nps_thanks)
    // A failed eligibility check counts as not eligible and shows the error's message, or the
    // not-eligible text when the error has no message.
    LaunchedEffect(repository) {
        repository.fetchSurveyEligibility()
            .onSuccess { eligible = it.eligible; if (!it.eligible) message = notEligible }
            .onFailure { eligible = false; message = it.message ?: notEligible }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title)
        when {
            message != null -> {
                Text(message!!)
                OutlinedButton(onClick = onBack) { Text(stringResource(R.string.nps_close)) }
            }
            eligible == true -> {
                Text(subtitle)
                NPSScoreCard(score, { score = it })
                OutlinedTextField(comment, { comment = it }, label = { Text(stringResource(R.string.nps_comment_hint)) })
                // Disabled until a score is picked, which is what makes score!! below non-null
                // when the click runs.
                Button(enabled = score != null, onClick = {
                    scope.launch {
                        // A blank comment is sent as null and the answer is never marked
                        // anonymous. A failure whose message is null leaves message null, so the
                        // form stays up for another try.
                        repository.submitNPSFeedback(NPSRequest(score!!, comment.ifBlank { null }, false))
                            .onSuccess { message = thanks; onFinished() }
                            .onFailure { message = it.message }
                    }
                }) { Text(stringResource(R.string.nps_submit)) }
            }
            else -> Text(stringResource(R.string.nps_loading))
        }
    }
}

/** The eleven scores, 0 to 10; the chosen one is filled. */
@Composable
fun NPSScoreCard(score: Int?, onScoreSelected: (Int) -> Unit, modifier: Modifier = Modifier) {
    // With score = 7, only the 7 is a filled Button and 0 to 6 and 8 to 10 are outlined; a null
    // score leaves all eleven outlined. A tap reports its value, the chosen one included.
    FlowRow(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (value in 0..10) {
            if (value == score) {
                Button(onClick = { onScoreSelected(value) }) { Text("$value") }
            } else {
                OutlinedButton(onClick = { onScoreSelected(value) }) { Text("$value") }
            }
        }
    }
}
