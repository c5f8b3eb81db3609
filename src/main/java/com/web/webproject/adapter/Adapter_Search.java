/*
 * ListView adapter that shows search results as rows, each with a name and a cover image loaded by
 * Glide. setResultBeans supplies both the data and the Context used for Glide, then refreshes the
 * list. Until it is called, getCount reports zero rows.
 */
package com.web.webproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.Bean.ResultBean;

import java.util.List;

/**
 * Search result rows: cover and name.
 */
public class Adapter_Search extends BaseAdapter {
    private Context context;
    private List<ResultBean> resultBeans;

    /**
     * Replaces the whole list by reference and redraws it. The context has to be set here before
     * any row binds, since getView passes it to Glide.with.
     */
    public void setResultBeans(Context context, List<ResultBean> resultBeans) {
        this.context = context;
        this.resultBeans = resultBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultBeans == null ? 0 : resultBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return resultBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled: a layout is inflated only when no old view is offered. Both the
            // name and the image are then overwritten on every call, so no stale content remains.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        }
        ResultBean bean = resultBeans.get(position);
        ((TextView) convertView.findViewById(R.id.item_search_name)).setText(bean.getName());
        Glide.with(context).load(bean.getImage()).placeholder(R.mipmap.logo_error).error(R.mipmap.logo_error)
                .into((ImageView) convertView.findViewById(R.id.item_search_image));
        return convertView;
    }
}
