/*
 * Exposes the repository's active-hosts stream unchanged as a Flow of host lists, so callers
 * collect updates instead of querying once.
 */
package com.oblavo.recepflow.feature_kiosk.domain.usecase

import com.oblavo.recepflow.core.data.local.entity.HostEntity
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetActiveHostsUseCase @Inject constructor(
    private val repository: VisitRepository
) {
    operator fun invoke(): Flow<List<HostEntity>> {
        return repository.getActiveHosts()
    }
}
