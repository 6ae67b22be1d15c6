package com.daltedex.smartdialer.hometown.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskCenterAllTasksBean;
import com.daltedex.smartdialer.v6.signInPackage.util.JumpCenterUtil;
import com.elrobex.night.R;

/** The task centre's list: one row a task, with its coins or "done"; an open task leads where it names. */
public class TaskCenterFragment extends BaseFragment {
    private TaskCenterAllTasksBean mData;
    private LinearLayout mList;

    public static TaskCenterFragment newInstance(TaskCenterAllTasksBean data) {
        TaskCenterFragment fragment = new TaskCenterFragment();
        fragment.mData = data;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_center, container, false);
        mList = (LinearLayout) view.findViewById(R.id.task_center_list);
        bindData(mData);
        return view;
    }

    public void bindData(TaskCenterAllTasksBean data) {
        mData = data;
        if (mList == null || data == null || data.allTasks == null) {
            return;
        }
        mList.removeAllViews();
        for (final TaskBean task : data.allTasks) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.task_center_item, mList, false);
            ((TextView) row.findViewById(R.id.task_item_title)).setText(task.title);
            ((TextView) row.findViewById(R.id.task_item_desc)).setText(task.desc);
            ((TextView) row.findViewById(R.id.task_item_reward)).setText(task.finished
                    ? getString(R.string.task_center_done) : getString(R.string.task_center_reward, task.rewardCount));
            if (!task.finished) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpCenterUtil.goToPage(getContext(), true, task.redirectType, task.redirectValue);
                    }
                });
            }
            mList.addView(row);
        }
    }
}
