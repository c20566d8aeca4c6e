/*
 * Drives CommonRefreshView's paging through a fake DataHelper that records each requested page and
 * holds on to its callback. The tests then answer by hand with JSON rows, an error code or
 * onError. The tests cover appending pages until an empty one arrives and refreshing from page 1.
 * They also cover an empty first page showing the empty layout, a failed refresh showing the
 * failure view with a working retry, and a failed load more asking for the same page again.
 * loadMore reports whether the refresh layout still accepts a load-more.
 */
package com.pelbelia.common.custom;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.R;
import com.pelbelia.common.bean.NewsBean;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.adapter.NewsListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging through a DataHelper; the test answers each page's HttpCallback itself. */
@RunWith(RobolectricTestRunner.class)
public class CommonRefreshViewTest {

    /** The news list adapter, with its rows' titles read back. */
    static class Adapter extends NewsListAdapter {
        Adapter(Context context) {
            super(context);
        }

        /**
         * Reads mList, the adapter's backing list, so the assertions see exactly the rows it holds
         * in order.
         */
        List<String> rows() {
            List<String> titles = new ArrayList<>();
            for (NewsBean bean : mList) {
                titles.add(bean.getTitle());
            }
            return titles;
        }
    }

    /**
     * A fake DataHelper. loadData only records the page and keeps the callback, so no request is
     * answered until the test calls answer() or the callback directly.
     */
    static class Helper implements CommonRefreshView.DataHelper<NewsBean> {
        /**
         * This stays null unless a test sets it. The other tests give the adapter through
         * setRecyclerViewAdapter instead.
         */
        RefreshAdapter<NewsBean> adapter;
        /**
         * Every page number requested, in order, including repeats caused by retries.
         */
        final List<Integer> pages = new ArrayList<>();
        HttpCallback callback;
        int refreshFailures, loadMoreFailures;

        @Override
        public RefreshAdapter<NewsBean> getAdapter() {
            return adapter;
        }

        @Override
        public void loadData(int p, HttpCallback callback) {
            pages.add(p);
            this.callback = callback;
        }

        @Override
        public List<NewsBean> processData(String[] info) {
            // Arrays.toString wraps the JSON object strings in brackets with comma separators,
            // which forms a JSON array: two answers give "[{...a}, {...b}]". A null info array
            // gives the text "null".
            return JSON.parseArray(Arrays.toString(info), NewsBean.class);
        }

        @Override
        public void onRefreshSuccess(List<NewsBean> list, int listCount) {
        }

        @Override
        public void onRefreshFailure() {
            refreshFailures++;
        }

        @Override
        public void onLoadMoreSuccess(List<NewsBean> loadItemList, int loadItemCount) {
        }

        @Override
        public void onLoadMoreFailure() {
            loadMoreFailures++;
        }
    }

    private CommonRefreshView view;
    private Helper helper;
    private Adapter adapter;

    @Before
    public void setUp() {
        // A set-up Activity gives the view a themed context to inflate its layouts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CommonRefreshView(activity, null);
        view.setLayoutManager(new LinearLayoutManager(activity));
        // The empty-page test looks for R.id.text inside this layout.
        view.setEmptyLayoutId(R.layout.dialog_loading);
        adapter = new Adapter(activity);
        helper = new Helper();
        view.setDataHelper(helper);
    }

    /**
     * Builds one JSON object per title, with id and title both set to that title. It then answers
     * the most recent pending request with code 0 and an empty message.
     */
    private void answer(String... titles) {
        String[] info = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            info[i] = "{\"id\":\"" + titles[i] + "\",\"title\":\"" + titles[i] + "\"}";
        }
        helper.callback.onSuccess(0, "", info);
    }

    private boolean loadMore() {
        // The tests read false as meaning that load more has been turned off, because the last
        // page was empty or no page has loaded.
        return view.getmSmartRefreshLayout().autoLoadMore();
    }

    private boolean shown(int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagesUntilAnEmptyPageThenRefreshStartsOver() {
        helper.adapter = adapter;
        view.initData();
        answer("a", "b");
        assertEquals(Arrays.asList("a", "b"), adapter.rows());
        assertTrue(loadMore());
        answer("c");
        assertEquals(Arrays.asList("a", "b", "c"), adapter.rows());
        assertTrue(loadMore());
        answer();
        // Pages 1, 2 and 3 were requested. The empty third page leaves the count at 2 and ends
        // paging, so the three rows stay.
        assertEquals(Arrays.asList(1, 2, 3), helper.pages);
        assertEquals(2, view.getPageCount());
        assertFalse(loadMore());
        assertEquals(3, adapter.getItemCount());

        // A refresh starts again from page 1, replaces the old rows instead of appending to them,
        // and turns load more back on.
        view.initData();
        answer("d");
        assertEquals(Arrays.asList("d"), adapter.rows());
        assertTrue(loadMore());
        assertEquals(Arrays.asList(1, 2, 3, 1, 2), helper.pages);
        // A non-empty first page keeps the empty layout hidden.
        assertFalse(shown(R.id.no_data_container));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyLayoutAndClearsTheList() {
        view.setRecyclerViewAdapter(adapter);
        view.initData();
        answer("a");
        view.initData();
        // An empty refresh after a full one must clear the old row as well as show the empty
        // layout.
        answer();
        assertEquals(0, adapter.getItemCount());
        assertTrue(shown(R.id.no_data_container));
        // The layout set in setUp is inflated into the empty container.
        assertTrue(view.findViewById(R.id.text) != null);
        assertFalse(loadMore());
    }

    @Test
    public void failedRefreshShowsTheFailureViewAndRetries() {
        view.setRecyclerViewAdapter(adapter);
        view.initData();
        // A nonzero code counts as a refresh failure: its message is toasted, the failure view is
        // shown and onRefreshFailure runs once.
        helper.callback.onSuccess(500, "服务器繁忙", null);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.load_failure));
        assertEquals(1, helper.refreshFailures);
        // The failure title and text can be replaced while the failure view is showing.
        view.showFailureDetail("暂未登录", "请先登录账号观看~");
        assertEquals("暂未登录", ((TextView) view.findViewById(R.id.tv_failure_title)).getText().toString());

        // The reload button asks for page 1 again. An error on that retry counts as a second
        // refresh failure.
        view.findViewById(R.id.btn_reload).performClick();
        helper.callback.onError();
        assertEquals(2, helper.refreshFailures);
        view.initData();
        answer("a");
        assertFalse(shown(R.id.load_failure));
        // There are three page-1 requests: the first load, the reload button and the later
        // initData.
        assertEquals(Arrays.asList(1, 1, 1), helper.pages);
    }

    @Test
    public void failedLoadMoreKeepsThePage() {
        view.setRecyclerViewAdapter(adapter);
        view.initData();
        answer("a");
        // This load more asks for page 2. Its error leaves the page count at 1, so the next load
        // more asks for page 2 again.
        loadMore();
        helper.callback.onError();
        assertEquals(1, helper.loadMoreFailures);
        assertEquals(1, view.getPageCount());
        loadMore();
        answer("b");
        assertEquals(Arrays.asList(1, 2, 2), helper.pages);
        // The failed request delivered no rows, so only a and b are listed, in order.
        assertEquals(Arrays.asList("a", "b"), adapter.rows());
        assertFalse(shown(R.id.load_failure));
    }
}
