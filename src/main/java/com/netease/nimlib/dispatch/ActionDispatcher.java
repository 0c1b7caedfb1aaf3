/*
 * Bundles many one-method callbacks into one class: each instance carries an integer action code,
 * and transform, accept and apply switch on that code to pick the static helper that gets the
 * argument. Callers choose behaviour by passing one of the public constants, e.g. MSG_TYPE_NAME
 * where a CollectionUtils.Transformer is needed. The other interface methods ignore the code and
 * each delegate to a single helper. Each branch casts the argument to the type it expects, so a
 * non-null object of another type fails with a ClassCastException.
 */
package com.netease.nimlib.dispatch;

import com.hw.gles.IEGLProxy;
import com.netease.nim.highavailable.HighAvailableCallback;
import com.netease.nimlib.convert.PropertyParser;
import com.netease.nimlib.log.LogManager;
import com.netease.nimlib.log.writer.LogWriter;
import com.netease.nimlib.notify.NotificationCenter;
import com.netease.nimlib.request.MsgSearchRequest;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.push.packet.pack.Property;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.session.SessionRecord;
import com.netease.nimlib.superteam.SuperTeamInfo;
import com.netease.nimlib.superteam.model.SuperTeamEntry;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.yunxin.android.lib.network.common.BaseResponse;
import com.netease.yunxin.nertc.demo.user.UserModel;
import com.netease.yunxin.nertc.demo.user.business.UserBizControl;
import com.netease.yunxin.nertc.demo.user.network.UserServerImpl;
import com.bribenor.BaseGLThread;
import com.bribenor.SurfaceTextureGLRenderer;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 按 action 分派的通用回调实现
 */
