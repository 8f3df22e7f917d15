/*
 * Stand-in for the ConvenientBanner library's holder creator (holder.CBViewHolderCreator), written
 * from this app's calls.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
