/*
 * Tracks device rotation snapped to 0, 90, 180 or 270 degrees and reports it relative to the
 * activity's orientation. It also rewrites face-detection results to match the camera and
 * rotation. onOrientationChanged buckets raw sensor angles, stores the bucket in mOrientation and
 * notifies an IOrientationListener when it changes; getOrientation and setActivityOrientation use
 * the same relative formula. The two static faceOrientation methods are separate helpers. They
 * modify the passed PointF array in place, and faceOrientation1 also modifies the QhFaceInfo.
 */
package com.bralefen.live.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import com.qihoo.faceapi.util.QhFaceInfo;

public class CameraOrientationManager extends OrientationEventListener {
    private IOrientationListener mListener;
    /**
     * Last snapped device angle in degrees, one of 0, 90, 180 or 270.
     */
    private int mOrientation = 0;
    private int activityOrientation = 0;    //设置当前Activity的Orientation

    public CameraOrientationManager(Context context) {
        super(context);
    }

    public int getOrientation() {
        // Adding 360 before % keeps the result in 0..359 when activityOrientation exceeds
        // mOrientation, e.g. (90 - 270 + 360) % 360 = 180.
        return (mOrientation - activityOrientation + 360) % 360;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == -1) {
            //方向未知
            return;
        }
        int newOrientation = 0;
        // Only a 20-degree window around each quarter counts. 355 or 5 gives 0 and 95 gives 90,
        // while 45 or 130 falls through to the return, so angles between quarters keep the
        // previous value.
        if (orientation > 350 || orientation < 10) {
            //只监测四个方向
            newOrientation = 0;
        } else if (orientation > 80 && orientation < 100) {
            newOrientation = 90;
        } else if (orientation > 170 && orientation < 190) {
            newOrientation = 180;
        } else if (orientation > 260 && orientation < 280) {
            newOrientation = 270;
        } else {
            return;
        }

