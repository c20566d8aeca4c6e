/*
 * Builds a share-action menu as a RecyclerView list of icon-and-label rows and reports the tapped
 * entry through one item click callback. The constructor fills the list once, in this order: the
 * share types from the app config, then a copy-link entry unless the host flag is set, then an
 * edit-live-info entry when requested. Nothing changes the list afterwards. Each holder attaches
 * the shared click listener to its row. Binding stores the row's MobBean as the view tag, so the
 * listener can hand that bean to the callback.
 */
package com.pelbelia.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.mob.MobBean;
import com.pelbelia.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveShareAdapter extends RecyclerView.Adapter<LiveShareAdapter.Vh> {

    private List<MobBean> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener<MobBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;

    public LiveShareAdapter(Context context, boolean isChiBangzhuHost) {
        // Delegates with showEdit false, so this form never adds the edit entry.
        this(context, isChiBangzhuHost, false);
    }

    public LiveShareAdapter(Context context, boolean isChiBangzhuHost, boolean showEdit) {
        mList = new ArrayList<>();
        ConfigBean configBean = CommonAppConfig.getInstance().getConfig();
        // With no config loaded, the share types are skipped. For example, with isChiBangzhuHost
        // false and showEdit true, the list holds just the copy-link and edit entries.
        if (configBean != null) {
            mList.addAll(MobBean.getLiveShareTypeList(configBean.getShareType()));
        }
        if (!isChiBangzhuHost) {
            MobBean mobBean = new MobBean();
            // Locally built entries carry a type string plus resource ids for the label and icon,
            // which setData reads back when binding.
            mobBean.setType("link");
            mobBean.setName(R.string.copy_link);
            mobBean.setIcon1(R.mipmap.icon_share_link);
            mList.add(mobBean);
        }
        if (showEdit) {
            MobBean mobBean = new MobBean();
            mobBean.setType("edit_live_info");
            mobBean.setName(R.string.edit_live_info);
            mobBean.setIcon1(R.mipmap.ic_edit);
            mList.add(mobBean);
        }
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    MobBean mobBean = (MobBean) object;
                    if (mOnItemClickListener != null) {
                        // Position is always passed as 0, so receivers must identify the action
                        // from the bean, for instance from its type string.
                        mOnItemClickListener.onItemClick(mobBean, 0);
                    }
                }
            }
        };

    }

    public void setOnItemClickListener(OnItemClickListener<MobBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_share, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
            // Every holder shares the one listener created in the constructor, which works because
            // setData puts the bound bean on the row as its tag.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(MobBean bean) {
            // The tag is rewritten on each bind, so a recycled row reports the bean it currently
            // shows.
            itemView.setTag(bean);
            mIcon.setImageResource(bean.getIcon1());
            mName.setText(bean.getName());
        }
    }


}
