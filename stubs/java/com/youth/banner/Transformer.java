// Stand-in for com.youth.banner:banner 1.4 (not served): the page animations a banner can be given;
// only the one the project uses.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