        // Listeners hear only real changes; a repeat of the same bucket sends nothing.
        if (mOrientation != newOrientation && mListener != null) {
            mOrientation = newOrientation;
            mListener.onOrientationChanged((newOrientation - activityOrientation + 360) % 360);
        }

    }

    public void setActivityOrientation(Activity activity) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        activity.getWindowManager().getDefaultDisplay().getRotation();
        // With activityOrientation at 0 the reported value equals mOrientation, and the listener
        // is re-notified with it right away.
        activityOrientation = 0;
        if (null != mListener) {
            mListener.onOrientationChanged((mOrientation - activityOrientation + 360) % 360);
        }
    }

    /**
     * Mirrors x for the front camera only, by subtracting it from the frame extent divided by
     * scale: width when isChange is true, otherwise height. Integer division applies, e.g. width
     * 1280 and scale 2 give 640, so x 100 becomes 540. Back-camera points are left unchanged.
     */
    public static void faceOrientation(int cameraFacingInfo, int rotationOrientation, QhFaceInfo faceInfo, PointF[] points,
                                       boolean isChange, int width, int height, int scale) {
        if (cameraFacingInfo == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (isChange) {
                //只需要对X值进行处理
                for (PointF point : points) {
                    point.x = width / scale - point.x;
                }
            } else {
                //只需要对X值进行处理
                for (PointF point : points) {
                    point.x = height / scale - point.x;
                }
            }
        }
    }

    /**
     * Maps face landmarks into the frame orientation given by rotationOrientation, separately for
     * each camera facing. isChange picks whether previewCameraWidth or previewCameraHeight serves
     * as the horizontal extent. Each 90, 180 or 270 case also shifts faceInfo.attrs_3D[2] by the
     * same quarter or half turn in radians, with the sign depending on facing. Any other rotation
     * value changes nothing. Extents are divided by videoScale with integer division before
     * subtracting.
     */
    public static void faceOrientation1(int cameraFacingInfo, int rotationOrientation, QhFaceInfo faceInfo, PointF[] points, boolean isChange,
                                        int previewCameraWidth, int previewCameraHeight, int videoScale) {
        if (cameraFacingInfo == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //前置摄像头
            if (isChange) {
                switch (rotationOrientation) {
                    case 0:
                        for (PointF point : points) {
                            // Front camera at 0 is a pure horizontal mirror, e.g. width 720, scale
                            // 1 and x 100 give 620.
                            point.x = previewCameraWidth / videoScale - point.x;
                        }
                        break;
                    case 90:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI / 2);
                        for (PointF point : points) {
                            // Front camera at 90 swaps x and y with no mirror.
                            float tempx = point.x;
                            point.x = point.y;
                            point.y = tempx;
                        }
                        break;
                    case 180:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI);
                        for (PointF point : points) {
                            point.y = (previewCameraHeight) / videoScale - point.y;
                        }
                        break;
                    case 270:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] - Math.PI / 2);
                        for (PointF point : points) {
                            // Front camera at 270 swaps the axes and mirrors both, e.g. width 720,
                            // height 1280, scale 1 turn point (100, 200) into (520, 1180).
                            float tempx = point.x;
                            point.x = previewCameraWidth / videoScale - point.y;
                            point.y = (previewCameraHeight / videoScale) - tempx;
                        }
                        break;
                }
            } else {
                // Same transforms as the isChange branch, with width and height exchanged.
                switch (rotationOrientation) {
                    case 0:
                        for (PointF point : points) {
                            point.x = previewCameraHeight / videoScale - point.x;
                        }
                        break;
                    case 90:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI / 2);
                        for (PointF point : points) {
                            float tempx = point.x;
                            point.x = point.y;
                            point.y = tempx;
                        }
                        break;
                    case 180:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI);
                        for (PointF point : points) {
                            point.y = previewCameraWidth / videoScale - point.y;
                        }
                        break;
                    case 270:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] - Math.PI / 2);
                        for (PointF point : points) {
                            float tempx = point.x;
                            point.x = previewCameraHeight / videoScale - point.y;
                            point.y = previewCameraWidth / videoScale - tempx;
                        }

                        break;
                }
            }
        } else {
            if (isChange) {
                switch (rotationOrientation) {
                    case 0:
                        for (PointF point : points) {
                            point.x = point.x;
                        }
                        break;
                    case 90:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] - Math.PI / 2);
                        for (PointF point : points) {
                            // Back camera at 90 turns (x, y) into (width/scale - y, x), e.g. width
                            // 720, scale 1 and (100, 200) give (520, 100).
                            float tempx = point.x;
                            point.x = previewCameraWidth / videoScale - point.y;
                            point.y = tempx;
                        }

                        break;
                    case 180:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI);
                        for (PointF point : points) {
                            // Back camera at 180 mirrors both axes, matching the plus pi shift of
                            // the angle.
                            point.x = previewCameraWidth / videoScale - point.x;
                            point.y = previewCameraHeight / videoScale - point.y;
                        }

                        break;
                    case 270:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI / 2);
                        for (PointF point : points) {
                            // Back camera at 270 turns (x, y) into (y, height/scale - x), the
                            // opposite quarter turn to the 90 case.
                            float tempx = point.x;
                            point.x = point.y;
                            point.y = previewCameraHeight / videoScale - tempx;
                        }

                        break;
                }
            } else {
                // As in the isChange branch above, with previewCameraWidth and previewCameraHeight
                // trading places.
                switch (rotationOrientation) {
                    case 0:
                        for (PointF point : points) {
                            point.x = point.x;
                        }
                        break;
                    case 90:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] - Math.PI / 2);
                        for (PointF point : points) {
                            float tempx = point.x;
                            point.x = previewCameraHeight / videoScale - point.y;
                            point.y = tempx;
                        }
                        break;
                    case 180:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI);
                        for (PointF point : points) {
                            point.x = previewCameraHeight / videoScale - point.x;
                            point.y = previewCameraWidth / videoScale - point.y;
                        }

                        break;
                    case 270:
                        faceInfo.attrs_3D[2] = (float) (faceInfo.attrs_3D[2] + Math.PI / 2);
                        for (PointF point : points) {
                            float tempx = point.x;
                            point.x = point.y;
                            point.y = previewCameraWidth / videoScale - tempx;
                        }

                        break;
                }
            }
        }
    }

    /**
     * Only one listener is kept, and passing null stops notifications.
     */
    public void setOrientationListener(IOrientationListener listener) {
        mListener = listener;
    }

    public interface IOrientationListener {

        void onOrientationChanged(int orientation);
    }

}
