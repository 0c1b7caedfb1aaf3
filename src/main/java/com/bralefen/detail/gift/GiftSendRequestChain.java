package com.bralefen.detail.gift;

import java.util.List;

/**
 * Holds the interceptors, a current position and the original request. The list is stored as
 * passed, not copied, so later changes to it show through.
 */
public class GiftSendRequestChain {
    /**
     * Current index of the interceptors.
     */
    private int index;
    
    /**
     * List of interceptors.
     */
    private final List<GiftSendInterceptor> interceptors;

    public GiftSendRequest originGiftSendRequest;
    
    /**
     * Create a {@link GiftSendRequestChain} with its index, interceptors and original request.
     *
     * @param index       Start index.
     * @param interceptors List of interceptors.
     * @param originGiftSendRequest Original gift send request.
     */
    public GiftSendRequestChain(int index, List<GiftSendInterceptor> interceptors, GiftSendRequest originGiftSendRequest) {
        this.index = index;
        this.interceptors = interceptors;
        this.originGiftSendRequest = originGiftSendRequest;
    }

}
