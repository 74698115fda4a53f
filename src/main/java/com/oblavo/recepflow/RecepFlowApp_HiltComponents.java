/*
 * Declares the Dagger component tree that Hilt assembles for the app: a singleton root, then
 * activity-retained, activity, fragment and view levels, with service and view-model branches off
 * that chain. Each nested builder module names one subcomponent and binds its Builder to the
 * matching Hilt builder interface, which is how a parent component hands out its children. The
 * root pulls in the app's database, repository and settings modules. The injector and entry-point
 * interfaces on each component decide what the application, MainActivity and workers can obtain
 * from it.
 */
package com.oblavo.recepflow;

import com.oblavo.recepflow.core.di.DatabaseModule;
import com.oblavo.recepflow.core.di.RepositoryModule;
import com.oblavo.recepflow.core.di.SettingsModule;
import com.oblavo.recepflow.feature_admin.data.WorkerEntryPoint;
import com.oblavo.recepflow.feature_admin.presentation.AdminDashboardViewModel_HiltModules;
import com.oblavo.recepflow.feature_admin.presentation.AdminHistoryViewModel_HiltModules;
import com.oblavo.recepflow.feature_admin.presentation.AdminHostsViewModel_HiltModules;
import com.oblavo.recepflow.feature_admin.presentation.AdminSettingsViewModel_HiltModules;
import com.oblavo.recepflow.feature_admin.presentation.AdminSummaryViewModel_HiltModules;
import com.oblavo.recepflow.feature_kiosk.presentation.CheckOutViewModel_HiltModules;
import com.oblavo.recepflow.feature_kiosk.presentation.KioskViewModel_HiltModules;
import com.oblavo.recepflow.feature_kiosk.presentation.WelcomeViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holder for nested declarations only; Dagger builds the concrete components from these abstract
 * types.
 */
public final class RecepFlowApp_HiltComponents {
  /**
   * Private constructor keeps this namespace class from being instantiated.
   */
  private RecepFlowApp_HiltComponents() {
  }

  /**
   * Listing ServiceC as a subcomponent lets the component installing this module, here SingletonC,
   * create service components.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes Dagger's builder under Hilt's ServiceComponentBuilder type, the type
     * ServiceComponentManager asks for through the root's ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every view-model component is a child of the
   * activity-retained component and can use its bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Hilt's view-model factory requests a ViewModelComponentBuilder; this binding routes that
     * request to ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, making view components children of an activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Gives ViewComponentManager a ViewComponentBuilder through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in SingletonC; in this tree the activity-retained component is the only path from
   * the root down to activity and view-model components.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created beneath an
   * activity-retained one.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components inherit the activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, opening the deepest level: views created inside a fragment.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root of the tree and the source of singleton bindings: database, repository and settings
   * modules plus the application context. Carrying both the jakarta and javax Singleton
   * annotations lets bindings scoped with either one live here. The two builder modules attach the
   * activity-retained and service branches, and WorkerEntryPoint lets worker code pull
   * dependencies straight from this component.
   */
  @Component(
      modules = {
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RepositoryModule.class,
          SettingsModule.class,
          DatabaseModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements RecepFlowApp_GeneratedInjector,
      WorkerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Each KeyModule registers one view model's key at this level, above ViewModelC, so the factory
   * made for an activity can tell which view models Hilt should build. The two HiltWrapper modules
   * supply the retained lifecycle and saved-state support, and the builder modules open the
   * activity and view-model levels.
   */
  @Subcomponent(
      modules = {
          AdminDashboardViewModel_HiltModules.KeyModule.class,
          AdminHistoryViewModel_HiltModules.KeyModule.class,
          AdminHostsViewModel_HiltModules.KeyModule.class,
          AdminSettingsViewModel_HiltModules.KeyModule.class,
          AdminSummaryViewModel_HiltModules.KeyModule.class,
          CheckOutViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          KioskViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends Hilt's generic builder so the @Binds method in ActivityRetainedCBuilderModule can
    // expose it; Dagger supplies the implementation.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Declares no modules of its own, so services injected through it draw on bindings inherited
   * from the root.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each BindsModule contributes one view model's provider to the map HiltViewModelFactory reads
   * through ViewModelFactoriesEntryPoint; the keys must match the KeyModule entries in
   * ActivityRetainedC for a view model to be built here.
   */
  @Subcomponent(
      modules = {
          AdminDashboardViewModel_HiltModules.BindsModule.class,
          AdminHistoryViewModel_HiltModules.BindsModule.class,
          AdminHostsViewModel_HiltModules.BindsModule.class,
          AdminSettingsViewModel_HiltModules.BindsModule.class,
          AdminSummaryViewModel_HiltModules.BindsModule.class,
          CheckOutViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          KioskViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * No modules of its own; views reach activity, retained and singleton bindings through the
   * parent chain.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Implementing MainActivity_GeneratedInjector is what lets MainActivity receive field injection
   * from this component. The two activity modules provide the activity binding and the default
   * view-model factory setup, and the builder modules open the fragment and view levels.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; ActivityComponentManager
    // reaches it through ActivityRetainedC's entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment level under ActivityC; FragmentEntryPoint supplies the default view-model factories
   * for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Views inside fragments; through the parent chain they can reach fragment, activity, retained
   * and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule, reached through
     * FragmentC's entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
