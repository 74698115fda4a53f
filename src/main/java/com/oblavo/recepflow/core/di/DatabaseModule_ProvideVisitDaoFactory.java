/*
 * Supplies the VisitDao by fetching a RecepFlowDatabase from its provider on each get and passing
 * it to DatabaseModule.INSTANCE.provideVisitDao, so it sits downstream of the database.
 */
package com.oblavo.recepflow.core.di;

import com.oblavo.recepflow.core.data.local.RecepFlowDatabase;
import com.oblavo.recepflow.core.data.local.dao.VisitDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideVisitDaoFactory implements Factory<VisitDao> {
  private final Provider<RecepFlowDatabase> databaseProvider;

  private DatabaseModule_ProvideVisitDaoFactory(Provider<RecepFlowDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VisitDao get() {
    return provideVisitDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideVisitDaoFactory create(
      Provider<RecepFlowDatabase> databaseProvider) {
    return new DatabaseModule_ProvideVisitDaoFactory(databaseProvider);
  }

  public static VisitDao provideVisitDao(RecepFlowDatabase database) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed on to whatever needs the DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideVisitDao(database));
  }
}
