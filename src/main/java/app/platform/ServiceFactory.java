package app.platform;

import C6.a_2;

import D6.t_2;

import H3.U5_2;

import L6.a0_2;
import L6.r_2;
import L6.y_2;

import state.AppState;
import state.ServiceController;
import state.StateJob;

import core.AppScope;
import core.ServiceConnector;

import Z6.k_2;

import com.follow.fxy.service.RemoteService;

import java.util.ArrayList;
import java.util.Collection;

import k6.p_2;

import r6.m_2;

public final class ServiceFactory implements a_2 {
  public final int kind;
  public ServiceFactory(final int kind) {
    this.kind = kind;
  }
  /**
   * The source argument is ignored; this constructor only fixes kind to 3.
   */
  public ServiceFactory(final Z6.m_2 source) {
    kind = 3;
  }
  @Override
  public final Object b() {
    Collection collection = null;
    switch (kind) {
      case 0: {
        return 33554432;
      }
      case 1: {
        final ServiceConnector connector = new ServiceConnector(
            U5_2
                .f(t_2.a(RemoteService.class)),
            new a0_2(1, ServiceController.INSTANCE,
                ServiceController.class,
                "handleServiceDisconnected",
                "handleServiceDisconnected(Ljava/lang/String;)V",
                0, 0, 3), new r_2(2));
        return connector;
      }
      case 2: {
        final AppState appState = AppState.INSTANCE;
        y_2.l(AppScope.scope, null, new StateJob(2, null, 0), 3);
        return m_2.a;
      }
      case 3: {
        // This list is always empty, so collection stays null and kind 3 always returns k_2.a.
        final Collection list = new ArrayList(0);
        if (!list.isEmpty()) {
          collection = list;
        }
        X6.d_2[] descriptors;
        if (collection != null) {
          descriptors = (X6.d_2[]) collection
              .toArray(new X6.d_2[0]);
          if (descriptors != null) {
            return descriptors;
          }
        }
        return k_2.a;
      }
      case 4: {
        return new i6.b_2(1);
      }
      // Kinds 5 and 6 both give p_2(0). Kind 7 and any unlisted kind fall through to p_2(1).
      case 5: {
        return new p_2(0);
      }
      case 6: {
        return new p_2(0);
      }
    }
    return new p_2(1);
  }
}
