/*
 * RecyclerView adapter for a mixed list. TitleBean entries render as section headings, and every
 * other Bean is cast to ResultBean and rendered as a cover with a name. Binding any of the last
 * three positions calls CallBack.loadMore so the host can append data, until
 * setNeedLoadingMore(false) stops it. Taps on cover cells go to CallBack.clickItem. The list is
 * held by reference, so when the host changes it, it has to notify the adapter itself.
 */
package com.web.webproject.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.Bean.Bean;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.TitleBean;

import java.util.List;

/**
 * Similar manga grid: TitleBean rows are headings, ResultBean rows are cover cells; asks for more near the end.
 */
public class Adapter_similar extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder.
     */
    static final int TypeTitle = 0;
    static final int TypeItem = 1;
    private final List<Bean> data;
    private final Context context;
    private CallBack callBack;
    /**
     * Stays true until the host reports that no more pages remain.
     */
    private boolean needLoadingMore = true;

    public interface CallBack {
        void loadMore();

        void clickItem(Bean bean);
    }

    public Adapter_similar(List<Bean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setNeedLoadingMore(boolean needLoadingMore) {
        this.needLoadingMore = needLoadingMore;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a TitleBean becomes TypeItem, and onBindViewHolder later casts it
        // to ResultBean.
        return data.get(position) instanceof TitleBean ? TypeTitle : TypeItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TypeTitle) {
            // Headings reuse the start-page title layout. The name view has a different id in each
            // layout, so Holder takes that id as an argument.
            return new Holder(inflater.inflate(R.layout.item_start_title, parent, false), R.id.tv_item_start_title);
        }
        return new Holder(inflater.inflate(R.layout.item_similar, parent, false), R.id.item_similar_name);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Trigger window: with 10 items, binding position 7, 8 or 9 calls loadMore, while lists of
        // zero or one item never trigger. It fires again on each bind inside that window, not just
        // once.
        if (needLoadingMore && callBack != null && data.size() > 1 && position >= data.size() - 3) {
            callBack.loadMore();
        }
        final Bean bean = data.get(position);
        Holder h = (Holder) holder;
        if (bean instanceof TitleBean) {
            h.name.setText(((TitleBean) bean).getName());
            // Heading rows here get no "more" button.
            h.itemView.findViewById(R.id.btnitem_start_more).setVisibility(View.GONE);
            return;
        }
        ResultBean item = (ResultBean) bean;
        h.name.setText(item.getName());
        Glide.with(context).load(item.getImage()).placeholder(R.mipmap.logo_error).error(R.mipmap.logo_error).into(h.image);
        // The listener is set on every bind and replaces the one left by the view's previous item.
        // A recycled cell therefore reports the bean it shows now.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickItem(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        Holder(View itemView, int nameId) {
            super(itemView);
            name = (TextView) itemView.findViewById(nameId);
            image = (ImageView) itemView.findViewById(R.id.item_similar_image);
        }
    }
}
