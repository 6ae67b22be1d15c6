/*
 * Binds the praise summary row: a line with the received praise count and up to three avatars
 * taken from the module's user list. Tapping the container opens NearbyLikeNewActivity and records
 * a stat.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.view.View;
import android.widget.TextView;

import com.daltedex.andes.ui.widgets.PraiseLayout;
import com.daltedex.andes.utils.ResUtils;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.nearby.NearbyLikeNewActivity;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HolderNearbyPraise extends HolderBase<NearbyModule> implements View.OnClickListener {

    private final PraiseLayout mPraiseLayout;
    private final TextView     mText;

    public HolderNearbyPraise(View view) {
        super(view);

        // Only the container listens for clicks, so a tap anywhere in it goes to onClick.
        view.findViewById(R.id.holder_nearby_praise_container).setOnClickListener(this);
        mPraiseLayout = (PraiseLayout) view.findViewById(R.id.holder_nearby_praise_layout);
        mText = (TextView) view.findViewById(R.id.holder_nearby_praise_text);
        ((TextView) view.findViewById(R.id.holder_nearby_praise_arrow)).setTypeface(TouchPalTypeface.ICON1_V6);
    }

    @Override
    public void bindHolder(NearbyModule module) {
        super.bindHolder(module);

        TLog.i(TAG, "module = [%s]", module);
        // A null module or user list returns early and leaves the earlier text and avatars in
        // place.
        if (module == null || module.userList == null) {
            return;
        }

        mText.setText(ResUtils.getString(R.string.nearby_receive_flower, module.praiseCount));
        List<String> avatars = new ArrayList<>();
        // Takes at most the first three users. With users A to E it collects A, B, C, which the
        // reverse turns into C, B, A; with two users it gives B, A, and an empty list binds no
        // avatars.
        for(int i = 0; i < 3 && i < module.userList.size();i++){
            avatars.add(module.userList.get(i).avatar);
        }
        Collections.reverse(avatars);
        mPraiseLayout.bind(avatars);
    }

    @Override
    public void onClick(View view) {
        // The intent is built without a context, and the view's own context starts the activity.
        view.getContext().startActivity(NearbyLikeNewActivity.getStartIntent());
        StatRecorder.record("path_nearby_person", "nearby_person_behaviour",
                view.getContext().getString(R.string.nearby_click_module_praise));
    }
}
