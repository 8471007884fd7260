/*
 * Supplies Universal Image Loader DisplayImageOptions presets, one static method per screen and
 * gender. Every preset clears the target view before loading, decodes with EXACTLY scaling into
 * RGB_565 bitmaps, caches on disc and shows the result through SimpleBitmapDisplayer. The presets
 * differ in whether memory caching is on and which drawable appears for an empty URI, on failure
 * or, for map items only, while loading. Each call builds a new options object, and the class
 * holds no state.
 */
package com.galnemex.shareCar.utils;

import android.graphics.Bitmap;

import com.galnemex.shareCar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public final class DisplayOption {

    /**
     * This method and its female counterpart are the only presets that set showStubImage, so the
     * male placeholder shows while loading as well as for an empty URI or a failure.
     */
    public static DisplayImageOptions getMapItemMaleOption() {
        // resetViewBeforeLoading clears a recycled view so it does not briefly show the previous
        // image. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 bitmap
        // takes 20,000 bytes rather than 40,000.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_male_listitem)
                .showStubImage(R.drawable.ic_male_listitem)
                .showImageOnFail(R.drawable.ic_male_listitem)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Mirrors getMapItemMaleOption, with the female list-item drawable in all three fallback
     * slots.
     */
    public static DisplayImageOptions getMapItemFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_female_listitem)
                .showStubImage(R.drawable.ic_female_listitem)
                .showImageOnFail(R.drawable.ic_female_listitem)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Same as the map-item preset but without a stub image, so during loading the view stays blank
     * after the reset.
     */
    public static DisplayImageOptions getListItemMaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_male_listitem)
                .showImageOnFail(R.drawable.ic_male_listitem)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Female counterpart of getListItemMaleOption: no stub image, with female fallbacks for an
     * empty URI and for failure.
     */
    public static DisplayImageOptions getListItemFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_female_listitem)
                .showImageOnFail(R.drawable.ic_female_listitem)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Memory-cached, with the 134-sized male profile drawable as the fallback for an empty URI or
     * a failure.
     */
    public static DisplayImageOptions getProfileMaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_male_134)
                .showImageOnFail(R.drawable.ic_profile_male_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Female counterpart of getProfileMaleOption, using the 134-sized female profile drawable.
     */
    public static DisplayImageOptions getProfileFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_female_134)
                .showImageOnFail(R.drawable.ic_profile_female_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Settings are identical to getProfileMaleOption.
     */
    public static DisplayImageOptions getDetailMaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_male_134)
                .showImageOnFail(R.drawable.ic_profile_male_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Settings are identical to getProfileFemaleOption.
     */
    public static DisplayImageOptions getDetailFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_female_134)
                .showImageOnFail(R.drawable.ic_profile_female_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Settings are identical to getProfileMaleOption and getDetailMaleOption.
     */
    public static DisplayImageOptions getLoginAvatarMaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_male_134)
                .showImageOnFail(R.drawable.ic_profile_male_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Settings are identical to getProfileFemaleOption and getDetailFemaleOption.
     */
    public static DisplayImageOptions getLoginAvatarFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_female_134)
                .showImageOnFail(R.drawable.ic_profile_female_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    // 不缓存到内存中
    public static DisplayImageOptions getDisplayFullAvatarMaleOption() {
        // Disc caching stays on, so a repeat load can read from disk instead of fetching the URI
        // again; otherwise this matches getProfileMaleOption.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_male_134)
                .showImageOnFail(R.drawable.ic_profile_male_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    // 不缓存到内存中
    public static DisplayImageOptions getDisplayFullAvatarFemaleOption() {
        // Same as getDisplayFullAvatarMaleOption apart from the female fallback drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_female_134)
                .showImageOnFail(R.drawable.ic_profile_female_134)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Not memory-cached, and uses the gender-neutral fail drawable for both an empty URI and a
     * failure.
     */
    public static DisplayImageOptions getDisplayFullDetailAvatarOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.fail)
                .showImageOnFail(R.drawable.fail)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Settings are identical to getFullBackGroundOption.
     */
    public static DisplayImageOptions getDisplayFullBackgroundOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_detail_top)
                .showImageOnFail(R.drawable.bg_detail_top)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * No empty-URI or failure image is set, so after the reset the view stays blank if the URI is
     * empty or the load fails.
     */
    public static DisplayImageOptions getCarThumbOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();

        return options;
    }

    /**
     * Only the failure image is set; an empty URI leaves the view blank, and nothing is held in
     * memory cache.
     */
    public static DisplayImageOptions getFullCarOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.fail)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Not memory-cached, with the detail header drawable as the fallback for an empty URI and for
     * a failure.
     */
    public static DisplayImageOptions getFullBackGroundOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.bg_detail_top)
                .showImageOnFail(R.drawable.bg_detail_top)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Memory-cached, with the 100-sized male profile drawable as the fallback for an empty URI and
     * for a failure.
     */
    public static DisplayImageOptions getAvatarMaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_male_100)
                .showImageOnFail(R.drawable.ic_profile_male_100)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

    /**
     * Female counterpart of getAvatarMaleOption, using the 100-sized female profile drawable.
     */
    public static DisplayImageOptions getAvatarFemaleOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ic_profile_female_100)
                .showImageOnFail(R.drawable.ic_profile_female_100)
                .displayer(new SimpleBitmapDisplayer()).build();
        return options;
    }

}
