// Stand-in for Play services' local binder base (obfuscated name np): a Binder that is its own interface.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class np extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
