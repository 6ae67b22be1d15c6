package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;

import java.util.List;

/**
 * A plain notice of the lottery (no prize this time, no chance left): its text, the prizes the user
 * holds when given, and one button that closes it.
 */
public class LotteryDialog extends CustomDialog {

    public LotteryDialog(Context context, String content, String button, List<LotteryInfoBean.PrizeInfo> prizeInfos) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_lottery, null), 280);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView prizeTv = (TextView) findViewById(R.id.tv_prize);
        if (prizeInfos != null && !prizeInfos.isEmpty()) {
            StringBuilder prizes = new StringBuilder();
            for (LotteryInfoBean.PrizeInfo prize : prizeInfos) {
                if (prize == null) {
                    continue;
                }
                if (prizes.length() > 0) {
                    prizes.append('\n');
                }
                prizes.append(context.getString(R.string.lottery_prize_count, prize.getPrize_name(), prize.getPrize_count()));
            }
            prizeTv.setText(prizes);
            prizeTv.setVisibility(View.VISIBLE);
        }
        TextView okTv = (TextView) findViewById(R.id.tv_ok);
        okTv.setText(button);
        okTv.setOnClickListener(v -> dismiss());
    }
}
