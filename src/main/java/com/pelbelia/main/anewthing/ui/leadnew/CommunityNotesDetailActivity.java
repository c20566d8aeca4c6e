/*
 * Shows one community post with its author, images, like and favorite state and comments, and lets
 * a logged-in user comment on, like and favorite it. The post id arrives as the "id" extra from
 * forward, and initData fetches the detail into the shared httpCallback, which parses it into
 * circleDetail and redraws every view. Each action in onClick posts to the server behind a loading
 * dialog and, on code 0, refetches the detail through that same callback, so the screen is redrawn
 * from the server's reply instead of being changed locally. A keyboard height listener shifts the
 * root view up while the soft keyboard is open.
 */
package com.pelbelia.main.anewthing.ui.leadnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.w4lle.library.NineGridlayout;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.adapter.NineImageAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.KeyBoardHeightChangeListener;
import com.pelbelia.common.utils.ClickUtil;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.JsonUtil;
import com.pelbelia.common.utils.KeyBoardHeightUtil2;
import com.pelbelia.common.utils.L;
import com.pelbelia.common.utils.NotchScreenManagerUtil;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.ViewsUtils;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.anewthing.adapter.CommunityNotesCommentAdapter;
import com.pelbelia.main.anewthing.base.BaseActivity;
import com.pelbelia.main.anewthing.bean.CircleDetailBean;
import com.pelbelia.main.http.MainHttpUtil;

public class CommunityNotesDetailActivity extends BaseActivity implements KeyBoardHeightChangeListener, View.OnClickListener {
    /**
     * Last parsed detail. onClick reads its is_likes and is_favorites flags, and it stays null
     * until the first successful load, so taps made before then skip the confirmation dialogs.
     */
    private CircleDetailBean circleDetail;
    ImageView img_avatar;
    ImageView img_type;
    TextView tv_comment_list;
    ImageView img_praise;
    TextView tv_praise_num;
    TextView tv_nickname;
    TextView tv_time;
    TextView tv_title;
    TextView tv_content;
    TextView tv_type;
    NineGridlayout iv_ngrid_layout;
    private EditText edit_send;
    TextView tv_action;
    private Dialog mLoadingDialog;
    ImageView img_favorites;
    View mRoot;
    String circleId;
    private CommonRefreshView mRefreshView;
    private CommunityNotesCommentAdapter adapter;

