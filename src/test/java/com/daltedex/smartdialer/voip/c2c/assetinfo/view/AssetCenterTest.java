package com.daltedex.smartdialer.voip.c2c.assetinfo.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetCenterTest {

    /** The invite package's wallet link (page 0) shows the stored cash, kept in cents, as yuan; page 1 the coins. */
    @Test
    public void showsTheStoredCashInYuanAndTheCoins() {
        PrefUtil.setKey("cash_account_balance", 1050);
        PrefUtil.setKey("coin_account_balance", 300);
        AssetCenter cash = Robolectric.buildActivity(AssetCenter.class, IntentUtil.getPropertyPageIntent(0)).setup().get();
        assertEquals("10.50", ((TextView) cash.findViewById(R.id.asset_center_balance)).getText().toString());

        AssetCenter coin = Robolectric.buildActivity(AssetCenter.class, IntentUtil.getPropertyPageIntent(1)).setup().get();
        assertEquals("300", ((TextView) coin.findViewById(R.id.asset_center_balance)).getText().toString());
    }
}
