/*
 * Each SignInButton_ or LoadingImageView_ constant is an index into the array with the same
 * prefix, so 0 to 2 pick its first to third attribute id.
 */
package app.resources;

public final class StyleableIds {

    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] SignInButton = new int[]{2130968709, 2130968853, 2130969468};
    public static final int[] LoadingImageView = new int[]{2130968818, 2130969130, 2130969131};
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
}
