/*
 * Supplies the RecepFlowDatabase by passing a Context from its provider to
 * DatabaseModule.INSTANCE.provideRecepFlowDatabase. The Context provider is read only when get is
 * called, not at create.
 */
package com.oblavo.recepflow.core.di;

import android.content.Context;

import com.oblavo.recepflow.core.data.local.RecepFlowDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideRecepFlowDatabaseFactory implements Factory<RecepFlowDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideRecepFlowDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecepFlowDatabase get() {
    return provideRecepFlowDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideRecepFlowDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideRecepFlowDatabaseFactory(contextProvider);
  }

  public static RecepFlowDatabase provideRecepFlowDatabase(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive a null database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideRecepFlowDatabase(context));
  }
}
