/*
 * Assembles KioskViewModel for Dagger from four dependencies: two kiosk use cases plus the visit
 * and settings repositories. The factory holds one provider per dependency. Every get() resolves
 * all four and then builds a new view model through newInstance.
 */
package com.oblavo.recepflow.feature_kiosk.presentation;

import com.oblavo.recepflow.core.domain.repository.SettingsRepository;
import com.oblavo.recepflow.core.domain.repository.VisitRepository;
import com.oblavo.recepflow.feature_kiosk.domain.usecase.GetActiveHostsUseCase;
import com.oblavo.recepflow.feature_kiosk.domain.usecase.RegisterCheckInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KioskViewModel_Factory implements Factory<KioskViewModel> {
  // Providers are kept rather than values, so no dependency is resolved until get() runs.
  private final Provider<RegisterCheckInUseCase> registerCheckInUseCaseProvider;

  private final Provider<GetActiveHostsUseCase> getActiveHostsUseCaseProvider;

  private final Provider<VisitRepository> visitRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private KioskViewModel_Factory(
      Provider<RegisterCheckInUseCase> registerCheckInUseCaseProvider,
      Provider<GetActiveHostsUseCase> getActiveHostsUseCaseProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.registerCheckInUseCaseProvider = registerCheckInUseCaseProvider;
    this.getActiveHostsUseCaseProvider = getActiveHostsUseCaseProvider;
    this.visitRepositoryProvider = visitRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public KioskViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in this order: check-in
    // use case, hosts use case, visit repository, settings repository. Each call builds a fresh
    // KioskViewModel.
    return newInstance(registerCheckInUseCaseProvider.get(), getActiveHostsUseCaseProvider.get(), visitRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static KioskViewModel_Factory create(
      Provider<RegisterCheckInUseCase> registerCheckInUseCaseProvider,
      Provider<GetActiveHostsUseCase> getActiveHostsUseCaseProvider,
      Provider<VisitRepository> visitRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new KioskViewModel_Factory(registerCheckInUseCaseProvider, getActiveHostsUseCaseProvider, visitRepositoryProvider, settingsRepositoryProvider);
  }

  // Parameter order must match KioskViewModel's constructor; because all four types differ, a
  // mismatch fails to compile instead of silently swapping values.
  public static KioskViewModel newInstance(RegisterCheckInUseCase registerCheckInUseCase,
      GetActiveHostsUseCase getActiveHostsUseCase, VisitRepository visitRepository,
      SettingsRepository settingsRepository) {
    return new KioskViewModel(registerCheckInUseCase, getActiveHostsUseCase, visitRepository, settingsRepository);
  }
}
