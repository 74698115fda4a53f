/*
 * Forwards a check-out request for one visit record id to the repository, suspending until that
 * call completes.
 */
package com.oblavo.recepflow.feature_admin.domain.usecase

import com.oblavo.recepflow.core.domain.repository.VisitRepository
import javax.inject.Inject

class ProcessCheckOutUseCase @Inject constructor(
    private val repository: VisitRepository
) {
    suspend operator fun invoke(visitRecordId: Int) {
        repository.processCheckOut(visitRecordId)
    }
}
