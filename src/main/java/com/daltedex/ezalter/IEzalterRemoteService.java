package com.daltedex.ezalter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.elrobex.night.b;

import java.util.List;

/**
 * This interface is implemented by Ezalter Server's service
 */
public interface IEzalterRemoteService extends IInterface {

    void registerClientCallback(IEzalterClientCallback callback) throws RemoteException;

    void unregisterClientCallback(IEzalterClientCallback callback) throws RemoteException;

    /*
    Trigger the diversion of the given experiments
     */
    void triggerDiversion(List<String> experiments) throws RemoteException;

    abstract class Stub extends Binder implements IEzalterRemoteService {
        private static final String DESCRIPTOR = b.a("");

        static final int TRANSACTION_registerClientCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterClientCallback =
                IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_triggerDiversion = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEzalterRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IEzalterRemoteService) {
                return (IEzalterRemoteService) iInterface;
            }
            return new IEzalterRemoteService.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerClientCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IEzalterClientCallback iBinderObj =
                            IEzalterClientCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerClientCallback(iBinderObj);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterClientCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IEzalterClientCallback iBinderObj =
                            IEzalterClientCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterClientCallback(iBinderObj);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_triggerDiversion: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> expList = data.createStringArrayList();
                    this.triggerDiversion(expList);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IEzalterRemoteService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerClientCallback(IEzalterClientCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerClientCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterClientCallback(IEzalterClientCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterClientCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void triggerDiversion(List<String> experiments) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringList(experiments);
                    mRemote.transact(Stub.TRANSACTION_triggerDiversion, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
