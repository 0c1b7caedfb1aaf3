/*
 * Passes each response it receives to the static ErrorTransform.a, together with the transform
 * stored at construction.
 */
package app.error;

import com.netease.yunxin.android.lib.network.common.BaseResponse;
import com.netease.yunxin.android.lib.network.common.transform.ErrorTransform;

import io.reactivex.functions.Consumer;

public final class ErrorResponseConsumer implements Consumer<BaseResponse> {

    public final int variant;
    public final ErrorTransform transform;

    public ErrorResponseConsumer(ErrorTransform transform, int variant) {
        this.variant = variant;
        this.transform = transform;
    }

    @Override
    public void accept(BaseResponse baseResponse) {
        // The switch has only a default branch, so every variant value takes the same path.
        switch (variant) {
            default:
                ErrorTransform.a(transform, baseResponse);
                return;
        }
    }
}
