/*
 * Shows a fixed four-step usage guide as a list. onCreate sets the layout, reads the "isfirst"
 * intent extra and calls initList, which builds BannerItem rows and hands them to Adapter_List.
 * The adapter binds each row to a recycled item_study view through its ViewHolder, hiding the
 * message line when a step has none and loading the icon with Glide. initView separately
 * configures an auto-playing Banner whose page changes copy the matching imageTitle entry into
 * titleView, so imagePath and imageTitle must be filled before it is called.
 */
package com.web.webproject.UI;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.manga.mangaproject.R;
import com.web.webproject.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity {


    /**
     * Image sources for the Banner in initView, typed as Object so Glide can load any source it
     * accepts; each page index is also used to read imageTitle.
     */
    private List<Object> imagePath;
    private List<String> imageTitle;

    private ListView listView;

    /**
     * Comes from the "isfirst" intent extra and defaults to false when the extra is absent.
     */
    boolean isfirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the findViewById call below, or listView would come
        // back null.
        setContentLayout(R.layout.activity_study);
        isfirst = getIntent().getBooleanExtra("isfirst", false);
        setDefaultTitle("How To Use");

        listView = findViewById(R.id.listview);
        initList();

        // Only a launch carrying isfirst=true also calls ControlHelper.showAboutMe, after the list
        // has already been filled.
        if (isfirst) {
            new ControlHelper(this).showAboutMe(this);
        }

    }


    /**
     * Rows appear in the order they are added, because Adapter_List maps each position straight to
     * a list index. Only step 2 passes a message, so it is the only row whose message view is
     * shown.
     */
    private void initList() {

        // 创建列表数据
        List<BannerItem> bannerItems = new ArrayList<>();
        bannerItems.add(new BannerItem("1.Enter the manga name you want to read/add to favorite/download, and choose a source.", R.mipmap.steap1));
        bannerItems.add(new BannerItem("2.Read the manga online, mark your favorite manga or download as you like. ", R.mipmap.step2, "Press “download” button to download the manga;\nPress “favorite” button to bookmark your favorite manga;"));
        bannerItems.add(new BannerItem("3.Your favorite manga and downloads will be displayed on the home page.", R.mipmap.step_3));
        bannerItems.add(new BannerItem("4.In the“discover similar manga”part, enter a manga name and you can discover numerous similar manga recommended by millions of other readers.", R.mipmap.step4));

        // 设置适配器
        Adapter_List itemAdapter = new Adapter_List();
        // dataList is set before setAdapter so that the first getCount already sees four rows.
        itemAdapter.dataList = bannerItems;
        listView.setAdapter(itemAdapter);

    }

    //定义Banner条目需要的数据
    class BannerItem {
        /**
         * One guide row: the title text, an icon handed straight to Glide (here mipmap resource
         * ids), and an optional message that stays null when the two-argument constructor is used.
         */
        String title;
        Object icon;
        String message;

        public BannerItem(String title, Object icon) {
            this.title = title;
            this.icon = icon;
        }

        public BannerItem(String title, Object icon, String message) {
            this.title = title;
            this.icon = icon;
            this.message = message;
        }

        public String getTitle() {
            return title;
        }


        public Object getIcon() {
            return icon;
        }


        public String getMessage() {
            return message;
        }
    }

    /**
     * 解决顶部文本 跟随页面switch
     */
    public void initView() {
        titleView = findViewById(android.support.coreui.R.id.title);
        MyImageLoader loader = new MyImageLoader();
        Banner banner = findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(loader);
        banner.setBannerTitles(imageTitle);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes imageTitle directly, so imageTitle needs an entry for every
                // image in imagePath or get throws IndexOutOfBoundsException.
                titleView.setText(imageTitle.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        // Images are handed over last, after the loader and titles are set, and start() is chained
        // on that call.
        banner.setImages(imagePath).start();
    }

    /**
     * Banner image loader: createImageView supplies a plain ImageView for each page, and
     * displayImage casts that view back and has Glide load path into it, scoped to this activity.
     */
    class MyImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            Glide.with(CourseActivity.this).load(path).into((ImageView) imageView);
        }

        @Override
        public View createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }

    class Adapter_List extends BaseAdapter {
        List<BannerItem> dataList;

        @Override
        public int getCount() {
            // A null dataList counts as zero rows instead of throwing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only when its tag holds a ViewHolder. Otherwise item_study
            // is inflated without a parent and a new holder is cached in the tag, so the child
            // lookups run once per row view.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Positions past the end of the list return the row unbound.
            if (dataList != null && dataList.size() > position) {
                BannerItem bean = dataList.get(position);
                holder.itemTitle.setText(bean.getTitle());
                // The VISIBLE branch is needed because rows are recycled: a row first bound for
                // step 1 (message GONE) and reused for step 2 must have its message view turned
                // back on.
                if (TextUtils.isEmpty(bean.getMessage())) {
                    holder.itemMessage.setVisibility(View.GONE);
                } else {
                    holder.itemMessage.setVisibility(View.VISIBLE);
                    holder.itemMessage.setText(bean.getMessage());
                }
                Glide.with(CourseActivity.this).load(bean.getIcon()).into(holder.itemImage);
            }
            return convertView;
        }

        class ViewHolder {
            protected TextView itemTitle;
            protected TextView itemMessage;
            protected ImageView itemImage;

            ViewHolder(View view) {
                initView(view);
            }


            private void initView(View view) {
                itemTitle = view.findViewById(R.id.item_title);
                itemMessage = view.findViewById(R.id.item_message);
                itemImage = view.findViewById(R.id.item_image);
            }
        }
    }

    /**
     * Heading view shared by initView and its page listener; it is assigned only inside initView.
     */
    TextView titleView;
}
