/*
 * Drives a vendor audio kit's karaoke feature purely through reflection, so a missing library only
 * makes initialize log a failure. The constructor calls initialize, which builds the kit with a
 * dynamic-proxy callback, initializes it and creates the feature object from the first FeatureType
 * constant. Readiness is not set there: mInited becomes true only when the callback reports result
 * 1000, and until then every other operation returns early with false or -7. enableHardwareEarBack
 * checks support before enabling and then caches the latency; destroy clears mInited before it
 * tears down the feature and then the kit.
 */
package io.agora.rtc2.internal;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import io.agora.base.internal.ContextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HuaweiHardwareEarBack
    implements IHardwareEarBack {
  private static final String TAG = "HuaweiHardwareEarBack";

  private Context mContext;
  /**
   * Reflected classes are looked up in order by initialize; if one lookup fails, the classes after
   * it stay null.
   */
  private Class mHwAudioKaraokeFeatureKitClass;
  private Class mHwAudioKitClass;
  private Class mIAudioKitCallbackClass;
  private Class mFeatureTypeClass;
  private Class mParameNameClass;

  private Object mHwAudioKit = null;
  private Object mHwAudioKaraokeFeatureKit = null;

  /**
   * A single handler serves as the kit callback, and its onResult handling is what sets mInited on
   * this instance.
   */
  private AudioKitCallbackImpl mAudioKitCallbackImpl = new AudioKitCallbackImpl();

  /**
   * Set only by the callback on result 1000 and cleared by destroy; every public operation checks
   * it first.
   */
  private boolean mInited = false;
  private boolean mEarBackEnabled = false;
  /**
   * Latency read from the kit the last time enabling succeeded; disabling leaves it unchanged.
   */
  private int mLatency = 0;

  public HuaweiHardwareEarBack() {
    Logging.i(TAG, ">>ctor");
    // If there is no application context, initialize logs and leaves every reflected field unset.
    mContext = ContextUtils.getApplicationContext();
    initialize();
  }

  @Override
  public void initialize() {
    Logging.i(TAG, ">>initialize");
    if (mContext == null) {
      Logging.e(TAG, "mContext is null!");
      return;
    }
    try {
      mHwAudioKaraokeFeatureKitClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit");
      mHwAudioKitClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKit");
      mIAudioKitCallbackClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback");
      mFeatureTypeClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKit$FeatureType");
      mParameNameClass = Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit$ParameName");

      // The proxy implements the kit's callback interface and routes every call to
      // mAudioKitCallbackImpl.
      Object callback = java.lang.reflect.Proxy.newProxyInstance(
          mIAudioKitCallbackClass.getClassLoader(), new Class[]{mIAudioKitCallbackClass},
          mAudioKitCallbackImpl);

      Class[] classes = new Class[]{Context.class, mIAudioKitCallbackClass};
      mHwAudioKit = mHwAudioKitClass.getConstructor(classes).newInstance(mContext, callback);
      Method method = mHwAudioKitClass.getDeclaredMethod("initialize");
      method.invoke(mHwAudioKit);

      method = mHwAudioKitClass.getDeclaredMethod("createFeature", mFeatureTypeClass);
      Object[] obj = mFeatureTypeClass.getEnumConstants();
      // Passes the first FeatureType enum constant to createFeature.
      mHwAudioKaraokeFeatureKit = method.invoke(mHwAudioKit, obj[0]);
      Logging.i(TAG, "initialize success ");
    } catch (Exception ex) {
      Logging.e(TAG, "initialize failed ");
    }
  }

  @Override
  public void destroy() {
    Logging.i(TAG, ">>destroy");
    if (!mInited) {
      return;
    }
    // Cleared before the reflective calls, so a failed teardown still leaves the instance
    // uninitialized and a second destroy does nothing.
    mInited = false;
    try {
      // The feature object is destroyed before the kit that created it.
      Method method = mHwAudioKaraokeFeatureKitClass.getDeclaredMethod("destroy");
      method.invoke(mHwAudioKaraokeFeatureKit);

      method = mHwAudioKitClass.getDeclaredMethod("destroy");
      method.invoke(mHwAudioKit);
      Logging.i(TAG, ">>destroy success");
    } catch (Exception e) {
      Logging.e(TAG, "destroy failed ", e);
    }
  }

  @Override
  public boolean isHardwareEarBackSupported() {
    Logging.i(TAG, ">>isHardwareEarBackSupported");
    if (!mInited) {
      return false;
    }
    try {
      Method method = mHwAudioKaraokeFeatureKitClass.getDeclaredMethod("isKaraokeFeatureSupport");
      // Unboxes the reflective result; a null result throws, is caught below and gives false.
      boolean ret = (Boolean) method.invoke(mHwAudioKaraokeFeatureKit);
      Logging.i(TAG, "isSupported " + ret);
      return ret;
    } catch (Exception e) {
      Logging.e(TAG, "isHardwareEarBackSupported false ", e);
    }
    return false;
  }

  @Override
  public int enableHardwareEarBack(boolean enabled) {
    Logging.i(TAG, ">>enableHardwareEarBack " + enabled);
    if (!mInited) {
      // -7 means not initialized; -1 covers unsupported, a nonzero kit status and exceptions.
      return -7;
    }
    if (!isHardwareEarBackSupported()) {
      Logging.e(TAG, "karaoke not supported");
      return -1;
    }
    try {
      Method method = mHwAudioKaraokeFeatureKitClass.getDeclaredMethod("enableKaraokeFeature", boolean.class);
      Integer ret = (Integer) method.invoke(mHwAudioKaraokeFeatureKit, enabled);
      // A nonzero kit status leaves mEarBackEnabled and mLatency untouched.
      if (ret != 0) {
        Logging.e(TAG, "enableKaraokeFeature failed ret " + ret);
        return -1;
      }
      mEarBackEnabled = enabled;
      if (enabled) {
        // Latency is queried only when enabling, so enabling and then disabling keeps the value
        // from the enable call.
        method = mHwAudioKaraokeFeatureKitClass.getDeclaredMethod("getKaraokeLatency");
        ret = (Integer) method.invoke(mHwAudioKaraokeFeatureKit);
        mLatency = ret;
        Logging.i(TAG, "mLatency " + mLatency);
      }
      return 0;
    } catch (Exception e) {
      Logging.e(TAG, "enableHardwareEarBack failed ", e);
    }
    return -1;
  }

  @Override
  public int setHardwareEarBackVolume(int volume) {
    Logging.i(TAG, ">>setHardwareEarBackVolume " + volume);
    if (!mInited) {
      return -7;
    }
    // Clamps to 0..100 before passing the value on; for example, -5 becomes 0 and 150 becomes 100.
    if (volume < 0) {
      volume = 0;
    } else if (volume > 100) {
      volume = 100;
    }
    try {
      Method method = mHwAudioKaraokeFeatureKitClass.getDeclaredMethod("setParameter",
          mParameNameClass, Integer.TYPE);
      // The second ParameName constant names the parameter being set.
      Object[] obj = mParameNameClass.getEnumConstants();
      Integer ret = (Integer) method.invoke(mHwAudioKaraokeFeatureKit, obj[1], volume);
      Logging.i(TAG, "setParameter ret " + ret);
      return ret == 0 ? 0 : -1;
    } catch (Exception e) {
      Logging.e(TAG, "setHardwareEarBackVolume failed ", e);
      return -1;
    }
  }

  /**
   * Exposes the callback handler so tests can send onResult and set mInited.
   */
  @VisibleForTesting
  public InvocationHandler getInvocationHandler() {
    return mAudioKitCallbackImpl;
  }

  /**
   * Lets tests swap in the feature object; the Class fields still come from initialize.
   */
  @VisibleForTesting
  public void setHwAudioKaraokeFeatureKit(Object hwAudioKaraokeFeatureKit) {
    mHwAudioKaraokeFeatureKit = hwAudioKaraokeFeatureKit;
  }

  /**
   * Non-static inner class, so callback results can write the enclosing instance's mInited.
   */
  public class AudioKitCallbackImpl
      implements InvocationHandler {

    private AudioKitCallbackImpl() {}

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      try {
        Logging.i(TAG, "invoke, method: " + method.getName());
        // Only onResult is acted on; calls to other callback methods are only logged.
        if ("onResult".equals(method.getName())) {
          // The first argument is taken as the result code; a wrong type throws and is caught
          // below.
          int errorCode = (int) args[0];
          switch (errorCode) {
            case 0:
              Logging.i(TAG, "IAudioKitCallback: HwAudioKit init success");
              break;
            // Only code 1000 marks the instance ready; 0 and 2 are only logged.
            case 1000:
              Logging.i(TAG, "IAudioKitCallback: HwAudioKaraokeFeatureKit init success ");
              mInited = true;
              break;
            case 2:
              Logging.i(TAG, "IAudioKitCallback: audio kit not installed");
              break;
            default:
              Logging.e(TAG, "IAudioKitCallback: onResult error number " + errorCode);
              break;
          }
        }
      } catch (Exception ex) {
        Logging.e(TAG, "AudioKitCallbackImpl invoke failed ", ex);
      }
      // Returns the proxy itself for every call, whatever the method.
      return proxy;
    }
  }
}
