/*
 * Picks an image URL from a content item's image list and loads it into an ImageView with Glide,
 * and it also remembers which URLs have been zoomed. The resolution from StaticDataSource chooses
 * among images of a requested type. The loadImage and loadImageCropped overloads take either that
 * list or a ready URL. As a singleton, the zoom set is shared by all callers within the injection
 * scope.
 */
package com.renrovo.ott.solution.android.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.models.content.Image;

import java.util.LinkedHashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageUtils {

    private StaticDataSource mStaticDataSource;
    /**
     * Insertion-ordered set of URLs reported through addUrlToAlreadyZoomed; nothing in this class
     * removes entries.
     */
    private LinkedHashSet<String> mZoomImageUrls;

    @Inject
    public ImageUtils(StaticDataSource staticDataSource) {
        this.mZoomImageUrls = new LinkedHashSet<>();
        this.mStaticDataSource = staticDataSource;
    }

    /**
     * Returns its argument unchanged; every lookup result passes through it.
     */
    private String getFakeImg(String imageUrlOrigin) {
        return imageUrlOrigin;
    }

    /**
     * Scans the whole list, so when several images match both the type (case-insensitively) and
     * the current resolution, the last one wins. Returns "" when nothing matches or the list is
     * null or empty. E.g. with resolution "hd", two "poster" images whose platforms contain "hd"
     * yield the second one's href.
     */
    public String getImageUrlFromImageListByResolutionAndType(List<Image> images, String type) {
        String imagesUrl = "";
        String resolution = mStaticDataSource.getResolution();
        if (images != null && images.size() > 0) {
            for(Image image : images) {
                if (image.type.equalsIgnoreCase(type)) {
                    if (image.platforms.contains(resolution)) {
                        imagesUrl = image.href;
                    }
                }
            }
        }
        return getFakeImg(imagesUrl);
    }

    public void loadImage(ImageView imageView, List<Image> images, String type) {
        String imageUrl = getImageUrlFromImageListByResolutionAndType(images, type);
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .crossFade()
                .into(imageView);
    }

    public void loadImageCropped(ImageView imageView, List<Image> images, String type) {
        String imageUrl = getImageUrlFromImageListByResolutionAndType(images, type);
        loadImageCropped(imageView, imageUrl);
    }

    public void loadImageCropped(ImageView imageView, String imageUrl){
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    public void loadImage(ImageView imageView, List<Image> images, String type, RequestListener requestListener) {
        String imageUrl = getImageUrlFromImageListByResolutionAndType(images, type);
        loadImage(imageView, imageUrl, requestListener);
    }

    public void loadImage(ImageView imageView, String imageUrl, RequestListener listener){

        // The requested URL is recorded as the tag of the ImageView's parent, if it has one,
        // before the load starts.
        View vParent = (View) imageView.getParent();
        if (vParent != null){
            vParent.setTag(imageUrl);
        }

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .crossFade()
                .listener(listener)
                .into(imageView);
    }

    /**
     * Exact string match against URLs added earlier; entries persist for the lifetime of this
     * object.
     */
    public boolean isAreadyZoomed(String imageUrl) {
        boolean returnValue = false;
        if(mZoomImageUrls.contains(imageUrl)) {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * A URL that is already present is ignored, and the original insertion order is kept.
     */
    public void addUrlToAlreadyZoomed(String imageUrl) {
        mZoomImageUrls.add(imageUrl);
    }
}
