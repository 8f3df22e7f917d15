/*
 * Stand-in for the ConvenientBanner library's item click listener (listener.OnItemClickListener),
 * written from this app's calls.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
