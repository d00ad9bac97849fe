/*
 * Describes one folder of images. parserBean builds it from a directory path: the folder name is
 * the last path segment, and the photos are the folder's .png, .jpg and .jpeg files sorted newest
 * first. The first photo and the photo count are filled in from that list. The bean implements
 * Parcelable so it can be passed between components.
 */
package com.vallavio.babybook.personal.myinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallavio.babybook.common.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumBean implements Parcelable {
    public String dirName;
    public String dirPath;
    public String firstPic;
    public int num;
    /**
     * Holds file path strings in newest-first order; it is null when the path is not an existing
     * directory.
     */
    public ArrayList photos;

    private AlbumBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so the two methods must be
     * changed together.
     */
    private AlbumBean(Parcel in) {
        dirName = in.readString();
        dirPath = in.readString();
        firstPic = in.readString();
        num = in.readInt();
        photos = in.readArrayList(new ClassLoader() {
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dirName);
        dest.writeString(dirPath);
        dest.writeString(firstPic);
        dest.writeInt(num);
        dest.writeList(photos);
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    /**
     * Matches on the lower-cased name, so "IMG.JPG" is accepted.
     */
    private final FileFilter filefiter = new FileFilter() {
        public boolean accept(File pathname) {
            String name = pathname.getName();
            name = name.toLowerCase();
            if (name.endsWith(".png")
                    || name.endsWith(".jpg")
                    || name.endsWith(".jpeg")) {
                return true;
            }
            return false;
        }
    };

    /**
     * Returns null for an empty path or a missing or non-directory path; otherwise it returns a
     * list, which may be empty.
     */
    private List<String> getPhotos(String dir) {
        if (StringUtils.isEmpty(dir)) {
            return null;
        }
        List<String> photos = new ArrayList<String>();
        List<File> fileList = new ArrayList<>();

        File dirFile = new File(dir);

        //如果不存在或者不文件夹，则返回null
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return null;
        }

        //遍历所有的jpg，png，jpeg,并放入集合
        File[] files = dirFile.listFiles(filefiter);
        if (files != null) {
            for (File file : files) {
                if (file != null && file.isFile()) {
                    fileList.add(file);
                }
            }
        }

        //将集合内的图片按修改时间降序排序
        Collections.sort(fileList, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Newest first; Long.compare avoids the overflow that subtracting two timestamps
                // could cause.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });

        //新建末尾集合装入所有图片path
        for (File file : fileList) {
            photos.add(file.getPath());
        }
        return photos;
    }

    public static AlbumBean parserBean(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return null;
        }
        AlbumBean bean = new AlbumBean();
        bean.dirPath = dirPath;
        //获取最靠后的文件下的name
        bean.dirName = dirPath.substring(dirPath.lastIndexOf("/") + 1);
        bean.photos = (ArrayList) bean.getPhotos(dirPath);
        // An empty folder keeps firstPic null and num 0, but the bean is still returned.
        if (bean.photos != null && bean.photos.size() > 0) {
            bean.firstPic = (String) bean.photos.get(0);
            bean.num = bean.photos.size();
        }
        return bean;
    }

    @Override
    public String toString() {
        return "AlbumBean{" +
                "dirName='" + dirName + '\'' +
                ", dirPath='" + dirPath + '\'' +
                ", firstPic='" + firstPic + '\'' +
                ", num=" + num +
                ", photos=" + photos +
                '}';
    }
}
