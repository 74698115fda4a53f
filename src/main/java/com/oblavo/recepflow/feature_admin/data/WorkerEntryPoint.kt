/*
 * Lets workers that are built without Hilt injection pull VisitRepository from the
 * application-level SingletonComponent.
 */
package com.oblavo.recepflow.feature_admin.data

import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerEntryPoint {
    fun visitRepository(): VisitRepository
}
