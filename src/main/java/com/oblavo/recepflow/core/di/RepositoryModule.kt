/*
 * Binds VisitRepository to VisitRepositoryImpl in the singleton component. Every request for the
 * interface then gets one shared instance, built through the implementation's injected
 * constructor.
 */
package com.oblavo.recepflow.core.di

import com.oblavo.recepflow.core.data.repository.VisitRepositoryImpl
import com.oblavo.recepflow.core.domain.repository.VisitRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindVisitRepository(
        visitRepositoryImpl: VisitRepositoryImpl
    ): VisitRepository
}
