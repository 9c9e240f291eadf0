/*
 * Returns a fresh value for its kind on each invoke: the mutable PendingIntent flag, a
 * ServiceConnector for the remote service, a serial descriptor array, or small helper objects.
 * Kind 2 instead starts a state coroutine and returns Unit. Only kind is stored, so every call
 * creates new objects and kind 2 launches a new coroutine each time.
 */
package app.platform;

import kotlin.jvm.functions.Function0;

import android.app.PendingIntent;

import kotlin.jvm.internal.Reflection;

import state.DisconnectedReference;
import state.ConnectedHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import state.AppState;
import state.ServiceController;
import state.StateJob;

import core.AppScope;
import core.ServiceConnector;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import com.follow.fxy.service.RemoteService;

import java.util.ArrayList;
import java.util.Collection;

import k6.p_2;

import kotlin.Unit;

public final class ServiceFactory implements Function0 {
  public final int kind;
  public ServiceFactory(final int kind) {
    this.kind = kind;
  }
  /**
   * The descriptor argument is ignored, and this constructor only fixes kind to 3.
   */
  public ServiceFactory(final PluginGeneratedSerialDescriptor source) {
    kind = 3;
  }
  @Override
  public final Object invoke() {
    Collection collection = null;
    switch (kind) {
      case 0: {
        // Returns the boxed int flag itself, not a PendingIntent.
        return PendingIntent.FLAG_MUTABLE;
      }
      case 1: {
        // Disconnects are routed to ServiceController.handleServiceDisconnected(String) through a
        // function reference, and connects go to ConnectedHandler.
        final ServiceConnector connector = new ServiceConnector(
            Intents
                .serviceIntent(Reflection.getOrCreateKotlinClass(RemoteService.class)),
            new DisconnectedReference(1, ServiceController.INSTANCE,
                ServiceController.class,
                "handleServiceDisconnected",
                "handleServiceDisconnected(Ljava/lang/String;)V",
                0, 0, 3), new ConnectedHandler(2));
        return connector;
      }
      case 2: {
        final AppState appState = AppState.INSTANCE;
        // launch returns at once, so Unit comes back before the StateJob has run.
        BuildersKt.launch(AppScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateJob(2, null, 0));
        return Unit.INSTANCE;
      }
      case 3: {
        // This list is always empty, so collection stays null and kind 3 always returns an empty array.
        final Collection list = new ArrayList(0);
        if (!list.isEmpty()) {
          collection = list;
        }
        SerialDescriptor[] descriptors;
        if (collection != null) {
          descriptors = (SerialDescriptor[]) collection
              .toArray(new SerialDescriptor[0]);
          if (descriptors != null) {
            return descriptors;
          }
        }
        return new SerialDescriptor[0];
      }
      case 4: {
        return new i6.b_2(1);
      }
      case 5: {
        return new p_2(0);
      }
      case 6: {
        return new p_2(0);
      }
    }
    // Kinds above 6 and negative kinds end here.
    return new p_2(1);
  }
}
