/*
 * Builds the Room database once per application from the application context, using a fixed file
 * name. The VisitDao is then taken from that same instance, so every injected DAO works on one
 * shared database.
 */
package com.oblavo.recepflow.core.di

import android.content.Context
import androidx.room.Room
import com.oblavo.recepflow.core.data.local.RecepFlowDatabase
import com.oblavo.recepflow.core.data.local.dao.VisitDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideRecepFlowDatabase(
        @ApplicationContext context: Context
    ): RecepFlowDatabase {
        return Room.databaseBuilder(
            context,
            RecepFlowDatabase::class.java,
            "recepflow_secure.db"
        ).build()
    }

    @Provides
    @Singleton
    fun provideVisitDao(database: RecepFlowDatabase): VisitDao {
        // This DAO comes from the singleton database above rather than from a new build, so all of
        // its users share one connection pool.
        return database.visitDao
    }
}
