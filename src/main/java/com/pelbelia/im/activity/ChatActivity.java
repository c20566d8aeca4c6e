/*
 * Lists the IM conversations through the shared CommonRefreshView. When the refresh view asks the
 * helper to load, loadData answers at once with an empty success. processData then reads the whole
 * list from the IM SDK through ImMessageUtil. Rows show only each conversation's title, and no
 * click, refresh or load-more handling is added.
 */
package com.pelbelia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.im.utils.ImMessageUtil;
import com.pelbelia.main.R;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

/**
 * Private messages: the IM SDK's conversations, a row each with its title.
 */
public class ChatActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, ChatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.mine_chat));
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        refreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<Conversation>() {
            @Override
            public RefreshAdapter<Conversation> getAdapter() {
                return new RefreshAdapter<Conversation>(mContext) {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each row inflates item_main_me; an anonymous ViewHolder is enough
                        // because the item view is used directly.
                        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_main_me, parent, false)) {
                        };
                    }

                    // The cast needs the root of item_main_me to be a TextView, or binding throws
                    // ClassCastException.
                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
                        ((TextView) vh.itemView).setText(mList.get(position).getTitle());
                    }
                };
            }

            /** The SDK keeps the conversations: one page, read in processData. */
            @Override
            public void loadData(int p, HttpCallback callback) {
                // Answers immediately on the calling thread with code 0, an empty message and no
                // data, so no network request is made.
                callback.onSuccess(0, "", new String[0]);
            }

            @Override
            public List<Conversation> processData(String[] info) {
                // Ignores info and returns the SDK's list, so every refresh rereads all
                // conversations in one page.
                return ImMessageUtil.getInstance().getConversationList();
            }

            // The refresh and load-more callbacks are left empty: nothing extra happens after a
            // load.
            @Override
            public void onRefreshSuccess(List<Conversation> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<Conversation> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load, which relies on the data helper set above.
        refreshView.initData();
    }
}
