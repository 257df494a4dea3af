// Stand-in for ConvenientBanner's CBViewHolderCreator (that library is served by no registry): makes one holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
