/*
 * Adds a search bar to the shared user list screen and restarts the list with the keyword on each
 * search.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.live.activity.AbsUserListActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

/**
 * Search: the users whose id is the keyword or whose name holds it.
 */
public class SearchActivity extends AbsUserListActivity {
    private EditText mKeyword;
    /**
     * Empty until the first search; loadData sends whatever keyword is held, for every page.
     */
    private String mKey = "";

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_search;
    }

    @Override
    protected void main() {
        // Sets up the list before the search bar is shown and wired.
        initRefreshView();
        findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
        mKeyword = findViewById(R.id.et_keyword);
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Surrounding spaces are trimmed; a blank keyword shows a hint and keeps the old keyword
        // and list.
        String key = mKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(getString(R.string.search_empty_keyword));
            return;
        }
        mKey = key;
        // Restarts the list, so every page request from now on carries the new keyword.
        mRefreshView.initData();
    }

    @Override
    protected void loadData(int p, HttpCallback callback) {
        MainHttpUtil.search(mKey, p, callback);
    }
}
