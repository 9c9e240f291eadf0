package E;

import app.service.DataStoreHolder;
import android.content.Context;
import java.util.Collections;
import kotlin.jvm.functions.Function1;

// Kind 1: the migrations of a holder's store, which take over the SharedPreferences file of the same name.
public final class g_2 implements Function1 {
  public final Object captured;
  public final int kind;

  public g_2(Object captured, int kind) {
    this.captured = captured;
    this.kind = kind;
  }

  @Override
  public Object invoke(Object context) {
    return Collections.singletonList(new z0.m_2((Context) context, ((DataStoreHolder) captured).storeName, z0.m_2.a));
  }
}
