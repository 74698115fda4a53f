/*
 * Exposes the repository's stream of active visits as a callable use case; each invoke returns
 * whatever Flow getActiveVisits supplies.
 */
package com.oblavo.recepflow.feature_admin.domain.usecase

import com.oblavo.recepflow.core.data.local.dao.ActiveVisitDto
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetActiveVisitsUseCase @Inject constructor(
    private val repository: VisitRepository
) {
    operator fun invoke(): Flow<List<ActiveVisitDto>> {
        return repository.getActiveVisits()
    }
}
