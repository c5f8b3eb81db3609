/*
 * Supplies a plain list of text rows, one per ResultBean name, and reports a tapped row's name
 * through CallBack. Rows come only from setData, which replaces the list and refreshes it; the
 * Filter handed out does nothing, so constraints never change the rows shown.
 */
package com.web.webproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.web.webproject.Bean.ResultBean;

import java.util.List;

public class AutoAdapter  extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Null until setData is called; getCount reports zero in that case.
     */
    List<ResultBean> data = null;
    CallBack callBack;

    public  interface  CallBack{
        public void clikItem(String key);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public AutoAdapter(Context context) {
        this.context = context;
    }
    public void setData(List<ResultBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified only by position; getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // Recycled views are reused as TextViews; the padding, in pixels, is set only when a new
        // view is created.
        if (convertView != null)
            textView = (TextView) convertView;
        else {
            textView = new TextView(parent.getContext());
            textView.setPadding(35, 15, 35, 15);
        }
        // The size check runs at click time because setData may have swapped in a shorter list
        // after this row was bound.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data!=null && data.size()>position){
                    ResultBean bean = data.get(position);
                    if(callBack!=null){
                        callBack.clikItem(bean.getName());
                    }
                }
            }
        });
        if(data!=null && data.size()>position) {
            textView.setText(data.get(position).getName());
        }
        return textView;
    }

    //不需要过滤功能，返回一个不做任何处理的 Filter
    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
            }
        };
    }
}
