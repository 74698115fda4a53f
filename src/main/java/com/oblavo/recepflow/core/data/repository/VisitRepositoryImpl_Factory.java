/*
 * Builds VisitRepositoryImpl objects from a VisitDao provider. create stores the provider, and
 * each get call asks it for a DAO and hands that DAO to newInstance.
 */
package com.oblavo.recepflow.core.data.repository;

import com.oblavo.recepflow.core.data.local.dao.VisitDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitRepositoryImpl_Factory implements Factory<VisitRepositoryImpl> {
  private final Provider<VisitDao> visitDaoProvider;

  private VisitRepositoryImpl_Factory(Provider<VisitDao> visitDaoProvider) {
    this.visitDaoProvider = visitDaoProvider;
  }

  @Override
  public VisitRepositoryImpl get() {
    // Nothing is cached here, so every call constructs a new repository; any sharing has to come
    // from outside this class.
    return newInstance(visitDaoProvider.get());
  }

  public static VisitRepositoryImpl_Factory create(Provider<VisitDao> visitDaoProvider) {
    return new VisitRepositoryImpl_Factory(visitDaoProvider);
  }

  public static VisitRepositoryImpl newInstance(VisitDao visitDao) {
    return new VisitRepositoryImpl(visitDao);
  }
}
