/*
 * Calls an MQTT client library that it reaches only by reflection, through class and method names.
 * The constructor resolves the library's static config methods, its TCP/TLS protocol constants and
 * the IoTMqttManager instance methods once, caching them as Method handles in ConfigMethod and
 * ManagerMethod, and isValid reports whether the whole set was found. initialize sets
 * auto-reconnect, the TCP protocol and a keep-alive of 60, then installs a dynamic proxy that
 * turns library listener calls into MsgListener calls. connect, disconnect, publish, subscribe,
 * unSubscribe and isConnected each fetch the manager singleton through getInstance(context) and
 * invoke the cached handle. Library events reach the MsgListener only after initialize has
 * installed the proxy.
 */
package com.qihoo.videocloud.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.videocloud.utils.NetLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class MqttHelper {
    private static final String TAG = "MqttHelper";
    /**
     * Return codes shared by the int-returning operations: RET_SUC when the reflected call
     * returned without throwing, RET_INVALID_PARAM when an argument check fails, and RET_FAIL when
     * a handle is missing or the call threw.
     */
    public static final int RET_SUC = 0;
    public static final int RET_INVALID_PARAM = -1;
    public static final int RET_FAIL = -2;
    /**
     * Each handle stays null if its lookup in initMethod did not complete; the public methods
     * check the specific handle they need before invoking it.
     */
    private Method mSetLogable;
    private ConfigMethod mConfigMethod;
    private NetProtocol mNetProtocol;
    private ManagerMethod mManagerMethod;

    public MqttHelper() {
        initMethod();
    }

    /**
     * Mirrors the library's listener interface. The proxy in initialize matches calls by method
     * name alone, so these parameter orders must match the library's own.
     */
    public static interface MsgListener {
        void onConnectComplete(boolean reconnect, String serverURI);

        void onConnectFail(Throwable exception);

        void onDisconnect(boolean unexpected, Throwable exception);

        void onConnectLost(String cause);

        void onMessageArrived(String topic, String message);

        void onDeliveryComplete(String topic, String message);

        void onSubscribeSucc(boolean asyncOperation, String topic, int qos);

        void onSubscribeFail(boolean asyncOperation, String topic, int fftcErrorCode, String reasonString);

        void onUnsubscribe(boolean asyncOperation, String[] topic, String reasonString);
    }


    /**
     * getInstance is invoked as a static method with a null receiver. Any failure is logged and
     * yields null. A null instance then makes the later instance-method invoke throw, which the
     * callers catch and report as RET_FAIL.
     */
    private final Object getIoTMqttManagerInstance(Context context) {
        Object object = null;
        try {
            object = mManagerMethod.getInstance.invoke(null, context);
        } catch (Throwable e) {
            NetLogger.w(TAG, TAG + " getInstance error " + e.getMessage());
        }
        return object;
    }

    /**
     * Every lookup sits in one try block, so the first missing class or method stops the rest and
     * leaves all later handles null. For example, if LogUtils cannot be found, every handle stays
     * null and isValid returns false.
     */
    private void initMethod() {
        mConfigMethod = new ConfigMethod();
        mNetProtocol = new NetProtocol();
        mManagerMethod = new ManagerMethod();
        try {
            Class loggerClass = Class.forName("com.qihoo.mqtt.util.LogUtils");
            mSetLogable = loggerClass.getMethod("setLogable", new Class[]{boolean.class});

            Class configClazz = Class.forName("com.qihoo.mqtt.IoTMqttConfig");
            mConfigMethod.setRootCrt = configClazz.getMethod("setRootCrt", new Class[]{String.class});
            mConfigMethod.toggleHttps = configClazz.getMethod("toggleHttps", new Class[]{boolean.class});
            mConfigMethod.getVersion = configClazz.getMethod("getVersion", new Class[]{});
            mConfigMethod.setKeepAliveInterval = configClazz.getMethod("setKeepAliveInterval", new Class[]{int.class});
            mConfigMethod.setAutomaticReconnect = configClazz.getMethod("setAutomaticReconnect", new Class[]{boolean.class});
            mConfigMethod.setMqttNetProtocl = configClazz.getMethod("setMqttNetProtocol", new Class[]{int.class});
            mConfigMethod.setDispatcherDomain = configClazz.getMethod("setDispatcherDomain", new Class[]{String.class});

            Class mqttNetProtocolClazz = Class.forName("com.qihoo.mqtt.MqttNetProtocol");
            // getInt(null) reads static fields. The library's TCP and TLS values overwrite
            // NetProtocol's defaults of 0 and 1, and because those fields are static, the change
            // applies to every MqttHelper instance.
            Field[] fs = mqttNetProtocolClazz.getFields();
            for (Field field : fs) {
                if ("TCP".compareTo(field.getName()) == 0) {
                    NetProtocol.TCP = field.getInt(null);
                } else if ("TLS".compareTo(field.getName()) == 0) {
                    NetProtocol.TLS = field.getInt(null);
                }
            }

            Class managerClazz = Class.forName("com.qihoo.mqtt.IoTMqttManager");
            mManagerMethod.getInstance = managerClazz.getMethod("getInstance", new Class[]{Context.class});
            Class listenerClazz = Class.forName("com.qihoo.mqtt.IIoTMessageListener");
            mManagerMethod.setMqttListener = managerClazz.getMethod("setMqttListener", new Class[]{listenerClazz});
            mManagerMethod.connect = managerClazz.getMethod("connect", new Class[]{String.class, String.class, String.class, String.class});
            mManagerMethod.disconnect = managerClazz.getMethod("disconnect", new Class[]{});
            mManagerMethod.publish = managerClazz.getMethod("publish", new Class[]{String.class, int.class, boolean.class, String.class, String.class, String.class});
            mManagerMethod.subscribe = managerClazz.getMethod("subscribe", new Class[]{String.class, int.class, String.class, String.class});
            mManagerMethod.unSubscribe = managerClazz.getMethod("unSubscribe", new Class[]{String.class});
            mManagerMethod.isConnected = managerClazz.getMethod("isConnected", new Class[]{});
        } catch (Throwable e) {
            NetLogger.w(TAG, TAG + " initMethod error " + e.getMessage());
        }
    }

    /**
     * True only when mSetLogable, all seven config handles and all eight manager handles resolved.
     * The protocol constants are not checked, because their defaults remain usable.
     */
    public boolean isValid() {
        if (mSetLogable != null && mConfigMethod != null && mConfigMethod.isValid() && mManagerMethod != null && mManagerMethod.isValid()) {
            return true;
        }
        return false;
    }

    /**
     * Checks the arguments first, then the three config handles it needs. Failures of the
     * individual config calls are only logged, so the result becomes RET_FAIL only when building
     * or installing the listener proxy throws.
     */
    public int initialize(final Context context, final MsgListener callback, Map<String, Object> params) {
        int result = RET_SUC;
        if (context == null || callback == null) {
            result = RET_INVALID_PARAM;
        } else {
            if (mConfigMethod.setAutomaticReconnect == null || mConfigMethod.setMqttNetProtocl == null || mConfigMethod.setKeepAliveInterval == null) {
                result = RET_FAIL;
            } else {

                try {
                    // The config methods are static, hence the null receiver. The arguments are
                    // autoboxed into the Object array.
                    mConfigMethod.setAutomaticReconnect.invoke(null, new Object[]{true});
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setAutomaticReconnect error " + e.getMessage());
                }

                try {
                    // Uses NetProtocol.TCP as read from the library by initMethod, or 0 if that
                    // read did not happen.
                    mConfigMethod.setMqttNetProtocl.invoke(null, new Object[]{NetProtocol.TCP});
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setMqttNetProtocl error " + e.getMessage());
                }

                try {
                    mConfigMethod.setKeepAliveInterval.invoke(null, new Object[]{60});
                } catch (Throwable e) {
                    NetLogger.w(TAG, TAG + " setKeepAliveInterval error " + e.getMessage());
                }


                try {
                    // Forward the library's listener calls to the given callback through a dynamic proxy
                    ClassLoader classLoader = MqttHelper.class.getClassLoader();
                    // The listener interface is loaded through this class's own class loader. If
                    // it cannot be found there, a ClassNotFoundException is caught below and the
                    // result is RET_FAIL.
                    Object mProxy = Proxy.newProxyInstance(classLoader, new Class[]{classLoader.loadClass("com.qihoo.mqtt.IIoTMessageListener")}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // The casts unbox the library's arguments in its declared order, for
                            // example args[2] to int for the qos in onSubscribeSucc. A method
                            // whose name matches none of these branches does nothing and returns
                            // null.
                            if (method.getName().equals("onConnectComplete")) {
                                callback.onConnectComplete((boolean) args[0], (String) args[1]);
                            } else if (method.getName().equals("onConnectFail")) {
                                callback.onConnectFail((Throwable) args[0]);
                            } else if (method.getName().equals("onDisconnect")) {
                                callback.onDisconnect((boolean) args[0], (Throwable) args[1]);
                            } else if (method.getName().equals("onConnectLost")) {
                                callback.onConnectLost((String) args[0]);
                            } else if (method.getName().equals("onMessageArrived")) {
                                callback.onMessageArrived((String) args[0], (String) args[1]);
                            } else if (method.getName().equals("onDeliveryComplete")) {
                                callback.onDeliveryComplete((String) args[0], (String) args[1]);
                            } else if (method.getName().equals("onSubscribeSucc")) {
                                callback.onSubscribeSucc((boolean) args[0], (String) args[1], (int) args[2]);
                            } else if (method.getName().equals("onSubscribeFail")) {
                                callback.onSubscribeFail((boolean) args[0], (String) args[1], (int) args[2], (String) args[3]);
                            } else if (method.getName().equals("onUnsubscribe")) {
                                callback.onUnsubscribe((boolean) args[0], (String[]) args[1], (String) args[2]);
                            }
                            return null;
                        }
                    });
                    // A null setMqttListener handle or a null manager instance makes this throw,
                    // which is caught below as RET_FAIL.
                    mManagerMethod.setMqttListener.invoke(getIoTMqttManagerInstance(context), new Object[]{mProxy});
                } catch (Exception e) {
                    result = RET_FAIL;
                    NetLogger.w(TAG, TAG + " setMqttListener error " + e.getMessage());
                }

            }
        }
        return result;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so all four strings must be non-empty.
     */
    public int connect(Context context, String serverURI, String clientId, String userName, String password) {
        int result = RET_SUC;
        if (context == null || TextUtils.isEmpty(serverURI) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            result = RET_INVALID_PARAM;
        } else if (mManagerMethod.connect != null) {
            try {
                // Exceptions thrown inside the library arrive wrapped in InvocationTargetException
                // and are caught here. RET_SUC therefore only means that the call itself did not
                // throw.
                mManagerMethod.connect.invoke(getIoTMqttManagerInstance(context), new Object[]{serverURI, clientId, userName, password});
            } catch (Exception e) {
                result = RET_FAIL;
                NetLogger.w(TAG, TAG + " connect error " + e.getMessage());
            }
        } else {
            result = RET_FAIL;
        }
        return result;
    }

    /**
     * Same pattern as connect, with only the context to validate.
     */
    public int disconnect(Context context) {
        int result = RET_SUC;
        if (context == null) {
            result = RET_INVALID_PARAM;
        } else if (mManagerMethod.disconnect != null) {
            try {
                mManagerMethod.disconnect.invoke(getIoTMqttManagerInstance(context), new Object[]{});
            } catch (Exception e) {
                result = RET_FAIL;
                NetLogger.w(TAG, TAG + " disconnect error " + e.getMessage());
            }
        } else {
            result = RET_FAIL;
        }
        return result;
    }

    /**
     * qos and break_retaining_msg are passed through without range checks. Only the context and
     * the four strings are validated, and each string must be non-empty.
     */
    public int publish(Context context, String topicReg, int qos, boolean break_retaining_msg, String msg, String userId, String insId) {
        int result = RET_SUC;
        if (context == null || TextUtils.isEmpty(topicReg) || TextUtils.isEmpty(msg) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(insId)) {
            result = RET_INVALID_PARAM;
        } else if (mManagerMethod.publish != null) {
            try {
                mManagerMethod.publish.invoke(getIoTMqttManagerInstance(context), new Object[]{topicReg, qos, break_retaining_msg, msg, userId, insId});
            } catch (Exception e) {
                result = RET_FAIL;
                NetLogger.w(TAG, TAG + " publish error " + e.getMessage());
            }
        } else {
            result = RET_FAIL;
        }
        return result;
    }

    /**
     * Convenience overload that publishes with qos 1 and break_retaining_msg set to false.
     */
    public int publish(Context context, String topicReg, String msg, String userId, String insId) {
        return publish(context, topicReg, 1, false, msg, userId, insId);
    }

    /**
     * Same pattern as publish: topic, userId and insId must be non-empty, and qos is passed
     * through unchecked.
     */
    public int subscribe(Context context, String topic, int qos, String userId, String insId) {
        int result = RET_SUC;
        if (context == null || TextUtils.isEmpty(topic) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(insId)) {
            result = RET_INVALID_PARAM;
        } else if (mManagerMethod.subscribe != null) {
            try {
                mManagerMethod.subscribe.invoke(getIoTMqttManagerInstance(context), new Object[]{topic, qos, userId, insId});
            } catch (Exception e) {
                result = RET_FAIL;
                NetLogger.w(TAG, TAG + " subscribe error " + e.getMessage());
            }
        } else {
            result = RET_FAIL;
        }
        return result;
    }

    /**
     * Convenience overload that subscribes with qos 1.
     */
    public int subscribe(Context context, String topic, String userId, String insId) {
        return subscribe(context, topic, 1, userId, insId);
    }

    /**
     * Takes a single topic string, while MsgListener.onUnsubscribe reports an array of topics.
     */
    public int unSubscribe(Context context, String topic) {
        int result = RET_SUC;
        if (context == null || TextUtils.isEmpty(topic)) {
            result = RET_INVALID_PARAM;
        } else if (mManagerMethod.unSubscribe != null) {
            try {
                mManagerMethod.unSubscribe.invoke(getIoTMqttManagerInstance(context), new Object[]{topic});
            } catch (Exception e) {
                result = RET_FAIL;
                NetLogger.w(TAG, TAG + " unSubscribe error " + e.getMessage());
            }
        } else {
            result = RET_FAIL;
        }
        return result;
    }

    /**
     * Returns false for a null context, a missing handle or any exception. A null return from the
     * library also ends as false, because unboxing it throws NullPointerException, which is caught
     * here.
     */
    public boolean isConnected(Context context) {
        if (context != null && mManagerMethod.isConnected != null) {
            boolean flag = false;
            try {
                flag = (boolean) mManagerMethod.isConnected.invoke(getIoTMqttManagerInstance(context), new Object[]{});
            } catch (Exception e) {
                NetLogger.w(TAG, TAG + " isConnected error " + e.getMessage());
            }
            return flag;
        }
        return false;
    }

    /**
     * Does nothing when the logging handle was not resolved. Failures are only logged.
     */
    public void enableLog(boolean enable) {
        if (mSetLogable != null) {
            try {
                mSetLogable.invoke(null, new Object[]{enable});
            } catch (Exception e) {
                NetLogger.w(TAG, TAG + " SetLogable error " + e.getMessage());
            }
        }
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MqttHelper{");
        sb.append("mSetLogable=").append(mSetLogable);
        sb.append(", mConfigMethod=").append(mConfigMethod);
        sb.append(", mNetProtocol=").append(mNetProtocol);
        sb.append(", mManagerMethod=").append(mManagerMethod);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Holds mutable static protocol values that initMethod may overwrite. The private constructor
     * means the instance kept in mNetProtocol is created only by this class.
     */
    public static class NetProtocol {
        public static int TCP = 0;
        public static int TLS = 1;

        private NetProtocol() {
        }
    }

    public static class ConfigMethod {
        public Method setRootCrt;
        public Method toggleHttps;
        public Method getVersion;
        public Method setAutomaticReconnect;
        public Method setMqttNetProtocl;
        public Method setKeepAliveInterval;
        public Method setDispatcherDomain;

        private ConfigMethod() {
        }

        /**
         * Requires all seven handles, including setRootCrt, toggleHttps, getVersion and
         * setDispatcherDomain, which this class never invokes.
         */
        public boolean isValid() {
            if (setRootCrt != null && toggleHttps != null && getVersion != null && setAutomaticReconnect != null && setMqttNetProtocl != null && setKeepAliveInterval != null && setDispatcherDomain != null) {
                return true;
            }
            return false;
        }
    }

    public static class ManagerMethod {
        public Method getInstance;
        public Method setMqttListener;
        public Method connect;
        public Method disconnect;
        public Method publish;
        public Method subscribe;
        public Method unSubscribe;
        public Method isConnected;

        private ManagerMethod() {
        }

        /**
         * Requires all eight manager handles, getInstance included.
         */
        public boolean isValid() {
            if (getInstance != null && setMqttListener != null && connect != null && disconnect != null && publish != null && subscribe != null && unSubscribe != null && isConnected != null) {
                return true;
            }
            return false;
        }
    }

}
