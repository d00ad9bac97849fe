// Stand-in for the maker's image-loading class cn.com.pc.framwork.module.imageloader.ImageTargetSize, written from its callers.
package cn.com.pc.framwork.module.imageloader;

/** The size in pixels an image is decoded to. */
public class ImageTargetSize {

    final int width;
    final int height;

    public ImageTargetSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
