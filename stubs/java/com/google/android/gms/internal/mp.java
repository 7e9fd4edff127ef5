// Stand-in for Play services' remote proxy base (obfuscated name mp): an interface over a remote binder.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

public class mp implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected mp(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
