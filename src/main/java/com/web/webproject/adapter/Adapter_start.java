/*
 * Feeds a RecyclerView home screen from one mixed list of beans, with a fixed header row placed in
 * front of it. getItemViewType picks a row kind from each bean's runtime class, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills that layout,
 * reading homeDatas at adapter position minus one because row 0 is the header. Clicks on rows are
 * reported through the optional CallBack, while the header's favorite, download and similar
 * buttons open pages through PageControl directly. Binding rows near the end of a list longer than
 * 15 items asks the callback to load more.
 */
package com.web.webproject.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.Bean.Bean;
import com.web.webproject.Bean.DownLoadBean;
import com.web.webproject.Bean.ResultBean;
import com.web.webproject.Bean.TitleBean;
import com.web.webproject.Bean.UrlBeann;
import com.web.webproject.ControlTool.DownLoad.Helper_Manga;
import com.web.webproject.Tools.DimenUtils;
import com.web.webproject.UI.PageControl;

import java.io.File;
import java.util.List;

public class Adapter_start extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so items the caller adds appear once it notifies the adapter;
     * getItemCount reads it without a null check, so it must be set before the RecyclerView lays
     * out.
     */
    List<Bean> homeDatas;
    private Helper_Manga helperManga;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; each code
     * maps to exactly one holder class.
     */
    static final int TypeTitle = 0;
    static final int TypeManga = 1;
    static final int TypeIndex = 2;
    static final int TypeTop = 3;
    static final int TypeFavorite = 4;
    Context context;
    /**
     * Optional; every click handler checks it for null, so clicks are dropped until setCallBack is
     * called.
     */
    CallBack callBack;

    /**
     * Receives row clicks and the load-more request; the header's favorite, download and similar
     * buttons do not use it.
     */
    public interface CallBack {
        void clickDownLoad(DownLoadBean downLoadBean);

        void clickMore(TitleBean bean);

        void  clickIndex(UrlBeann bean);

        void clickSearch();

        void clickHowToUser();

        /**
         * Can arrive repeatedly, once per bind of any of the last three rows, so the implementer
         * has to ignore requests while a load is already running.
         */
        void loadMore();

        void clickFavorite(ResultBean resultBean);
    }

    public Adapter_start(List<Bean> homeDatas, Helper_Manga helperManga , Context context) {
        this.homeDatas = homeDatas;
        this.helperManga = helperManga;
        this.context = context;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TypeFavorite reuses the manga layout but gets its own holder, so that the tag views are
        // looked up as well.
        switch (viewType) {
            case TypeTitle:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_title, null);
                return new TitleViewHolder(view);
            case TypeManga:
                View viewManga = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_manga, null);
                return new MangaViewHolder(viewManga);
            case TypeIndex:
                View viewIndex = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_index, null);
                return new IndexViewHolder(viewIndex);
            case TypeTop:
                View viewTop = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stat_top, null);
                return new TopViewHolder(viewTop);
            case TypeFavorite:
                View viewFavorite = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_manga, null);
                return new FavoriteViewHolder(viewFavorite);
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // the first row is the top header, data starts at index 0 from the second row
        position = position - 1;
        // Worked example: with 20 items, adapter position 18 gives position 17 and 20 - 17 = 3, so
        // binding rows 18, 19 or 20 triggers loadMore; the header row gives -1 and never triggers
        // it, and lists of 15 or fewer items never do.
        if (homeDatas != null && homeDatas.size() > 15) {
            if (homeDatas.size() - position <= 3 && callBack != null) {
                callBack.loadMore();
            }
        }
        // The header holder matches none of these branches, so position -1 is never used to read
        // the list; the header's views are wired once in its constructor.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = ((TitleViewHolder) holder);
            // The cast relies on getItemViewType having chosen this holder from the same bean
            // class at this position.
            TitleBean bean = (TitleBean) homeDatas.get(position);
            String name = bean.getName();
            // The manga and download section titles get 10dp of top padding to separate them from
            // the section above; every other title gets 5dp.
            if (name.equals(context.getString(R.string.title_manganes)) || name.equals(context.getString(R.string.title_download))) {
                titleViewHolder.layout.setPadding(0, DimenUtils.dip2px(context, 10), 0, DimenUtils.dip2px(context, 5));
            } else {
                titleViewHolder.layout.setPadding(0, DimenUtils.dip2px(context, 5), 0, DimenUtils.dip2px(context, 5));
            }
            titleViewHolder.tvItemStartTitle.setText(name);
            if (bean.isMore()) {
                titleViewHolder.btnitemStartMore.setVisibility(View.VISIBLE);
            } else {
                titleViewHolder.btnitemStartMore.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled holder reports the bean it
            // shows now rather than an earlier one.
            titleViewHolder.btnitemStartMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickMore(bean);
                    }
                }
            });
        } else if (holder instanceof MangaViewHolder) {
            MangaViewHolder mangaViewHolder = (MangaViewHolder) holder;
            DownLoadBean item = (DownLoadBean) homeDatas.get(position);
            // Downloaded rows have no chapter line, so the second text is hidden while still
            // keeping its space.
            mangaViewHolder.itItemStartMangaNewsName.setVisibility(View.INVISIBLE);
            String name = item.getName();
            // An empty name hides the cell's content but keeps its place in the grid; the icon
            // click listener below is still attached.
            if (TextUtils.isEmpty(name)) {
                mangaViewHolder.layout.setVisibility(View.INVISIBLE);
            } else {
                mangaViewHolder.layout.setVisibility(View.VISIBLE);
                if (helperManga != null) {
                    // Prefers a locally stored cover file from the helper; when that returns null,
                    // Glide loads the icon string instead, with a placeholder. Without a helper no
                    // image is requested.
                    File mangaIcon = helperManga.getMangaIcon(item.getUrl(), item.getIcon());
                    if (mangaIcon != null) {
                        Glide.with(context).load(mangaIcon).error(R.mipmap.logo_error).into(mangaViewHolder.ivItemMangaIcon);
                    } else {
                        Glide.with(context).load(item.getIcon()).placeholder(R.mipmap.logo_error).error(R.mipmap.logo_error).into(mangaViewHolder.ivItemMangaIcon);
                    }
                }
                mangaViewHolder.itItemStartMangaName.setText(name);
            }
            mangaViewHolder.ivItemMangaIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickDownLoad(item);
                    }
                }
            });
        } else if (holder instanceof FavoriteViewHolder) {
            // Favorite rows fill the second text line with the latest chapter name.
            FavoriteViewHolder mangaViewHolder = (FavoriteViewHolder) holder;
            ResultBean item = (ResultBean) homeDatas.get(position);
            String name = item.getName();
            if (TextUtils.isEmpty(name)) {
                mangaViewHolder.layout.setVisibility(View.INVISIBLE);
            } else {
                mangaViewHolder.layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImage()).placeholder(R.mipmap.logo_error).error(R.mipmap.logo_error).into(mangaViewHolder.ivItemMangaIcon);
                mangaViewHolder.itItemStartMangaName.setText(name);
                mangaViewHolder.itItemStartMangaNewsName.setText(item.getChapter_name());
            }
            // Shows at most two tags: null or empty hides both, one tag shows only the first, and
            // two or more show the first two and ignore the rest.
            if(item.getTags()==null|| item.getTags().length==0){
                mangaViewHolder.item_tag1.setVisibility(View.GONE);
                mangaViewHolder.item_tag2.setVisibility(View.GONE);
            }else if(item.getTags().length==1){
                mangaViewHolder.item_tag1.setVisibility(View.VISIBLE);
                mangaViewHolder.item_tag2.setVisibility(View.GONE);
                mangaViewHolder.item_tag1.setText(item.getTags()[0]);
            }else {
                mangaViewHolder.item_tag1.setVisibility(View.VISIBLE);
                mangaViewHolder.item_tag2.setVisibility(View.VISIBLE);
                mangaViewHolder.item_tag1.setText(item.getTags()[0]);
                mangaViewHolder.item_tag2.setText(item.getTags()[1]);
            }

            mangaViewHolder.ivItemMangaIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickFavorite(item);
                    }
                }
            });
        } else if (holder instanceof IndexViewHolder) {
            // The whole cell layout, not just the icon, takes the click here.
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            UrlBeann item = (UrlBeann) homeDatas.get(position);
            // The index bean's icon is an Android drawable resource id, not a URL.
            indexViewHolder.ivItemStartIndexIcon.setImageResource(item.getIcon());
            indexViewHolder.ivItemStartIndexName.setText(item.getName());
            indexViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickIndex(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0, so an empty list still shows the header.
        return homeDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every later position maps to homeDatas[position - 1]; a bean of any other class falls
        // back to TypeTitle.
        if (position == 0) {
            return TypeTop;
        } else if (homeDatas.get(position - 1) instanceof TitleBean) {
            return TypeTitle;
        } else if (homeDatas.get(position - 1) instanceof DownLoadBean) {
            return TypeManga;
        } else if (homeDatas.get(position - 1) instanceof UrlBeann) {
            return TypeIndex;
        }else if (homeDatas.get(position - 1) instanceof ResultBean) {
            return TypeFavorite;
        }
        return TypeTitle;
    }

    /**
     * Section heading row with an optional "more" button.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvItemStartTitle;
        protected LinearLayout btnitemStartMore;
        protected RelativeLayout layout;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvItemStartTitle = (TextView) itemView.findViewById(R.id.tv_item_start_title);
            btnitemStartMore = (LinearLayout) itemView.findViewById(R.id.btnitem_start_more);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            // Title styling is applied once per holder: 18sp text drawn with fake bold through the
            // view's paint.
            TextPaint tp = tvItemStartTitle.getPaint();
            tvItemStartTitle.setTextSize(18);
            tp.setFakeBoldText(true);
        }
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        protected ImageView ivItemStartIndexIcon;
        protected TextView ivItemStartIndexName;

        private LinearLayout layout;

        public IndexViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ivItemStartIndexIcon = (ImageView) itemView.findViewById(R.id.iv_item_start_index_icon);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_item_index);
            ivItemStartIndexName = (TextView) itemView.findViewById(R.id.iv_item_start_index_name);
        }
    }

    /**
     * Header row; it has no bean, so all of its click handlers are set once here rather than in
     * onBindViewHolder.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout tvLlSearch;
        protected TextView tvStartHowtouse;
        private View btn_similar;
        private View btn_downLoad;
        private View btn_favorite;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvStartHowtouse = (TextView) itemView.findViewById(R.id.tv_start_howtouse);
            btn_similar = itemView.findViewById(R.id.btn_similar);
            btn_downLoad = itemView.findViewById(R.id.btn_downLoad);
            btn_favorite = itemView.findViewById(R.id.btn_favorite);
            tvLlSearch = (LinearLayout) itemView.findViewById(R.id.tv_ll_search);
            tvLlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickSearch();
                    }
                }
            });
            tvStartHowtouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.clickHowToUser();
                    }
                }
            });
            // These three buttons open pages directly with the adapter's context and do not go
            // through the callback.
            btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageControl.getInstance().toFavoritePage(context);
                }
            });
            btn_downLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageControl.getInstance().toDownLoadPage(context);
                }
            });
            btn_similar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageControl.getInstance().toSimilarPage(context);
                }
            });
        }
    }

    /**
     * Cover cell for a DownLoadBean.
     */
    class MangaViewHolder extends RecyclerView.ViewHolder {
        protected TextView itItemStartMangaName;
        protected TextView itItemStartMangaNewsName;
        protected ImageView ivItemMangaIcon;
        private LinearLayout layout;

        public MangaViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ivItemMangaIcon = (ImageView) itemView.findViewById(R.id.iv_item_mangaIcon);
            itItemStartMangaNewsName = (TextView) itemView.findViewById(R.id.it_item_start_manga_newsName);
            itItemStartMangaName = (TextView) itemView.findViewById(R.id.it_item_start_mangaName);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_manga);
            // keep the cover at a 3:4 aspect ratio once the width is known
            ivItemMangaIcon.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout via post so the width has been measured; height is width *
                    // 4 / 3 with integer division, e.g. a width of 300 gives 400 and a width of
                    // 100 gives 133.
                    int itemWidth = ivItemMangaIcon.getWidth();
                    ViewGroup.LayoutParams layoutParams = ivItemMangaIcon.getLayoutParams();
                    layoutParams.height = itemWidth * 4 / 3;
                    ivItemMangaIcon.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Same cover cell as MangaViewHolder plus two tag labels, used for ResultBean rows.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        protected TextView itItemStartMangaName;
        protected TextView itItemStartMangaNewsName;
        protected ImageView ivItemMangaIcon;
        private LinearLayout layout;
        private TextView item_tag1;
        private TextView item_tag2;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            ivItemMangaIcon = (ImageView) itemView.findViewById(R.id.iv_item_mangaIcon);
            itItemStartMangaNewsName = (TextView) itemView.findViewById(R.id.it_item_start_manga_newsName);
            itItemStartMangaName = (TextView) itemView.findViewById(R.id.it_item_start_mangaName);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_manga);
            item_tag1 = (TextView) itemView.findViewById(R.id.item_tag1);
            item_tag2 = (TextView) itemView.findViewById(R.id.item_tag2);
            // keep the cover at a 3:4 aspect ratio once the width is known
            ivItemMangaIcon.post(new Runnable() {
                @Override
                public void run() {
                    // Same post-layout sizing as the manga cell, so both kinds of cell get equal
                    // cover heights for equal widths.
                    int itemWidth = ivItemMangaIcon.getWidth();
                    ViewGroup.LayoutParams layoutParams = ivItemMangaIcon.getLayoutParams();
                    layoutParams.height = itemWidth * 4 / 3;
                    ivItemMangaIcon.setLayoutParams(layoutParams);
                }
            });
        }
    }

}
