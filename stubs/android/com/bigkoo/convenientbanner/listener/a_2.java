/*
 * Stand-in for the ConvenientBanner library's item click listener (listener.a_2), written from
 * this app's calls.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Told which banner page was tapped.
 */
public interface a_2 {

    void onItemClick(int position);
}
