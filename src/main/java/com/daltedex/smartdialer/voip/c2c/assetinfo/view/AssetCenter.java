package com.daltedex.smartdialer.voip.c2c.assetinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.voip.c2c.assetinfo.util.PropertyExchangeUtil;
import com.elrobex.night.R;

/**
 * The wallet's asset page: the cash ("cash", cents shown as yuan) or coin ("coin") balance that the
 * profit tab's property fetch keeps in the preferences.
 */
public class AssetCenter extends TPBaseAppCompatActivity {
    public static final String EXTRA_TYPE = "asset_type";
    public static final String TYPE_CASH = "cash";
    public static final String TYPE_COIN = "coin";
    private static final String[] TYPES = {TYPE_CASH, TYPE_COIN};

    public static void start(Context context, String type) {
        context.startActivity(getIntent(context, type));
    }

    /** The page by its index in TYPES; an unknown index opens the cash page. */
    public static Intent getIntent(int index) {
        return getIntent(ModelManager.getContext(), index >= 0 && index < TYPES.length ? TYPES[index] : TYPE_CASH);
    }

    private static Intent getIntent(Context context, String type) {
        Intent intent = new Intent(context, AssetCenter.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean coin = TYPE_COIN.equals(getIntent().getStringExtra(EXTRA_TYPE));
        ((TextView) findViewById(R.id.asset_center_label)).setText(coin ? R.string.asset_center_coin : R.string.asset_center_cash);
        int balance = PrefUtil.getKeyInt(coin ? "coin_account_balance" : "cash_account_balance", 0);
        ((TextView) findViewById(R.id.asset_center_balance)).setText(coin
                ? String.valueOf(balance) : PropertyExchangeUtil.getCashString(balance));
    }
}
