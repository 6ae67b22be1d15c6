package com.daltedex.smartdialer.v6.signInPackage.model.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * The day's automatic sign-in: whether a reward was granted, its amount, the streak day (step),
 * the coins of each of the seven days, tomorrow's amount, and where the dialog's button leads.
 */
public class ProfitAutoSignInResultBean implements Serializable {
    public boolean rewardResult;
    public int rewardAmount;
    public int step;
    public int nextDayRewardAmount;
    public List<Integer> rewardList;
    public String redirectType;
    public String redirectValue;
}
