/*
 * Builds AdminDashboardViewModel from a GetActiveVisitsUseCase and a ProcessCheckOutUseCase, each
 * held as a provider. Both providers are read at get time, and newInstance passes the results to
 * the constructor in that order.
 */
package com.oblavo.recepflow.feature_admin.presentation;

import com.oblavo.recepflow.feature_admin.domain.usecase.GetActiveVisitsUseCase;
import com.oblavo.recepflow.feature_admin.domain.usecase.ProcessCheckOutUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdminDashboardViewModel_Factory implements Factory<AdminDashboardViewModel> {
  private final Provider<GetActiveVisitsUseCase> getActiveVisitsUseCaseProvider;

  private final Provider<ProcessCheckOutUseCase> processCheckOutUseCaseProvider;

  private AdminDashboardViewModel_Factory(
      Provider<GetActiveVisitsUseCase> getActiveVisitsUseCaseProvider,
      Provider<ProcessCheckOutUseCase> processCheckOutUseCaseProvider) {
    this.getActiveVisitsUseCaseProvider = getActiveVisitsUseCaseProvider;
    this.processCheckOutUseCaseProvider = processCheckOutUseCaseProvider;
  }

  @Override
  public AdminDashboardViewModel get() {
    // Java evaluates these arguments left to right, so on every call the GetActiveVisitsUseCase
    // provider is queried before the ProcessCheckOutUseCase provider.
    return newInstance(getActiveVisitsUseCaseProvider.get(), processCheckOutUseCaseProvider.get());
  }

  public static AdminDashboardViewModel_Factory create(
      Provider<GetActiveVisitsUseCase> getActiveVisitsUseCaseProvider,
      Provider<ProcessCheckOutUseCase> processCheckOutUseCaseProvider) {
    // The argument order in create must match the constructor parameters, and newInstance mirrors
    // the same order.
    return new AdminDashboardViewModel_Factory(getActiveVisitsUseCaseProvider, processCheckOutUseCaseProvider);
  }

  public static AdminDashboardViewModel newInstance(
      GetActiveVisitsUseCase getActiveVisitsUseCase, ProcessCheckOutUseCase processCheckOutUseCase) {
    return new AdminDashboardViewModel(getActiveVisitsUseCase, processCheckOutUseCase);
  }
}
