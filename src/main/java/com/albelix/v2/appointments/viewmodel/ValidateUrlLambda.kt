package com.albelix.v2.appointments.viewmodel

import android.net.Uri
import com.albelix.utils.UrlUtils
import kotlinx.coroutines.CoroutineScope

public class ValidateUrlLambda(
  @JvmField
  public final val viewModel: AppointmentDetailViewModel,
  private final val url: String?,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(
    scope: CoroutineScope,
  ) {
    // A URL is opened when it is recognised by UrlUtils or carries a scheme
    val isOpenable = if (url.isNullOrBlank()) {
      false
    } else if (UrlUtils.isWebUrl(url) || UrlUtils.isDeepLink(url)) {
      true
    } else {
      // Any other text needs a non-blank scheme, so "tel:123" passes and plain "example" does not.
      !Uri.parse(url).scheme.isNullOrBlank()
    }
    // An unopenable URL emits no event at all.
    if (isOpenable) {
      viewModel.mutableEvents.emit(OpenUrlEvent(url, true))
    }
  }
}
