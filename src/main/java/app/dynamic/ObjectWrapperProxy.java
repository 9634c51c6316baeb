package app.dynamic;

import android.os.IBinder;

/**
 * The descriptor string must match the one in IObjectWrapper.Stub exactly.
 */
public final class ObjectWrapperProxy extends binder.BaseProxy implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
