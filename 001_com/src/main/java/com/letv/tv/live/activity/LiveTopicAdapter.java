/*
 * Adapter that binds a LiveSpecialProgramList to grid cells. Each cell shows the program's focus
 * image, its title, a price line and a status badge, all looked up by program id through
 * LetvLiveSdkManager. The same adapter instance is the focus and click listener for every cell.
 * Focus toggles the title's selected state and runs LargeFocusUtil's scale animations. A click
 * opens LiveTopicDetailActivity with the id held in the cell's ViewHolder. setData only swaps the
 * list; the caller must refresh the grid.
 */
package com.letv.tv.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.core.imagecache.ImageCacheUtils;
import com.letv.livesdk.LetvLiveSdkManager;
import com.letv.tv.live.R;
import com.letv.tv.live.model.LiveProgram;
import com.letv.tv.live.model.LiveSpecialProgramList;
import com.letv.tv.live.util.LargeFocusUtil;

public class LiveTopicAdapter extends BaseAdapter implements View.OnFocusChangeListener, View.OnClickListener {

    private final Context mContext;
    private LiveSpecialProgramList mProgramList;


    public LiveTopicAdapter(Context context, LiveSpecialProgramList programList) {
        this.mContext = context;
        this.mProgramList = programList;

    }

    /**
     * Does not notify observers; AggregatedPageActivity calls notifyDataSetChanged on the grid
     * after each call.
     */
    public void setData(LiveSpecialProgramList data) {
        mProgramList = data;
    }

    @Override
    public int getCount() {

        // The count comes from getSize while cells index getProjects, so the two must agree or
        // getView reads past the list.
        return mProgramList == null ? 0 : mProgramList.getSize();
    }

    @Override
    public Object getItem(int position) {
        return mProgramList == null ? null : mProgramList.getProjects().get(position);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the row id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view != null) {
            View tvItemTiltle = view.findViewById(R.id.livetopic_item_title);
            if (hasFocus) {
                if (tvItemTiltle != null)
                    tvItemTiltle.setSelected(true);
                LargeFocusUtil.playAnimationFocusIn(view);
            } else {
                if (tvItemTiltle != null)
                    tvItemTiltle.setSelected(false);
                LargeFocusUtil.playAnimationFocusOut(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, LiveTopicDetailActivity.class);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder.id != null) {
            intent.putExtra(LiveConstant.LIVE_TOPIC_ID, holder.id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Cached child views of one cell, plus the id of the program it currently shows.
     */
    static class ViewHolder {
        ImageView img_bg;
        ImageView img_status;
        TextView tv_status;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_price;
        ImageView imgStartIcon;
        /**
         * Rewritten on every bind, so a recycled cell opens the program it now displays.
         */
        String id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Listeners are attached only when a cell is first inflated; recycled cells keep them.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.live_topic_item_layout, viewGroup, false);
            holder = new ViewHolder();
            holder.img_bg = (ImageView) convertView.findViewById(R.id.live_topic_item_bg);
            holder.img_status = (ImageView) convertView.findViewById(R.id.livetopic_status_img);
            holder.tv_status = (TextView) convertView.findViewById(R.id.livetopic_status_tv);
            holder.tv_title = (TextView) convertView.findViewById(R.id.livetopic_item_title);
            holder.tv_subtitle = (TextView) convertView.findViewById(R.id.livetopic_item_sub_title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.livetopic_detail_show_price);
            holder.imgStartIcon = (ImageView) convertView.findViewById(R.id.livetopic_detail_stream_starticon);
            convertView.setTag(holder);
            convertView.setOnFocusChangeListener(this);
            convertView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is reached only while getCount is non-zero, so the list is non-null here.
        LiveProgram mdoel = mProgramList.getProjects().get(i);
        holder.id = mdoel.getId();
        ImageCacheUtils.showImageForSingleView(mdoel.getFocusImg(), holder.img_bg, null);
        holder.tv_title.setText(mdoel.getLiveTitle());
        // Visibility is reset on each bind because a recycled cell may carry state from another
        // program.
        holder.tv_price.setVisibility(View.VISIBLE);
        holder.imgStartIcon.setVisibility(View.VISIBLE);

        int status = LetvLiveSdkManager.getProgramStatus(mdoel.getId());

        // Free programs show the free label, bought ones the already-bought label, and others the
        // general price followed by the unit string, e.g. "30" plus the unit.
        if (LetvLiveSdkManager.isProgramFree(mdoel.getId())) {
            holder.tv_price.setText(mContext.getText(R.string.livetopic_price_free));
        } else {
            if (LetvLiveSdkManager.isProgramPurchased(mdoel.getId())) {
                holder.tv_price.setText(mContext.getText(R.string.already_buy));
            } else {
                holder.tv_price.setText(LetvLiveSdkManager.getGeneralPrice(mdoel.getId()) + mContext.getText(R.string.livetopic_price_unit));
            }
        }
        holder.tv_status.setVisibility(View.VISIBLE);
        holder.img_status.setVisibility(View.VISIBLE);
        // The subtitle is kept invisible, still holding its layout space.
        holder.tv_subtitle.setVisibility(View.INVISIBLE);
        if (status == 2) {//onLive
            holder.img_status.setImageResource(R.drawable.livetopic_onlive_icon);
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_d71418));
            holder.tv_status.setText(mContext.getText(R.string.livetopic_status_onlive));
        } else if (status == 4) {//huikan
            holder.img_status.setImageResource(R.drawable.livetopic_lookback_icon);
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_5ac2ff));
            holder.tv_status.setText(mContext.getText(R.string.livetopic_status_lookback));
        } else if (status == 1) {//yushou
            if (LetvLiveSdkManager.isProgramPurchased(mdoel.getId())) {
                holder.img_status.setImageResource(R.drawable.livetopic_prestart_icon_detail);
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_5ac2ff));
                holder.tv_status.setText(mContext.getText(R.string.livetopic_status_prestart));
            } else {
                holder.img_status.setImageResource(R.drawable.livetopic_presell_icon_detail);
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_5ac2ff));
                holder.tv_status.setText(mContext.getText(R.string.livetopic_status_precell));
            }
        } else if (status == 5) {//jieshu
            holder.img_status.setImageResource(R.drawable.livetopic_over_icon_detail);
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_5ac2ff));
            holder.tv_status.setText(mContext.getText(R.string.livetopic_status_over));
        } else {
            holder.tv_status.setVisibility(View.INVISIBLE);
            holder.img_status.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
