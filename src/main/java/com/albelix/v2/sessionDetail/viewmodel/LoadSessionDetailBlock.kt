/*
 * Loads session detail by delegating entirely to the model's loadSessionDetail.
 */
package com.albelix.v2.sessionDetail.viewmodel

suspend fun LoadSessionDetailBlock(model: BCSessionDetailViewModel) {
    model.loadSessionDetail()
}
