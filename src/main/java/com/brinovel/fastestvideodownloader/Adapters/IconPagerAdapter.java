package com.brinovel.fastestvideodownloader.Adapters;

/**
 * Lets a pager supply an icon resource for each page index.
 */
public interface IconPagerAdapter
{
	int getIconResId(int index);
    
    /**
     * Get the number of pages.
     *
     * @return The number of pages.
     */
    int getCount();
}
