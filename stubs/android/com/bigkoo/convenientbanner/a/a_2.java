/*
 * Stand-in for the ConvenientBanner library's holder creator (a.a_2), written from this app's calls.
 */
package com.bigkoo.convenientbanner.a;

/**
 * Makes a new holder for each banner page.
 */
public interface a_2<Holder> {

    Holder createHolder();
}
