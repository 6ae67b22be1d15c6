package com.daltedex.smartdialer.pay.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.ots.net.RxBus;
import com.daltedex.smartdialer.pay.withdraw.delegate.WithdrawContentChangeEvent;
import com.daltedex.smartdialer.retrofit.model.withdraw.AccountModel;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.voip.c2c.assetinfo.util.PropertyExchangeUtil;
import com.elrobex.night.R;

/**
 * The withdraw page: the cash balance and the amounts the server offers. A chosen amount within the
 * balance goes to the Alipay account dialog, which binds the account and sends the withdraw.
 */
public class WithdrawFragment extends BaseFragment implements View.OnClickListener, WithdrawBindDialog.WithdrawBindCallback {
    private WithdrawIndexResult mResult;
    private RadioGroup mAmounts;

    public static WithdrawFragment newInstance(WithdrawIndexResult result) {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mResult = (WithdrawIndexResult) getArguments().getSerializable("result");
        View view = inflater.inflate(R.layout.frag_withdraw, container, false);
        ((TextView) view.findViewById(R.id.frag_withdraw_balance)).setText(PropertyExchangeUtil.getCashString(mResult.balance));
        mAmounts = (RadioGroup) view.findViewById(R.id.frag_withdraw_amounts);
        if (mResult.amounts != null) {
            for (int amount : mResult.amounts) {
                RadioButton button = new RadioButton(inflater.getContext());
                button.setId(View.generateViewId());
                button.setTag(amount);
                button.setText(PropertyExchangeUtil.getCashString(amount) + "\u5143");
                mAmounts.addView(button);
            }
        }
        view.findViewById(R.id.frag_withdraw_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        View checked = mAmounts.findViewById(mAmounts.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtil.showMessageInCenter(getContext(), R.string.withdraw_choose_amount);
            return;
        }
        int amount = (Integer) checked.getTag();
        if (amount > mResult.balance) {
            ToastUtil.showMessageInCenter(getContext(), R.string.withdraw_balance_short);
            return;
        }
        AccountModel account = mResult.alipay != null ? mResult.alipay : new AccountModel();
        WithdrawBindDialog dialog = WithdrawBindDialog.newInstance(WithdrawBindDialog.TYPE_ALIPAY, account, amount,
                amount - mResult.serviceCharge, mResult.serviceCharge, mResult);
        dialog.setBindCallback(this);
        getFragmentManager().beginTransaction().add(dialog, WithdrawBindDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onAccountBind(int type, AccountModel accountModel) {
        mResult.alipay = accountModel;
    }

    @Override
    public void onWithdrawDone(int type) {
        RxBus.getIns().post(new WithdrawContentChangeEvent(1));
    }
}
