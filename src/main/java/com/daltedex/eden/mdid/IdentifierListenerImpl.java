/*
 * Receives the identifier SDK's lookup result and passes it to a MiitCallback, either as a valid
 * OAID or as a failure message.
 */
package com.daltedex.eden.mdid;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.elrobex.night.b;

public class IdentifierListenerImpl implements IIdentifierListener {
    private MiitCallback _listener;

    IdentifierListenerImpl(MiitCallback callback) {
        this._listener = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();

        // The OAID is taken first, and the supplier is shut down even when no callback was given.
        _supplier.shutDown();

        if (null == _listener) {
            return;
        }

        if (isSupport) {
            // Success needs both SDK support and an OAID that MiitUtil.isOaidValid accepts.
            if (MiitUtil.isOaidValid(oaid)) {
                _listener.onSuccess(oaid);
            } else {
                _listener.onFail(b.a(""));
            }
        } else {
            _listener.onFail(b.a(""));
        }
    }
}
