/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: the factory
 * ConvenientBanner.setPages asks for one holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
