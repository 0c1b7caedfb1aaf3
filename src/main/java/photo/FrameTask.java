/*
 * Runnable that carries a renderer, a key and a frame size and, when run, passes them to
 * BaseGLRenderer.runTask. The only constructor sets kind to 1, so run takes the default branch.
 */
package photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.faceunity.core.media.photo.PhotoRecordHelper;
import com.bribenor.BaseGLRenderer;

import java.nio.ByteBuffer;
import java.util.Objects;

// 種別ごとに処理を切り替えるタスククラス
public final class FrameTask implements Runnable {
    /**
     * Chooses which branch run takes.
     */
    public final int kind;
    public final Object owner;
    /**
     * Passed on unchanged to runTask; it is typed Object because run casts it according to kind.
     */
    public final Object buffer;
    public final int width;
    public final int height;

    public FrameTask(BaseGLRenderer owner, Object nativeKey, int width, int height) {
        this.kind = 1;
        this.owner = owner;
        this.buffer = nativeKey;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // Casts owner back to the BaseGLRenderer the constructor stored; buffer, width and
                // height go through unchanged.
                BaseGLRenderer.runTask((BaseGLRenderer) owner, buffer, width, height);
                break;
            }

            case 0: {
                // ByteBufferからBitmapを生成して上下反転する
                PhotoRecordHelper helper = (PhotoRecordHelper) owner;
                ByteBuffer byteBuffer = (ByteBuffer) buffer;
                Objects.requireNonNull(helper);

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(byteBuffer);

                Matrix flipMatrix = new Matrix();
                flipMatrix.preScale(1f, -1f); // Y軸のみ反転

                Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flipMatrix, false
                );

                // 元Bitmapは不要なので解放
                bitmap.recycle();

                // この処理は最後に必ず NullPointerException を送出する
                throw new NullPointerException();
            }
        }
    }
}
