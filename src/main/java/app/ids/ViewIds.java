/*
 * Exposes three resource view ids as plain int constants under generic names for use elsewhere.
 */
package app.ids;

/**
 * View id constants.
 */
public final class ViewIds {
    public static final int firstViewId = ae.soldavik.quraan.R.id.viewPager;
    public static final int secondViewId =
            ae.soldavik.quraan.R.id.detailNavContainer;
    public static final int thirdViewId =
            ae.soldavik.quraan.R.id.detailContainer;
}
