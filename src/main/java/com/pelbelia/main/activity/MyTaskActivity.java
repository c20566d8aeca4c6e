/*
 * Switches between two task pages in one container through a radio-group tab bar. Both page
 * holders are made at once and follow the activity's lifecycle, but only the selected one is
 * attached. Every switch detaches the other page, attaches the chosen one and reloads it.
 */
package com.pelbelia.main.activity;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelbelia.common.Constants;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.views.AbsCommonViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.views.DailyTaskViewHolder;
import com.pelbelia.main.views.NewbleTaskViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * My tasks: the new-user tasks and the daily tasks, one tab each.
 */
public class MyTaskActivity extends AbsActivity {

    /** The icon of each task key the server sends. */
    public static final Map<String, Integer> TASK_ICON_MAP = new HashMap<>();

    static {
        // The keys are the enum names as strings, and several video tasks and several live tasks
        // each share one icon.
        TASK_ICON_MAP.put(Constants.Task.SET_AVATAR.name(), R.drawable.icon_task_user);
        TASK_ICON_MAP.put(Constants.Task.CHARGE.name(), R.drawable.icon_task_coin);
        TASK_ICON_MAP.put(Constants.Task.FIRST_VIDEO.name(), R.drawable.icon_task_video);
        TASK_ICON_MAP.put(Constants.Task.SHARE_VIDEO.name(), R.drawable.icon_task_video);
        TASK_ICON_MAP.put(Constants.Task.LIKE_VIDEO.name(), R.drawable.icon_task_video);
        TASK_ICON_MAP.put(Constants.Task.ATTENTION_ANCHOR.name(), R.drawable.icon_task_live);
        TASK_ICON_MAP.put(Constants.Task.SEND_BARRAGE.name(), R.drawable.icon_task_live);
        TASK_ICON_MAP.put(Constants.Task.SEND_GIFT.name(), R.drawable.icon_task_live);
        TASK_ICON_MAP.put(Constants.Task.SHARE_ROOM.name(), R.drawable.icon_task_live);
    }

    /**
     * Index 0 is the new-user page and 1 the daily page; show relies on there being exactly two.
     */
    private AbsCommonViewHolder[] mPages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_my_task));
        ViewGroup container = findViewById(R.id.container);
        mPages = new AbsCommonViewHolder[]{new NewbleTaskViewHolder(this, container), new DailyTaskViewHolder(this, container)};
        for (AbsCommonViewHolder page : mPages) {
            page.subscribeActivityLifeCycle();
        }
        RadioGroup tabs = findViewById(R.id.tabs);
        // Any checked id other than the daily tab selects page 0.
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(checkedId == R.id.tab_daily ? 1 : 0));
        // The first page is shown on opening, without waiting for a check change.
        show(0);
    }

    private void show(int index) {
        // 1 - index picks the other page, which is removed before this one is added to the same
        // container.
        mPages[1 - index].removeFromParent();
        mPages[index].addToParent();
        // Reloaded on every switch, not only the first.
        mPages[index].loadData();
    }
}
