package com.daltedex.ezalter;

/**
 * Sends the experiment requests to the server.
 */
interface RequestInitiator {

    PrefetchResult prefetch(RequestContext requestContext);

    SyncExpResult syncExp(RequestContext requestContext, SyncExpRequest request);
}
