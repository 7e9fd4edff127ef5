/*
 * Defines a Binder interface under the descriptor "com.google.android.gms.dynamic.IObjectWrapper";
 * Stub registers itself under that descriptor, and asInterface turns an IBinder into either the
 * same-process object or an ObjectWrapperProxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.np;

public interface ObjectWrapper extends IInterface {

  public static class Stub extends np
      implements ObjectWrapper {

    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null)
        return null;
      // queryLocalInterface returns an object only when one was attached in this process under the
      // same descriptor; otherwise the binder gets wrapped in a proxy.
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (localInterface != null && (localInterface instanceof ObjectWrapper))
        return (ObjectWrapper) localInterface;
      else
        return new ObjectWrapperProxy(binder);
    }

    public Stub() {
      attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }
  }

}
