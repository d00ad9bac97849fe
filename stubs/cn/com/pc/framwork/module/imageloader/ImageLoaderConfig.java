// Stand-in for the maker's image-loading class cn.com.pc.framwork.module.imageloader.ImageLoaderConfig, written from its callers.
package cn.com.pc.framwork.module.imageloader;

import android.graphics.Bitmap;

/** How ImageLoader shows one image: placeholders, size, shape and cache use. */
public class ImageLoaderConfig {

    public enum LoadPriority {
        HIGH
    }

    /** NO_CACHE: don't read the memory cache; NO_STORE: don't keep the image in it. */
    public enum MemoryPolicy {
        NO_CACHE, NO_STORE
    }

    /** NO_CACHE: neither read nor write the disk cache. */
    public enum NetworkPolicy {
        NO_CACHE
    }

    LoadPriority loadPriority;
    boolean noFade;
    Bitmap.Config bitmapConfig;
    NetworkPolicy[] networkPolicies = new NetworkPolicy[0];
    MemoryPolicy[] memoryPolicies = new MemoryPolicy[0];
    ImageTargetSize imageSize;
    int fixType;
    RoundedTransformationBuilder rounded;
    int defResId;
    int failResId;

    public void setDefResId(int defResId) {
        this.defResId = defResId;
    }

    public void setRoundedTransformationBuilder(RoundedTransformationBuilder rounded) {
        this.rounded = rounded;
    }

    public static class Builder {
        private final ImageLoaderConfig config = new ImageLoaderConfig();

        public Builder setLoadPriority(LoadPriority priority) {
            config.loadPriority = priority;
            return this;
        }

        public Builder setNoFade(boolean noFade) {
            config.noFade = noFade;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            config.bitmapConfig = bitmapConfig;
            return this;
        }

        public Builder setNetworkPolicies(NetworkPolicy... policies) {
            config.networkPolicies = policies == null ? new NetworkPolicy[0] : policies;
            return this;
        }

        public Builder setMemoryPolicies(MemoryPolicy... policies) {
            config.memoryPolicies = policies == null ? new MemoryPolicy[0] : policies;
            return this;
        }

        public Builder setImageSize(ImageTargetSize size) {
            config.imageSize = size;
            return this;
        }

        /** 1 fits the image inside the view, 2 crops it to fill the view; 0 leaves the view's own scaling. */
        public Builder setFixType(int fixType) {
            config.fixType = fixType;
            return this;
        }

        public Builder setRoundedTransformationBuilder(RoundedTransformationBuilder rounded) {
            config.rounded = rounded;
            return this;
        }

        public Builder setImageDefault(int resId) {
            config.defResId = resId;
            return this;
        }

        public Builder setImageOnFail(int resId) {
            config.failResId = resId;
            return this;
        }

        public ImageLoaderConfig build() {
            return config;
        }
    }
}
