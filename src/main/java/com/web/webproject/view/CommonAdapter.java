/*
 * Base list adapter that inflates one row layout and leaves the binding of each row to a subclass.
 * getView inflates a row only when the ListView passes no convertView, stores a new ViewHolder on
 * it as its tag, and otherwise takes the holder back from the tag. onBindData then gets the
 * holder, the item from getItem and the position. The holder caches child views by id in a
 * SparseArray, so each findViewById runs once per id per row view.
 */
package com.web.webproject.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** List adapter over one row layout; subclasses bind each row through onBindData. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    protected abstract void onBindData(@NonNull ViewHolder holder, @NonNull T item, int position, ViewGroup parent);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows; getItem has no such guard.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            // Later calls find this holder through the tag. Without it, the else branch would pass
            // a null holder to onBindData.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindData(holder, getItem(position), position, parent);
        return convertView;
    }

    /** Finds a row's views once and keeps them. */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V find(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                // A missing id is stored as null, and SparseArray.get returns that null, so the
                // lookup runs again on the next call. The cast to V is unchecked and fails only
                // where the caller assigns the result to an unrelated type.
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
