/*
 * Wraps a remote IBinder under the IObjectWrapper descriptor when ObjectWrapper.Stub.asInterface
 * finds no local object.
 */
package app.dynamic;

import android.os.IBinder;

import com.google.android.gms.internal.mp;

public final class ObjectWrapperProxy extends mp
    implements ObjectWrapper {

  ObjectWrapperProxy(IBinder binder) {
    super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
  }
}
