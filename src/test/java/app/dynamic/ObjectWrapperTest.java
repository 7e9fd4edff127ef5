/*
 * Robolectric test of ObjectWrapper.Stub.asInterface in its three cases: a null binder, the stub's
 * own binder and an unrelated Binder.
 */
package app.dynamic;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectWrapperTest {

    @Test
    public void asInterfaceFindsTheLocalStubOrWrapsTheBinder() {
        assertNull(ObjectWrapper.Stub.asInterface(null));

        ObjectWrapper.Stub stub = new ObjectWrapper.Stub();
        // A local stub's binder resolves to that same stub instance, not to a proxy.
        assertSame(stub, ObjectWrapper.Stub.asInterface(stub.asBinder()));

        Binder remote = new Binder();
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertTrue(proxy instanceof ObjectWrapperProxy);
        assertSame(remote, proxy.asBinder());
    }
}
