/*
 * Runs one of nine coroutine bodies chosen by kind: applying a preference mutation, pushing
 * notification params to an updater, installing network, notification and service modules on a
 * ModuleHost for a CommonService or a VpnService, observing a lifecycle, removing or clearing
 * preference keys, and two boolean checks (one on versions, one on key sets). invoke uses create
 * to make a fresh copy holding the receiver in scope, then runs invokeSuspend on that copy, which
 * reads scope and arg. No body returns a suspension marker, so each one finishes within a single
 * invokeSuspend call.
 */
package app.service;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Job;

import plugins.NotificationUpdater;

import modules.ModuleHost;
import modules.NetworkModule;
import modules.NotificationModule;
import modules.ServiceModule;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleRegistry;

import com.follow.fxy.service.CommonService;
import com.follow.fxy.service.VpnService;
import com.follow.fxy.service.models.NotificationParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import datastore.State;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// kind selects which coroutine body this instance runs.
public final class ServiceLaunchJob extends SuspendLambda
    implements Function2<Object, Object, Object> {
  /**
   * Fixed per instance and carried into every copy made by create, except that kinds above 7 are
   * copied as kind 8.
   */
  public final int kind;
  /**
   * The captured value, whose type depends on kind, for example a Function1 for kind 0 or a Set of
   * key names for kind 8.
   */
  public final Object arg;
  /**
   * For most kinds this is the receiver set by create. For kind 1 it is the NotificationUpdater
   * given at construction.
   */
  public Object scope;
  public ServiceLaunchJob(final Object value, final Continuation continuation,
      final int kind) {
    // Arity 2 matches Function2: the receiver value plus the continuation.
    super(2, continuation);
    this.kind = kind;
    arg = value;
  }
  /**
   * Kind 1 takes its scope at construction. Unlike every other kind, create copies this scope and
   * ignores the value it is given.
   */
  public ServiceLaunchJob(final Object value, final Continuation continuation,
      final NotificationParams params) {
    super(2, continuation);
    this.kind = 1;
    scope = value;
    arg = params;
  }
  @Override
  public final Continuation create(
      Object value, Continuation continuation) {
    switch (kind) {
      case 0: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (Function1) arg,
            continuation, 0);
        // The receiver passed to create becomes scope, and for kind 0 it is the MutablePreferences
        // that the mutation will edit.
        job.scope = value;
        return job;
      }
      case 1:
        return new ServiceLaunchJob(this.scope,
            continuation, (NotificationParams) arg);
      case 2: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (CommonService) arg,
            continuation, 2);
        job.scope = value;
        return job;
      }
      case 3: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (VpnService) arg,
            continuation, 3);
        job.scope = value;
        return job;
      }
      case 4: {
        final ServiceLaunchJob job = new ServiceLaunchJob((LifecycleCoroutineScopeImpl) arg,
            continuation, 4);
        job.scope = value;
        return job;
      }
      case 5: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (f2.d_2) arg,
            continuation, 5);
        job.scope = value;
        return job;
      }
      case 6: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (List) arg,
            continuation, 6);
        job.scope = value;
        return job;
      }
      case 7: {
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (State) arg,
            continuation, 7);
        job.scope = value;
        return job;
      }
      default: {
        // Any kind above 7 is copied as kind 8, so the copy then runs the key-set check.
        final ServiceLaunchJob job = new ServiceLaunchJob(
            (Set) arg,
            continuation, 8);
        job.scope = value;
        return job;
      }
    }
  }
  @Override
  public final Object invoke(Object value,
      Object continuation) {
    // Every branch runs a fresh copy from create, never this instance. Kinds 0 to 6 return Unit
    // whatever invokeSuspend returned, while kinds 7 and 8 return its own result.
    switch (kind) {
      case 0: {
        final ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 1: {
        final ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 2: {
        ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 3: {
        ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 4: {
        ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 5:
        ((ServiceLaunchJob) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        throw null;
      case 6: {
        ServiceLaunchJob job = (ServiceLaunchJob) create(
            value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
      }
      case 7:
        return ((ServiceLaunchJob) create(value,
            (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
      default:
        return ((ServiceLaunchJob) create(value,
            (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
  }
  @Override
  public final Object invokeSuspend(
      final Object result) {
    boolean matches = true;
    switch (kind) {
      case 0:
        // throwOnFailure rethrows when the resumed value is a failed result, and the Unit that
        // invoke passes never is.
        ResultKt.throwOnFailure(result);
        ((Function1) arg)
            .invoke((datastore.MutablePreferences) scope);
        return Unit.INSTANCE;
      case 1:
        ResultKt.throwOnFailure(result);
        ((NotificationUpdater) scope).update(
            (NotificationParams) arg);
        return Unit.INSTANCE;
      case 2: {
        final ModuleHost host = (ModuleHost) scope;
        ResultKt.throwOnFailure(result);
        final CommonService commonService = (CommonService) arg;
        final int state = CommonService.state;
        // Each module is added to host.modules before install, so it is listed even if its install
        // throws. The order is network, then notification, then service. Nothing checks for
        // earlier entries, so running this twice on one host adds duplicates.
        final NetworkModule networkModule = new NetworkModule(
            commonService);
        host.modules.add(networkModule);
        networkModule.install();
        final NotificationModule notificationModule = new NotificationModule(
            commonService);
        final List modules = host.modules;
        modules.add(notificationModule);
        notificationModule.install();
        final ServiceModule serviceModule = new ServiceModule(
            commonService);
        modules.add(serviceModule);
        serviceModule.install();
        return Unit.INSTANCE;
      }
      case 3: {
        // This is the same sequence as kind 2, with the VpnService as the context for all three
        // modules.
        final ModuleHost host = (ModuleHost) scope;
        ResultKt.throwOnFailure(result);
        final VpnService vpnService = (VpnService) arg;
        final int state = VpnService.state;
        final NetworkModule networkModule = new NetworkModule(
            vpnService);
        host.modules.add(networkModule);
        networkModule.install();
        final NotificationModule notificationModule = new NotificationModule(
            vpnService);
        final List modules = host.modules;
        modules.add(notificationModule);
        notificationModule.install();
        final ServiceModule serviceModule = new ServiceModule(
            vpnService);
        modules.add(serviceModule);
        serviceModule.install();
        return Unit.INSTANCE;
      }
      case 4: {
        ResultKt.throwOnFailure(result);
        final CoroutineScope coroutineScope = (CoroutineScope) scope;
        final LifecycleCoroutineScopeImpl owner = (LifecycleCoroutineScopeImpl) arg;
        final androidx.lifecycle.Lifecycle lifecycle = owner.lifecycle;
        // States compare by enum order, so INITIALIZED and every later state take the first
        // branch. Only earlier states reach the else branch, which cancels the scope's Job when one
        // is present.
        if (((LifecycleRegistry) lifecycle).state
            .compareTo(androidx.lifecycle.LifecycleState.INITIALIZED) >= 0) {
          // The owner itself is registered as the observer on its own lifecycle.
          lifecycle.addObserver(owner);
        } else {
          final Job job = (Job) coroutineScope.getCoroutineContext()
              .get(Job.Key);
          if (job != null) {
            job.cancel(null);
          }
        }
        return Unit.INSTANCE;
      }
      case 5: {
        ResultKt.throwOnFailure(result);
        final CoroutineScope coroutineScope = (CoroutineScope) scope;
        throw null;
      }
      case 6: {
        datastore.MutablePreferences preferences =
            (datastore.MutablePreferences) scope;
        ResultKt.throwOnFailure(result);
        final List list = (List) arg;
        // A null list and an empty list behave differently. Null checks the preferences are not frozen
        // and clears them all, while an empty list changes nothing.
        if (list != null) {
          final Iterator iterator = list
              .iterator();
          while (iterator.hasNext()) {
            // Each string is wrapped into a preference key and removed. A non-String element
            // throws ClassCastException, and a repeated name just removes the same key again.
            preferences.remove(datastore.PreferencesKeys.key(
                (String) iterator.next()));
          }
        } else {
          preferences.checkNotFrozen();
          preferences.preferencesMap.clear();
        }
        return Unit.INSTANCE;
      }
      case 7: {
        boolean notNewer = true;
        ResultKt.throwOnFailure(result);
        // scope is the state being checked, and arg is the state it is compared with.
        final State current = (State) scope;
        // The result is true only when scope is a datastore.Data and its version is not greater than arg's.
        // For example, 5 against 7 or 5 against 5 gives true, and 7 against 5 gives false. Any
        // other scope type gives false.
        final boolean isData = current instanceof datastore.Data;
        if (isData) {
          final State other = (State) arg;
          if (current.version > other.version) {
            notNewer = false;
          }
          return notNewer ? Boolean.valueOf(
              isData) : false;
        }
        return false;
      }
      default: {
        ResultKt.throwOnFailure(result);
        // The stored keys are mapped to their names, and the list is sized from the key count.
        final Iterable keys = ((datastore.MutablePreferences) scope)
            .asMap().keySet();
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
          names.add(((datastore.PreferencesKey) keyIterator.next())
              .name);
        }
        final Set set = (Set) arg;
        // The result stays true when set is the MIGRATE_ALL_KEYS instance itself. Otherwise it is true
        // only if at least one name in set is missing from the stored keys. With keys {a, b}, set
        // {a, c} gives true, set {a} gives false, and an empty set gives false.
        if (set != datastore.SharedPreferencesMigration.MIGRATE_ALL_KEYS) {
          if (set == null
              || !set.isEmpty()) {
            final Iterator allowedIterator = set
                .iterator();
            // The loop breaks at the first name missing from the stored keys, which leaves matches
            // true. Running out of names sets it false.
            while (true) {
              if (!allowedIterator.hasNext()) {
                matches = false;
                break;
              }
              if (!names.contains((String) allowedIterator
                  .next())) {
                break;
              }
            }
          }
          else {
            matches = false;
          }
        }
        return matches ? Boolean.TRUE : false;
      }
    }
  }
}
