package com.daltedex.feedsad.item;

import com.daltedex.feedsnews.item.FeedsItem;

/**
 * An ad among the news entries.
 */
public class AdItem extends FeedsItem {
}
