/*
 * Describes one chapter: its url and name, the manga it belongs to, where its pages are saved and
 * their image list, plus a download state. DirectoryControler stores it as one row per chapter
 * url, and Helper_Manga sets path, state and images when it queues the chapter. The image list is
 * kept in one text column as JSON.
 */
package com.web.webproject.Bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

// A chapter of a manga; stored once downloaded. state: 0 idle, 1 selected/queued, 2 downloading, 5 paused.
@Entity
public class DirectoryBean {
    @Id
    private Long id;
    /**
     * Identifies the chapter; DirectoryControler matches stored rows by it.
     */
    private String url;
    private String name;
    private String manganame;
    /**
     * DirectoryControler.getByMangaUrl finds a manga's stored chapters by this value.
     */
    private String mangaurl;
    private String mangaIcon;
    /**
     * Relative to the download base directory, as the manga folder name followed by the chapter
     * name; empty means not saved, which Helper_Manga requires before it queues a chapter.
     */
    private String path;
    /**
     * May be null when set through the full constructor, so readers check for null before
     * comparing.
     */
    private Integer state = 0;
    /**
     * greenDAO stores this list through ImageListConverter as a JSON string column.
     */
    @Convert(converter = ImageListConverter.class, columnType = String.class)
    private List<ImageBean> imageList;

    public DirectoryBean(Long id, String url, String name, String manganame, String mangaurl, String mangaIcon,
                         String path, Integer state, List<ImageBean> imageList) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.manganame = manganame;
        this.mangaurl = mangaurl;
        this.mangaIcon = mangaIcon;
        this.path = path;
        this.state = state;
        this.imageList = imageList;
    }

    public DirectoryBean() {
    }

    /**
     * Both directions map null to null; a list becomes Gson JSON text and back, with the TypeToken
     * keeping the element type ImageBean.
     */
    public static class ImageListConverter implements PropertyConverter<List<ImageBean>, String> {
        @Override
        public List<ImageBean> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : new Gson().<List<ImageBean>>fromJson(databaseValue,
                    new TypeToken<List<ImageBean>>() {
                    }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<ImageBean> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getManganame() { return manganame; }
    public void setManganame(String manganame) { this.manganame = manganame; }
    public String getMangaurl() { return mangaurl; }
    public void setMangaurl(String mangaurl) { this.mangaurl = mangaurl; }
    public String getMangaIcon() { return mangaIcon; }
    public void setMangaIcon(String mangaIcon) { this.mangaIcon = mangaIcon; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Integer getState() { return state; }
    public void setState(Integer state) { this.state = state; }
    public List<ImageBean> getImageList() { return imageList; }
    public void setImageList(List<ImageBean> imageList) { this.imageList = imageList; }

    /**
     * Short text for logs, not JSON.
     */
    @Override
    public String toString() { return name + " " + url + " state " + state + " " + path; }
}
