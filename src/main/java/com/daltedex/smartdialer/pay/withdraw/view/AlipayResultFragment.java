/*
 * Shows the result page after an Alipay withdrawal is submitted: it inflates a fixed layout with
 * no data binding and, once that view exists, records a page-show event on the withdraw path.
 */
package com.daltedex.smartdialer.pay.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.elrobex.night.R;

public class AlipayResultFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frag_alipay_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatRecorder.record("path_withdraw", "page_show", "submit_page");
    }
}