public final class ActionDispatcher
        implements
        CollectionUtils.Transformer,
        LogWriter.WriteValidator,
        HighAvailableCallback,
        SingleOnSubscribe,
        Consumer,
        Function,
        BaseGLThread.EGLProxyFactory {

    /**
     * Action 0: transform parses the Property through PropertyParser.
     */
    public static final ActionDispatcher PACKET_CONVERTER = new ActionDispatcher(0);

    /**
     * Actions 1 and 2 both take a MsgTypeEnum: 1 goes through MsgSearchRequest.getType and yields
     * the value as a String, 2 returns getValue() as is.
     */
    public static final ActionDispatcher MSG_TYPE_NAME = new ActionDispatcher(1);
    public static final ActionDispatcher MSG_TYPE_VALUE = new ActionDispatcher(2);

    /**
     * 会话转换器
     */
    public static final ActionDispatcher RECENT_SESSION_CONVERTER = new ActionDispatcher(3);

    /**
     * Actions 4 and 6 have no case of their own in transform, so they reach its default branch,
     * which reads the argument as a Property for SuperTeamInfo.fromProperty.
     */
    public static final ActionDispatcher NOOP_ACTION = new ActionDispatcher(4);

    /**
     * long 转 string
     */
    public static final ActionDispatcher LONG_TO_STRING = new ActionDispatcher(5);

    public static final ActionDispatcher PASS_THROUGH = new ActionDispatcher(6);

    /**
     * object 转 string
     */
    public static final ActionDispatcher OBJECT_TO_STRING = new ActionDispatcher(7);

    /**
     * Action 8 builds a SuperTeamEntry from a Property; action 9 builds a SuperTeamInfo.
     */
    public static final ActionDispatcher TEAM_PACKET_CONVERTER = new ActionDispatcher(8);

    public static final ActionDispatcher SUPERTEAM_PACKET_CONVERTER = new ActionDispatcher(9);

    /**
     * From action 10 on, instances feed the RxJava callbacks: accept handles 12 to 14, 16 and 18
     * to 20, apply handles 15, 17 and 22 to 24, and any other code takes the BaseResponse default
     * of whichever method is called.
     */
    public static final ActionDispatcher LOGIN_SUBSCRIBER = new ActionDispatcher(10);
    public static final ActionDispatcher PASS_THROUGH_ACCEPTOR = new ActionDispatcher(11);
    public static final ActionDispatcher LOGIN_RESULT_ACCEPTOR = new ActionDispatcher(12);
    public static final ActionDispatcher ERROR_ACCEPTOR = new ActionDispatcher(13);
    public static final ActionDispatcher USER_MODEL_ACCEPTOR = new ActionDispatcher(14);
    public static final ActionDispatcher USER_MODEL_MAPPER = new ActionDispatcher(15);
    public static final ActionDispatcher LOGIN_INFO_ACCEPTOR = new ActionDispatcher(16);
    public static final ActionDispatcher LOGIN_INFO_MAPPER = new ActionDispatcher(17);
    public static final ActionDispatcher BOOLEAN_GATE_ACCEPTOR = new ActionDispatcher(18);
    public static final ActionDispatcher BOOLEAN_ACCEPTOR = new ActionDispatcher(19);
    public static final ActionDispatcher ERROR_ACCEPTOR_B = new ActionDispatcher(20);
    public static final ActionDispatcher RESPONSE_PASS = new ActionDispatcher(21);
    public static final ActionDispatcher RESPONSE_MAPPER_B = new ActionDispatcher(22);
    public static final ActionDispatcher RESPONSE_MAPPER_D = new ActionDispatcher(23);
    public static final ActionDispatcher RESPONSE_MAPPER_E = new ActionDispatcher(24);
    public static final ActionDispatcher RESPONSE_MAPPER_DEFAULT = new ActionDispatcher(25);
    public static final ActionDispatcher RESPONSE_ACCEPTOR_DEFAULT = new ActionDispatcher(26);

    /**
     * Fixed at construction and read only by the switches in transform, accept and apply.
     */
    public final int action;

    /**
     * Public, so a caller may create codes beyond 26; any unlisted code takes the default
     * branches.
     */
    public ActionDispatcher(int action) {
        this.action = action;
    }

    /**
     * Ignores action: every instance hands the emitter to UserBizControl.onLoginSubscribe.
     */
    @Override
    public void subscribe(SingleEmitter emitter) {
        UserBizControl.onLoginSubscribe(emitter);
    }

    /**
     * Boolean values go to 12, 18 and 19, throwables to 13 and 20; any other code, e.g. 21 or 26,
     * treats the value as a BaseResponse for UserServerImpl.onResponse.
     */
    @Override
    public void accept(Object obj) throws Exception {
        switch (action) {
            case 12:
                UserBizControl.onLoginResult((Boolean) obj);
                break;
            case 13:
                UserBizControl.handleLoginError((Throwable) obj);
                break;
            case 14:
                UserBizControl.onUserModel((UserModel) obj);
                break;
            case 16:
                UserBizControl.onLoginInfo((LoginInfo) obj);
                break;
            case 18:
                UserBizControl.onGateResult((Boolean) obj);
                break;
            case 19:
                UserBizControl.onBooleanResult((Boolean) obj);
                break;
            case 20:
                UserBizControl.handleError((Throwable) obj);
                break;
            default:
                UserServerImpl.onResponse((BaseResponse) obj);
                break;
        }
    }

    /**
     * Codes 15 and 17 map through UserBizControl; 22 to 24 each pick a different BaseResponse
     * mapper, and all others, e.g. 25, use mapResponse. The returned object is what the stream
     * emits next.
     */
    @Override
    public Object apply(Object obj) {
        switch (action) {
            case 15:
                return UserBizControl.mapUserModel((UserModel) obj);
            case 17:
                return UserBizControl.mapLoginInfo((LoginInfo) obj);
            case 22:
                return UserServerImpl.mapResponseData((BaseResponse) obj);
            case 23:
                return UserServerImpl.mapResponseBody((BaseResponse) obj);
            case 24:
                return UserServerImpl.mapResponseResult((BaseResponse) obj);
            default:
                return UserServerImpl.mapResponse((BaseResponse) obj);
        }
    }

    /**
     * Depends only on LogManager.isWritable, not on action.
     */
    @Override
    public boolean checkValidBeforeWrite() {
        return LogManager.isWritable();
    }

    /**
     * Passes both arguments unchanged to SurfaceTextureGLRenderer.newEglProxy for every action.
     */
    @Override
    public IEGLProxy createEglProxy(Object obj, int grantResults) {
        return SurfaceTextureGLRenderer.newEglProxy(obj, grantResults);
    }

    @Override
    public String getAccid() {
        return LbsManager.getCurrentAccid();
    }

    /**
     * Case 5 casts to Long, so null gives the text "null" while other types throw; case 7 accepts
     * any object. Codes without a case share the SuperTeamInfo path with 9.
     */
    @Override
    public Object transform(Object obj) {
        switch (action) {
            case 0:
                return PropertyParser.parse((Property) obj);
            case 1:
                return MsgSearchRequest.getType((MsgTypeEnum) obj);
            case 2:
                return ((MsgTypeEnum) obj).getValue();
            case 3:
                return NotificationCenter.convertSessionRecord((SessionRecord) obj);
            case 5:
                return String.valueOf((Long) obj);
            case 7:
                return String.valueOf(obj);
            case 8:
                return SuperTeamEntry.fromProperty((Property) obj);
            case 9:
                return SuperTeamInfo.fromProperty((Property) obj);
            default:
                return SuperTeamInfo.fromProperty((Property) obj);
        }
    }
}