    /**
     * Starts the screen for one post; the id travels under the "id" key that initData reads back.
     */
    public static void forward(Context context, String circleId) {
        Intent intent = new Intent(context, CommunityNotesDetailActivity.class);
        intent.putExtra("id", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        circleId = getIntent().getStringExtra("id");
        // The loading dialog is created here but not shown for this first fetch; only the action
        // requests shown below display it.
        mLoadingDialog = DialogUitl.loadingDialog(this, "加载中...");
        MainHttpUtil.getCircleInfo(circleId, httpCallback);
        // edit_send must already be bound by initView or these calls throw. Logged-out users get a
        // field that cannot take focus, so no keyboard opens for typing; logged-in users can type
        // normally.
        if (!CommonAppConfig.getInstance().isLogin()) {
            edit_send.setFocusable(false);
            edit_send.setClickable(true);
        } else {
            edit_send.setFocusable(true);
            edit_send.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtil rejects is dropped before any other check runs.
        if (!ClickUtil.canClick()) {
            return;
        }
        // Every action below needs a login; logged-out taps are sent to the login screen instead.
        if (!CommonAppConfig.getInstance().isLogin()) {
            RouteUtil.forwardLogin();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_action) {
            String commentStr = ViewsUtils.getEditextContent(edit_send);
            if (TextUtils.isEmpty(commentStr)) {
                ToastUtil.show(WordUtil.getString(com.pelbelia.live.R.string.talking_something));
                return;
            }
            // The text is already held in commentStr, so the field can be cleared and the keyboard
            // closed before the request returns.
            KeyBoardHeightUtil2.closeKeyword(mContext, edit_send);
            edit_send.getText().clear();
            showDialog();
            // On code 0 the whole detail is refetched, which rebuilds the comment list and its
            // count from the server's data.
            MainHttpUtil.addComment(circleId, commentStr, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] strings) {
                    dismissDialog();
                    ToastUtil.show(msg);
                    if (code == 0) {
                        MainHttpUtil.getCircleInfo(circleId, httpCallback);
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    dismissDialog();
                }
            });
        } else if (id == R.id.img_praise) {
            // When the loaded post is already liked, the same circleLikes call runs only after the
            // user confirms the dialog; otherwise it runs at once, including when no detail has
            // loaded yet.
            if (circleDetail != null && circleDetail.getData() != null && circleDetail.getData().getIs_likes() == 1) {
                DialogUitl.showSimpleDialog(this, "确认取消点赞？", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        circleLikes(circleId);
                    }
                });
            } else {
                circleLikes(circleId);
            }
        } else if (id == R.id.img_favorites) {
            // Same rule as for likes: an existing favorite needs confirmation before
            // circleFavorites runs again.
            if (circleDetail != null && circleDetail.getData() != null && circleDetail.getData().getIs_favorites() == 1) {
                DialogUitl.showSimpleDialog(this, "确认取消收藏？", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        circleFavorites(circleId);
                    }
                });
            } else {
                circleFavorites(circleId);
            }
        }
    }

    /**
     * Shows the loading dialog, sends the like request and hides the dialog on both success and
     * error. The server's message is toasted whatever the code, and only code 0 triggers a refetch
     * of the detail.
     */
    private void circleLikes(String id) {
        showDialog();
        MainHttpUtil.circleLikes(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] strings) {
                dismissDialog();
                ToastUtil.show(msg);
                if (code == 0) {
                    MainHttpUtil.getCircleInfo(circleId, httpCallback);
                }
            }

            @Override
            public void onError() {
                super.onError();
                dismissDialog();
            }
        });
    }

    /**
     * Same flow as circleLikes, sent to the favorites request instead.
     */
    private void circleFavorites(String id) {
        showDialog();
        MainHttpUtil.circleFavorites(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] strings) {
                dismissDialog();
                ToastUtil.show(msg);
                if (code == 0) {
                    MainHttpUtil.getCircleInfo(circleId, httpCallback);
                }
            }

            @Override
            public void onError() {
                super.onError();
                dismissDialog();
            }
        });
    }

    /**
     * Shared by the first load and every refetch after an action. Only code 0 with a non-empty
     * array is handled; circleDetail is then replaced by the parse of strings[0], and if that
     * parse gives null the views keep their old content while circleDetail becomes null.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] strings) {
            if (code == 0) {
                if (strings != null && strings.length > 0) {
                    circleDetail = JsonUtil.getJsonToBean(strings[0], CircleDetailBean.class);
                    if (circleDetail != null && circleDetail.getData() != null) {
                        tv_title.setText(circleDetail.getData().getTitle());
                        tv_nickname.setText(circleDetail.getData().getName());
                        tv_time.setText(circleDetail.getData().getAddtime());
                        tv_content.setText(circleDetail.getData().getContent());
                        tv_praise_num.setText(circleDetail.getData().getLikes());
                        ImgLoader.displayAvatar(CommunityNotesDetailActivity.this, circleDetail.getData().getAvatar(), img_avatar);
                        // The icon is fetched, mutated and wrapped again on each load so
                        // DrawableCompat.setTint works on all API levels and tints this copy only.
                        // is_likes == 1 tints icon and count with R.color.global, anything else
                        // with black_1a1a1a.
                        Drawable dr = ContextCompat.getDrawable(CommunityNotesDetailActivity.this, R.mipmap.ic_praise);
                        dr = DrawableCompat.wrap(dr.mutate());
                        L.e("---------------is_likes:" + circleDetail.getData().getIs_likes());
                        if (circleDetail.getData().getIs_likes() == 1) {
                            DrawableCompat.setTint(dr, ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.global));
                            tv_praise_num.setTextColor(ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.global));
                        } else {
                            DrawableCompat.setTint(dr, ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.black_1a1a1a));
                            tv_praise_num.setTextColor(ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.black_1a1a1a));
                        }
                        img_praise.setImageDrawable(dr);
                        // The favorite icon goes through the same mutate-and-wrap steps, but its
                        // unset color is gray_999999 and it has no count text to recolor.
                        dr = ContextCompat.getDrawable(CommunityNotesDetailActivity.this, R.mipmap.icon_video_music_collect_0);
                        dr = DrawableCompat.wrap(dr.mutate());
                        if (circleDetail.getData().getIs_favorites() == 1) {
                            DrawableCompat.setTint(dr, ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.global));
                        } else {
                            DrawableCompat.setTint(dr, ContextCompat.getColor(CommunityNotesDetailActivity.this, R.color.gray_999999));
                        }
                        img_favorites.setImageDrawable(dr);
                        iv_ngrid_layout.setAdapter(new NineImageAdapter(mContext, circleDetail.getData().getFlie()));
                        // Types 3 to 6 come from the constants in CommunityTypeListActivity; any
                        // other value, such as -1, gets the fallback label and the football icon.
                        int type = circleDetail.getData().getType();
                        if (type == CommunityTypeListActivity.TYPE_FOOTERBALL) {
                            tv_type.setText(WordUtil.getString(R.string.football));
                            img_type.setImageResource(R.mipmap.ic_football_title);
                        } else if (type == CommunityTypeListActivity.TYPE_BASKETBALL) {
                            tv_type.setText(WordUtil.getString(R.string.basketball));
                            img_type.setImageResource(R.mipmap.ic_basketball_title);
                        } else if (type == CommunityTypeListActivity.TYPE_GAME_MATCH) {
                            tv_type.setText(WordUtil.getString(R.string.game_match));
                            img_type.setImageResource(R.mipmap.ic_game_title);
                        } else if (type == CommunityTypeListActivity.TYPE_FINANCE) {
                            tv_type.setText(WordUtil.getString(R.string.finance));
                            img_type.setImageResource(R.mipmap.ic_community_title);
                        }else {
                            tv_type.setText("全部");
                            img_type.setImageResource(R.mipmap.ic_football_title);
                        }
                        // A fresh adapter is built on every load, so the list is replaced rather
                        // than appended. The header count is the list size, e.g. 3 comments give
                        // (3); with no comments the list view is hidden and the count reads 0.
                        if (circleDetail.getList() != null && circleDetail.getList().size() > 0) {
                            mRefreshView.setVisibility(View.VISIBLE);
                            adapter = new CommunityNotesCommentAdapter(CommunityNotesDetailActivity.this, circleDetail.getList());
                            mRefreshView.setRecyclerViewAdapter(adapter);
                            tv_comment_list.setText("全部评论 (" + circleDetail.getList().size() + ")");
                        } else {
                            mRefreshView.setVisibility(View.GONE);
                            tv_comment_list.setText("全部评论 (0)");
                        }
                    }
                }
            }
        }
    };


    /**
     * The isShowing check makes a dismiss after the dialog is already gone do nothing.
     */
    private void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    protected KeyBoardHeightUtil2 mKeyBoardHeightUtil;

    @Override
    protected void initView() {
        // On notched screens the title bar is pushed down by the bottom edge of the notch
        // rectangle in pixels; otherwise a fixed 24dp top margin is used.
        if (NotchScreenManagerUtil.getInstance().ismHasNotch()) {
            ViewsUtils.setTopMargin(findViewById(R.id.frame_title_container), NotchScreenManagerUtil.getInstance().getmRect().bottom);
        } else {
            ViewsUtils.setTopDPMargin(findViewById(R.id.frame_title_container), 24);
        }
        setTitle("帖子详情");
        mRoot = findViewById(R.id.rl_root);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        img_type = (ImageView) findViewById(R.id.img_type);
        tv_comment_list = (TextView) findViewById(R.id.tv_comment_list);
        img_praise = (ImageView) findViewById(R.id.img_praise);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_type = (TextView) findViewById(R.id.tv_type);
        iv_ngrid_layout = (NineGridlayout) findViewById(R.id.iv_ngrid_layout);
        edit_send = (EditText) findViewById(R.id.edit_send);
        tv_action = (TextView) findViewById(R.id.tv_action);
        // Only the send button, the like icon and the favorite icon are routed to onClick.
        tv_action.setOnClickListener(this);
        img_praise.setOnClickListener(this);
        mRefreshView = (CommonRefreshView) findViewById(R.id.refreshView);
        img_favorites = (ImageView) findViewById(R.id.img_favorites);
        img_favorites.setOnClickListener(this);
        //启动下拉刷新的颜色
        mRefreshView.setClassicsHeaderAccentColor(ContextCompat.getColor(this, R.color.black_1a1a1a));
        mRefreshView.setEmptyLayoutId(R.layout.view_no_data_list);
        mRefreshView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Watches the content view for keyboard height changes and reports them to
        // onKeyBoardHeightChanged; it is released in onDestroy.
        mKeyBoardHeightUtil = new KeyBoardHeightUtil2(mContext, super.findViewById(android.R.id.content), this);
        mKeyBoardHeightUtil.start();
    }

    @Override
    public void onKeyBoardHeightChanged(int windowHeight, int keyboardHeight) {
        if (mRoot != null) {
            // Height 0 means the keyboard closed, so the root returns to place. Otherwise the root
            // moves up by the full height, e.g. 800 px gives translationY -800, but only when the
            // util also reports the soft input as showing.
            if (keyboardHeight == 0) {
                //关闭软键盘
                mRoot.setTranslationY(0);
            } else {
                //打开软键盘
                tv_action.setText(mContext.getString(com.pelbelia.live.R.string.send));
                if (keyboardHeight > 0 && isSoftInputShowed()) {
                    mRoot.setTranslationY(-keyboardHeight);
                }
            }
        }
    }


    @Override
    public boolean isSoftInputShowed() {
        // Returns false once onDestroy has cleared the util.
        if (mKeyBoardHeightUtil != null) {
            return mKeyBoardHeightUtil.isSoftInputShowed();
        }
        return false;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_community_notes_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests filed under these two tags when the screen is destroyed.
        MainHttpUtil.cancel("getCircleInfo");
        MainHttpUtil.cancel("CircleLikes");
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        mKeyBoardHeightUtil = null;
    }
}
