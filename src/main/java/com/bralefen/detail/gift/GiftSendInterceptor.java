package com.bralefen.detail.gift;

/**
 * One step in the gift send chain. It receives the chain that carries the request.
 */
public interface GiftSendInterceptor {
    /**
     * Intercept the chain of {@link GiftSendRequest}.
     *
     * @param chain The chain of {@link GiftSendRequest}.
     */
    void intercept(GiftSendRequestChain chain);
}
