package com.daltedex.smartdialer.v6.signInPackage.interfaces;

import com.daltedex.smartdialer.v6.signInPackage.model.AutoSignInResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.ProfitHomeResponse;

/** What the profit tab's presenter reports back to the tab. */
public interface IProfitView {
    void onQueryPropertyResult();

    void onQueryProfitHomeResult(ProfitHomeResponse response);

    void onQueryProfitAutoSignInResult(AutoSignInResponse response);

    void onQueryProfitHomeErrorResult();

    void onInviteRewardGot(String shareType);
}
