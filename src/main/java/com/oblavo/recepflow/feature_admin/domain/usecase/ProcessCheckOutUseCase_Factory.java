/*
 * Builds ProcessCheckOutUseCase objects around a VisitRepository. create only records the
 * provider, and each get reads it and constructs a fresh use case through newInstance.
 */
package com.oblavo.recepflow.feature_admin.domain.usecase;

import com.oblavo.recepflow.core.domain.repository.VisitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProcessCheckOutUseCase_Factory implements Factory<ProcessCheckOutUseCase> {
  private final Provider<VisitRepository> repositoryProvider;

  private ProcessCheckOutUseCase_Factory(Provider<VisitRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProcessCheckOutUseCase get() {
    // The repository is looked up on every call, so a use case built later gets whatever instance
    // the provider returns at that time.
    return newInstance(repositoryProvider.get());
  }

  public static ProcessCheckOutUseCase_Factory create(
      Provider<VisitRepository> repositoryProvider) {
    return new ProcessCheckOutUseCase_Factory(repositoryProvider);
  }

  public static ProcessCheckOutUseCase newInstance(VisitRepository repository) {
    return new ProcessCheckOutUseCase(repository);
  }
}
