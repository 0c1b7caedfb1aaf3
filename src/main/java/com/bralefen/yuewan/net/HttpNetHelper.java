/*
 * Static helpers that each build one HTTP request for a backend endpoint, fill in its query or
 * form fields, and queue it. Most calls use a ModelRequest (0 or 1 picks the method, or the
 * two-argument constructor takes the request's default) and go to HttpClient.addRequest. Feed
 * lists use a ModelAdapterRequest with an IParser set on it. Wallet calls build their URL with
 * HttpUtils.formatUrlByMethod and send SecurityPost requests. The class holds no state, so the
 * methods are independent and can be called in any order; each reply goes back only through the
 * listener the caller passes in.
 */
package com.bralefen.yuewan.net;

import android.text.TextUtils;

import com.alipay.face.photinus.MapUtil;
import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.feed.IParser;
import com.bralefen.bean.feed.RecommendEntity;
import com.bralefen.env.AppEnvLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpClientNative;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.ModelAdapterRequest;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.network.Request.SecurityPostModelRequest;
import com.bralefen.topic.model.category.CategoryBean;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.yuewan.bean.RankRoomBean;
import com.netease.yunxin.lib_live_room_service.MoreLiveBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

// Request method codes passed to the request constructors: 0 = GET, 1 = POST.
public class HttpNetHelper {

    /**
     * Fetches the notice for one room with a GET. The room id travels as the single query field
     * "prid".
     */
    public static <T> void requestRoomNotice(String prid,
                                             final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.RoomNotice.getRoomNotice_NEW, modelRequestListener);
        request.addGetParameter("prid", prid);
        HttpClient.addRequest(request);
    }

    /**
     * Posts a join for one room. All three fields are sent as given, with no emptiness check, so a
     * null or empty box_id still produces a "box_id" field.
     */
    public static <T> void requestUserJoinRoom(String liveid, String prid, String box_id,
                                               final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.RoomNotice.userJoinRoom, modelRequestListener);
        request.addPostParameter("liveid", liveid);
        request.addPostParameter("prid", prid);
        request.addPostParameter("box_id", box_id);

        HttpClient.addRequest(request);
    }


    /**
     * Builds a feed request that sends name, a fixed "android" platform, the app version from
     * AppEnvLite, the offset and the page size. The cate, tag and isCategory arguments are not put
     * on the request. This is the only helper that queues through HttpClientNative instead of
     * HttpClient.
     */
    public static <T> void getLivesFeature(String name, String cate, String tag, int offset, String num, boolean isCategory, final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0, HttpConstant.FEED.Card, modelRequestListener);
        request.addGetParameter("name", name);
        request.addGetParameter("platform", "android");
        request.addGetParameter("version", AppEnvLite.getVersionName());
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", num);
        // CategoryBean.FeedsBeanParser turns the reply into the caller's result type. The other
        // getLives variants use CategoryBeanParser instead.
        request.setParser(new CategoryBean.FeedsBeanParser());

        HttpClientNative.addRequest(request);
    }





    /**
     * Reads one skill's settings by its id. The two-argument constructor carries no method code,
     * so the method is the ModelRequest default.
     */
    public static <T> void getUserSkillSetInfo(String user_skill_id,
                                               final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.getUserSkillSetInfo,modelRequestListener);
        request.addGetParameter("user_skill_id", user_skill_id);
        HttpClient.addRequest(request);
    }

    /**
     * Saves a user skill. Only user_skill_id is always sent; every other field is added only when
     * it is neither null nor empty.
     */
    public static <T> void saveUserSkill(String user_skill_id,
                                         String price, String status,String is_main,
                                         String acc_disp, String label,

                                         final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Play.saveUserSkill, modelRequestListener);
        request.addPostParameter("user_skill_id", user_skill_id);
        // TextUtils.isEmpty is true for both null and "", so price = "" leaves the field out of
        // the form entirely instead of posting an empty value. The same rule holds for the four
        // checks below.
        if(!TextUtils.isEmpty(price)){
            request.addPostParameter("price", price);
        }
        if(!TextUtils.isEmpty(is_main)){
            request.addPostParameter("is_main", is_main);
        }
        if(!TextUtils.isEmpty(acc_disp)){
            request.addPostParameter("acc_disp", acc_disp);
        }
        if(!TextUtils.isEmpty(label)){
            request.addPostParameter("label", label);
        }
        if(!TextUtils.isEmpty(status)){
            request.addPostParameter("status", status);
        }
        HttpClient.addRequest(request);
    }

    /**
     * Home page request with no parameters of its own.
     */
    public static <T> void homeMain(         final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.homeMain,modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Paged home list: page and num pick the slice, cate_id the category. All three are sent as
     * given, even when null.
     */
    public static <T> void homeList(   String page,String num,String cate_id,       final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.homeList,modelRequestListener);
        request.addGetParameter("page", page);
        request.addGetParameter("num", num);
        request.addGetParameter("cate_id", cate_id);
        HttpClient.addRequest(request);
    }

    /**
     * Paged moment list. The cate_id argument is sent under the field name "category_id", not
     * "cate_id" as in homeList.
     */
    public static <T> void momentList(   String page,String num,String type,String cate_id,String uid,       final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.momentList,modelRequestListener);
        request.addGetParameter("page", page);
        request.addGetParameter("num", num);
        request.addGetParameter("type", type);
        request.addGetParameter("category_id", cate_id);
        request.addGetParameter("uid", uid);
        HttpClient.addRequest(request);
    }

    /**
     * Posts an appointment for a skill, naming both the skill entry and the anchor.
     */
    public static <T> void skillDetailAppointment(String user_skill_id,String anchor_id,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.skillDeatilAppointment,modelRequestListener);
        request.addPostParameter("user_skill_id", user_skill_id);
        request.addPostParameter("anchor_id", anchor_id);
        HttpClient.addRequest(request);
    }

    /**
     * Posts a demand for one skill together with its condition string, sent unchanged.
     */
    public static <T> void demandDisp(String skill_id,String disp_condition,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.demandDisp,modelRequestListener);
        request.addPostParameter("skill_id", skill_id);
        request.addPostParameter("disp_condition", disp_condition);
        HttpClient.addRequest(request);
    }

    /**
     * Asks whether the current user can be recommended to a demand; no parameters are added.
     */
    public static <T> void demandCanRECSelf(   final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.demandCanRECSelf,modelRequestListener);

        HttpClient.addRequest(request);
    }

     /**
      * Posts the request that recommends the current user to the given demand.
      */
     public static <T> void recSelfToDemand(String demand_id,   final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.RECSelfToDemand,modelRequestListener);

        request.addPostParameter("demand_id", demand_id);
        HttpClient.addRequest(request);
    }

    /**
     * Sent without a listener, so the caller gets no result or error back from this call.
     */
    public static void adStartApp() {
        ModelRequest request = new ModelRequest(HttpConstant.Other.AD_START_APP, null);
        HttpClient.addRequest(request);
    }

    /**
     * Fetches the demand currently being handled; no parameters are added.
     */
    public static <T> void inDispDemand(    final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.inDispDemand,modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Cancels one demand by id with a POST.
     */
    public static <T> void cancelDemand(String demand_id,   final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.cancelDemand,modelRequestListener);

        request.addPostParameter("demand_id", demand_id);
        HttpClient.addRequest(request);
    }

    /**
     * Fetches the skill categories; no parameters are added.
     */
    public static <T> void skillCate(    final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.skillCate,modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * The "from" field is always "demand_disp", so only the skill id changes from call to call.
     */
    public static <T> void skillSearchCondition(String skill_id,    final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.skillSearchCondition,modelRequestListener);
        request.addGetParameter("skill_id", skill_id);
        request.addGetParameter("from", "demand_disp");
        HttpClient.addRequest(request);
    }

    /**
     * Quick order: pairs a user skill with an existing demand in one POST.
     */
    public static <T> void fastCreateOrder(String user_skill_id,
                                           String demand_id, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.fastCreateOrder,modelRequestListener);
        request.addPostParameter("user_skill_id", user_skill_id);
        request.addPostParameter("demand_id", demand_id);
        HttpClient.addRequest(request);
    }

    /**
     * Full order creation. All five fields are posted as given; amount and times are strings, so
     * the caller formats them.
     */
    public static <T> void createOrder(String user_skill_id,String serviced_at,
                                           String remark,String amount,String times, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.createOrder,modelRequestListener);
        request.addPostParameter("user_skill_id", user_skill_id);
        request.addPostParameter("serviced_at", serviced_at);
        request.addPostParameter("remark", remark);
        request.addPostParameter("amount", amount);
        request.addPostParameter("times", times);
        HttpClient.addRequest(request);
    }

    /**
     * Pays for an order identified by order_id.
     */
    public static <T> void payOrder(String order_id,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.payOrder,modelRequestListener);
        request.addPostParameter("order_id", order_id);
        HttpClient.addRequest(request);
    }

    /**
     * Fetches the moment tabs; no parameters are added.
     */
    public static <T> void monmentTab(    final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.monmentTab,modelRequestListener);
        HttpClient.addRequest(request);
    }

    /**
     * Fetches the moment categories; no parameters are added.
     */
    public static <T> void monmentCategory(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.monmentCategory,modelRequestListener);
        HttpClient.addRequest(request);
    }
    /**
     * Creates a moment. Field order on the request is resource, description, category_id, which
     * differs from the argument order.
     */
    public static <T> void momentCreate(String description,String resource,String category_id,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.momentCreate,modelRequestListener);
        request.addPostParameter("resource", resource);
        request.addPostParameter("description", description);
        request.addPostParameter("category_id", category_id);
        HttpClient.addRequest(request);
    }

    /**
     * Posts the share of one moment by its id.
     */
    public static <T> void momentShare(        String id,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.momentShare,modelRequestListener);
        request.addPostParameter("id", id);
        HttpClient.addRequest(request);
    }

    /**
     * Builds exactly the same request as momentShare: same endpoint, same single "id" field.
     */
    public static <T> void momentSh(        String id,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Play.momentShare,modelRequestListener);
        request.addPostParameter("id", id);
        HttpClient.addRequest(request);
    }

    /**
     * Reads one order by id with the constructor's default method.
     */
    public static <T> void  orderDetail(String id,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.orderDetail,modelRequestListener);
        request.addGetParameter("id", id);
        HttpClient.addRequest(request);
    }

    /**
     * Fetches the data needed before ordering the given user skill.
     */
    public static <T> void   orderPrepear(String user_skill_id,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.orderPrepear,modelRequestListener);
        request.addGetParameter("user_skill_id", user_skill_id);
        HttpClient.addRequest(request);
    }

    /**
     * Lists those who accepted a demand; except_id is sent as given to leave one entry out of the
     * list.
     */
    public static <T> void     searchAcceptedList(String demand_id,String except_id,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Play.searchAcceptedList,modelRequestListener);
        request.addGetParameter("demand_id", demand_id);
        request.addGetParameter("except_id", except_id);
        HttpClient.addRequest(request);
    }

    /**
     * Reads from the HttpConstant.Battle.timeline endpoint with no parameters.
     */
    public static <T> void recentDemand( final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(HttpConstant.Battle.timeline, modelRequestListener);
        HttpClient.addRequest(request);
    }

    /**
     * Posts a uid to the Login.canRecover endpoint and returns the answer through the listener.
     */
    public static <T> void      canRecover(String uid,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.canRecover, modelRequestListener);
        request.addPostParameter("uid", uid);
        HttpClient.addRequest(request);
    }

    /**
     * GET for one room's big-boss data, keyed by prid.
     */
    public static <T> void       bigBossInfo(String prid,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(0,HttpConstant.ACTIVITY.bigBossInfo, modelRequestListener);
        request.addGetParameter("prid", prid);
        HttpClient.addRequest(request);
    }

    /**
     * Posts the anchor id to read that anchor's linking state.
     */
    public static <T> void        anchorLinkingInfo(String anchor_id,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.LIVE.AnchorLinkingInfo, modelRequestListener);
        request.addPostParameter("anchor_id", anchor_id);
        HttpClient.addRequest(request);
    }

    /**
     * Posts the real name and id-card number to obtain a verification token for the Alibaba face
     * check. Both values are sent in plain form fields.
     */
    public static <T> void  getAliVerifyToken(String realname,String idcard,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.getAliVerifyToken, modelRequestListener);
        request.addPostParameter("realname", realname);
        request.addPostParameter("idcard", idcard);
        HttpClient.addRequest(request);
    }

    /**
     * Starts real-name auth with an empty POST body.
     */
    public static <T> void  aliRealNameAuth(         final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.aliRealNameAuth,modelRequestListener);
        HttpClient.addRequest(request);
    }

    /**
     * Reports the face-check result back: the certify id from getAliVerifyToken or getCertifyId
     * and the SDK's response code.
     */
    public static <T> void  authResultQuery(String certify_id,String sdk_rsp_code,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.authResultQuery, modelRequestListener);
        request.addPostParameter("certify_id", certify_id);
        request.addPostParameter("sdk_rsp_code", sdk_rsp_code);
        HttpClient.addRequest(request);
    }

    /**
     * Reads the current user's experience and level; no parameters are added.
     */
    public static <T> void  expAndLevel( final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(HttpConstant.USER.ExpAndLevel, modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Fetches a small pendant. position and group_num are always sent; prid, liveid and authorid
     * are added only when non-empty.
     */
    public static <T> void  miniPenDant(String group_num,String position,String prid,String liveid,String authorid,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(0,HttpConstant.ACTIVITY.miniPendant, modelRequestListener);
        request.addGetParameter("position", position);
        request.addGetParameter("group_num", group_num);
        // Same empty-or-null rule as in saveUserSkill, so a caller outside a room can pass null
        // for all three room fields.
        if(!TextUtils.isEmpty(prid)){
            request.addGetParameter("prid", prid);
        }
        if(!TextUtils.isEmpty(liveid)){
            request.addGetParameter("liveid", liveid);
        }
        if(!TextUtils.isEmpty(authorid)){
            request.addGetParameter("authorid", authorid);
        }
        
        HttpClient.addRequest(request);
    }

    /**
     * Posts a warning about user uid in room liveid.
     */
    public static <T> void   manageWarn(String liveid,String uid, final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.manageWarn,modelRequestListener);
        
        request.addPostParameter("liveid", liveid);
        request.addPostParameter("uid", uid);
        
        HttpClient.addRequest(request);
    }
    
    /**
     * Posts a praise for user uid in a room; the form holds liveid, uid and prid in that order.
     */
    public static <T> void   managePraise(String liveid,String prid,String uid,final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.managePraise,modelRequestListener);
        
        request.addPostParameter("liveid", liveid);
        request.addPostParameter("uid", uid);
        request.addPostParameter("prid", prid);
        
        HttpClient.addRequest(request);
    }

    /**
     * Wraps the message id in a one-key JSON object and posts its text as "dot_data". For
     * message_id "42" the field value is {"message_id":"42"}.
     */
    public static <T> void   messageDot(String message_id,final ModelRequestListener<T> modelRequestListener) {
        try {
            ModelRequest<T> request = new ModelRequest<>(1,HttpConstant.Login.MessageDot,modelRequestListener);

            JSONObject object = new JSONObject();
            object.put("message_id", message_id);
            request.addPostParameter("dot_data", object.toString());

            HttpClient.addRequest(request);
        } catch (Exception e) {
            // Any exception while building the request, including a JSONException from put, is
            // logged under the "http" tag. The request is then never queued and the listener is
            // not called.
            LogManagerLite.getInstance().g("http", "messageDot error: " + e.getMessage());
        }
    }

    /**
     * GET for the advert data; no parameters are added.
     */
    public static <T> void   getAdvertise(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0,HttpConstant.ACTIVITY.getAdvertise,modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Recommended lives for a tab, parsed with RecommendEntity.CategoryBeanParser.
     */
    public static <T> void   getTabRecommendLives(final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0,HttpConstant.FEED.recommenLives,modelRequestListener);
        request.setParser(new RecommendEntity.CategoryBeanParser());

        HttpClient.addRequest(request);
    }

    /**
     * Lives recommended after one ends. The page size is fixed at "10" and ids is sent as
     * "live_id" unchanged, so the caller decides its format.
     */
    public static <T> void   getRecommendLives(String ids,final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0,HttpConstant.FEED.finishLivesRecommend,modelRequestListener);
        request.addGetParameter("num","10");
        request.addGetParameter("live_id", ids);
        request.setParser(new RecommendEntity.CategoryBeanParser());

        HttpClient.addRequest(request);
    }

    /**
     * Reads the check-mode flag; no parameters are added.
     */
    public static <T> void   getCheckMode(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0,HttpConstant.HOME.getCheckMode,modelRequestListener);

        HttpClient.addRequest(request);
    }
    
    /**
     * Asks whether a card has already been popped; no parameters are added.
     */
    public static <T> void   getHasPoppedCard(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0,HttpConstant.ACTIVITY.hasPoppedCard,modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Hot words with no filters, built with a raw ModelRequest in one expression.
     */
    public static <T> void getHotWords(final ModelRequestListener<T> modelRequestListener) {
        HttpClient.addRequest(new ModelRequest(0, HttpConstant.FEED.GetHotWords, modelRequestListener));
    }

    /**
     * Hot words for one room. isAll is sent through String.valueOf, so the field reads "true" or
     * "false", unlike isCategory in getLives, which becomes "1" or "0".
     */
    public static <T> void getHotWords(String prid, final boolean isAll, final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.FEED.GetHotWords, modelRequestListener);
        request.addGetParameter("is_all", String.valueOf(isAll));
        request.addGetParameter("prid", prid);
        HttpClient.addRequest(request);
    }

    /**
     * Launch data. Both ignore flags are always "1"; app_installed is the only value that varies,
     * sent as its decimal text, so 0 becomes "0".
     */
    public static <T> void getLaunchInfo(final int app_installed, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.Login.AppLaunch,modelRequestListener);
        request.addGetParameter("ignore_sign_in", "1");
        request.addGetParameter("ignore_new_guide", "1");
        request.addGetParameter("app_installed", String.valueOf(app_installed));

        HttpClient.addRequest(request);
    }

    /**
     * Shortcut for the general getLives: CategoryBean.CategoryBeanParser, a page of "30", and
     * isCategory false, which the callee sends as "0". A call with offset 60 asks for 30 lives
     * starting at 60.
     */
    public static void getLives(String name, int offset, final ModelRequestListener<CategoryBean> modelRequestListener) {
        getLives(new CategoryBean.CategoryBeanParser(),name, offset, "30", false, modelRequestListener);
    }

    public static <T>  void  giftFreeInfo(String roomId,String giftId,String freeTk,final ModelRequestListener<T> modelRequestListener){

        // The map from MapUtil.of with "f" and "android_new" is handed to formatUrlByMethod to build
        // the final URL. All wallet calls in this class build their URL this way.
        HashMap giftfreeinfo = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.giftFreeInfo, giftfreeinfo);
        HttpRequest request = new SecurityPostModelRequest<>(url, modelRequestListener);
        // The user id is read from UserUtilsLite when the request is built, not passed in by the
        // caller.
        request.addSecurityPostParameter("uid", UserUtilsLite.getUserId());
        request.addSecurityPostParameter("platform", "android");
        request.addSecurityPostParameter("roomId", roomId);
        request.addSecurityPostParameter("giftId", giftId);
        request.addSecurityPostParameter("version", AppEnvLite.getVersionName());
        // freeTk is optional here and added only when non-empty. giftFreeAttain below always sends
        // it.
        if (!TextUtils.isEmpty(freeTk)) {
            request.addSecurityPostParameter("freeTk", freeTk);
        }

        HttpClient.addRequest(request);
    }

    /**
     * Claims a free gift. Same URL pattern and fields as giftFreeInfo, but freeTk is sent
     * unconditionally, even when null or empty.
     */
    public static <T>  void  giftFreeAttain(String freeTk,String giftId,String roomId ,final ModelRequestListener<T> modelRequestListener){

        HashMap giftfreeinfo = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.giftFreeAttain, giftfreeinfo);
        HttpRequest request = new SecurityPostModelRequest<>(url, modelRequestListener);
        request.addSecurityPostParameter("freeTk", freeTk);
        request.addSecurityPostParameter("uid", UserUtilsLite.getUserId());
        request.addSecurityPostParameter("platform", "android");
        request.addSecurityPostParameter("roomId", roomId);
        request.addSecurityPostParameter("giftId", giftId);
        request.addSecurityPostParameter("version", AppEnvLite.getVersionName());
        HttpClient.addRequest(request);
    }



    /**
     * Reads a room's ranking as a list of RankRoomBean. A SecurityPostJsonRequest receives the raw
     * JSON, and the inner listener turns it into the caller's typed list.
     */
    public static void rankRoom(String roomId, ModelRequestListener<List<RankRoomBean>> modelRequestListener){

        HashMap requestParams = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.RankRoom, requestParams);
        HttpRequest<JSONObject> request = new SecurityPostJsonRequest(url, new JsonRequestListener() {

            @Override
            public void onFailure(HttpError error, int errno, String msg, JSONObject response) {
                // Forwards the failure with the same error, code and message, but drops the raw
                // JSON reply by passing null.
                modelRequestListener.onFailure(error, errno, msg, null);
            }

            @Override
            public void onResponse(JSONObject response) {
                // The caller's listener hears back when the reply has a non-empty "data" value,
                // or when reading it fails. If the key is missing, or its value is empty, neither
                // onResponse nor onFailure is called.
                boolean delivered = false;
                try {
                    if (response.has("data")) {
                        String data = response.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            // The "data" value is read as a string and parsed by JSONUtils as an
                            // array of RankRoomBean, then handed back as a List.
                            List<RankRoomBean> rankRoomBeans = JSONUtils.fromJsonList(RankRoomBean[].class, data);
                            // The flag is set before the caller's onResponse runs. If that
                            // callback throws, the catch sees the flag and does not also report
                            // onFailure for a result already delivered.
                            delivered = true;
                            modelRequestListener.onResponse(rankRoomBeans);
                        }

                    }
                } catch (Exception e) {
                    // Any exception from reading the reply, parsing it or running the caller's
                    // onResponse ends up here. It is printed, and if no result was handed over
                    // yet, the caller's onFailure is called.
                    e.printStackTrace();
                    if (!delivered) {
                        // Reported with a null HttpError, code -1 and the exception's message as
                        // the text.
                        modelRequestListener.onFailure(null, -1, e.getMessage(), null);
                    }
                }
            }
        });


        // The key is lowercase "roomid", unlike the "roomId" used by the gift calls.
        request.addSecurityPostParameter("roomid", roomId);

        // Retrying is switched off for this request only; no other helper here changes the
        // request's default.
        request.setRetry(false);

        HttpClient.addRequest(request);

    }


    /**
     * Delegates with num "", which the overload below treats as empty, so no "num" field is sent.
     */
    public static <T> void getBannerList(String position,final ModelRequestListener<T> modelRequestListener){
        getBannerList(position,"",modelRequestListener);

    }
    /**
     * Banner cards for a position. num is added only when non-empty; position is always sent.
     */
    public static <T> void getBannerList(String position,String num, final ModelRequestListener<T> modelRequestListener) {

        ModelRequest<T> request = new ModelRequest<T>(HttpConstant.Play.getCards, modelRequestListener);
        if(!TextUtils.isEmpty(num)){
            request.addGetParameter("num", num);
        }

        request.addGetParameter("position",position);
        HttpClient.addRequest(request);

    }

    /**
     * GET for the account data shown before logoff.
     */
    public static <T>  void   getLogoffUserInfo( final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.Login.getLogoffUserInfo, modelRequestListener);

        HttpClient.addRequest(request);

    }

    /**
     * The listener comes first because varargs must be last. params must hold at least five values
     * in this order: reason_type, reason_title, reason_detail, verify_mobile, verify_code. With
     * fewer, indexing throws ArrayIndexOutOfBoundsException before anything is queued. Extra
     * values are ignored.
     */
    public static <T>  void   userLogoffAccount( final ModelRequestListener<T> modelRequestListener,String... params){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Login.userLogoffAccount, modelRequestListener);

        request.addPostParameter("reason_type", params[0]);
        request.addPostParameter("reason_title", params[1]);
        request.addPostParameter("reason_detail", params[2]);
        request.addPostParameter("verify_mobile", params[3]);
        request.addPostParameter("verify_code", params[4]);

        HttpClient.addRequest(request);

    }

    /**
     * Posts the pwd argument as the only form field of the USER.getAVLTime endpoint.
     */
    public static <T>   void   getAVLTime(String pwd,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.USER.getAVLTime, modelRequestListener);
        request.addPostParameter("pwd",pwd);
        HttpClient.addRequest(request);

    }

    /**
     * Posts a reduction for a room with prid, liveid and duration, all as strings.
     */
    public static <T>   void   downRight(String prid,String liveid,String duration,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Proom.rightReduction, modelRequestListener);

        request.addPostParameter("prid",prid);
        request.addPostParameter("liveid",liveid);
        request.addPostParameter("duration",duration);

        HttpClient.addRequest(request);

    }


    /**
     * Reads whether a room is hidden, by POST with prid only.
     */
    public static <T>   void   getRoomHideStatus(String prid,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Proom.getRoomHideStatus, modelRequestListener);

        request.addPostParameter("prid",prid);

        HttpClient.addRequest(request);

    }


    /**
     * Undoes a hide. The fields match hideRoom below, so the same type value is expected for both
     * calls.
     */
    public static <T>   void   cancelHideRoom(String prid,String liveid,String type,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Proom.cancelHideRoom, modelRequestListener);

        request.addPostParameter("prid",prid);
        request.addPostParameter("liveid",liveid);
        request.addPostParameter("type",type);

        HttpClient.addRequest(request);

    }

    /**
     * Hides a room. Posts prid, liveid and type with no checks.
     */
    public static <T>   void   hideRoom(String prid,String liveid,String type,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Proom.hideRoom, modelRequestListener);


        request.addPostParameter("prid",prid);
        request.addPostParameter("liveid",liveid);
        request.addPostParameter("type",type);


        HttpClient.addRequest(request);

    }

    /**
     * Posts cate, liveid and prid to read a room's rolling data.
     */
    public static <T>   void   roomRollData(String cate,String liveid,String prid,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.LIVE.RoomRollData, modelRequestListener);


        request.addPostParameter("cate",cate);
        request.addPostParameter("liveid",liveid);
        request.addPostParameter("prid",prid);

        HttpClient.addRequest(request);

    }

     /**
      * Posts a tracking event with the outside id, room id and the search keyword that led there.
      */
     public static <T>   void   kolDot(String out_id,String prid,String search_keyword,   final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.LIVE.KolDot, modelRequestListener);


        request.addPostParameter("out_id",out_id);
        request.addPostParameter("prid",prid);
        request.addPostParameter("search_keyword",search_keyword);

        HttpClient.addRequest(request);

    }

    /**
     * Restores a destroyed account: uid plus the mobile number and the code sent to it.
     */
    public static <T> void userDestroyRecover(String uid,String verify_mobile,String verify_code,final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Login.userDestroy_recover, modelRequestListener);

        request.addPostParameter("uid",uid);
        request.addPostParameter("verify_mobile",verify_mobile);
        request.addPostParameter("verify_code",verify_code);

        HttpClient.addRequest(request);
    }

    /**
     * GET for the list of account-destroy reasons.
     */
    public static <T> void userDestroyReasons(final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.Login.userDestroyReasons, modelRequestListener);

        HttpClient.addRequest(request);

    }

    /**
     * GET check run before destroying an account.
     */
    public static <T> void userDestroyCheck(final ModelRequestListener<T> modelRequestListener){

        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.Login.userDestroyCheck, modelRequestListener);

        HttpClient.addRequest(request);

    }

    /**
     * Room list for teenage mode, built with a raw ModelRequest using POST and no fields.
     */
    public static <T> void teenagerRoomList(final ModelRequestListener<T> modelRequestListener) {
        HttpClient.addRequest(new ModelRequest(1, HttpConstant.LIVE.teenagerRoomList, modelRequestListener));
    }

    /**
     * Updates room details. Seven fields are always sent, even when null or empty; bgimg and
     * custom_msg are optional and travel under the renamed keys "bg_img" and "custom_message".
     */
    public static <T> void updateRoomInfo(String liveid, String prname, String sub_title, String cover, String bgimg, String notice, String contents, String custom_msg, String boss_position, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.LIVE.UpdateRoomInfo, modelRequestListener);
        request.addPostParameter("liveid", liveid);
        request.addPostParameter("prname", prname);
        request.addPostParameter("cover", cover);
        request.addPostParameter("sub_title", sub_title);
        // A null or empty background leaves "bg_img" off the form, while an empty notice is still
        // sent as an empty value.
        if (!TextUtils.isEmpty(bgimg)) {
            request.addPostParameter("bg_img", bgimg);
        }
        request.addPostParameter("notice", notice);
        if (!TextUtils.isEmpty(custom_msg)) {
            request.addPostParameter("custom_message", custom_msg);
        }
        request.addPostParameter("contents", contents);
        request.addPostParameter("boss_position", boss_position);

        HttpClient.addRequest(request);
    }

    /**
     * GET for one room's details by liveid.
     */
    public static <T> void getRoomInfo(String liveid, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.GetRoomInfo, modelRequestListener);
        request.addGetParameter("liveid", liveid);

        HttpClient.addRequest(request);
    }

    /**
     * Reads the logged-in user's own data by POST with no fields.
     */
    public static <T> void getMeInfo(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Login.GetMe, modelRequestListener);
        HttpClient.addRequest(request);
    }

    /**
     * Posts a share of the given live.
     */
    public static <T> void userShareLive(String liveid, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.USER.userShareLive, modelRequestListener);
        request.addPostParameter("liveid", liveid);

        HttpClient.addRequest(request);
    }

    /**
     * listShow is sent as "fm_ab_args". radioTabCate below does the same for its own endpoint.
     */
    public static <T> void partyCategory(String listShow, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.partyCategory, modelRequestListener);
        request.addGetParameter("fm_ab_args", listShow);

        HttpClient.addRequest(request);
    }

    public static <T> void radioTabCate(String listShow, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.radioTabCate, modelRequestListener);
        request.addGetParameter("fm_ab_args", listShow);

        HttpClient.addRequest(request);
    }

    /**
     * General live-list request. The caller picks the parser, so the listener's type must match
     * what that parser produces.
     */
    public static <T> void getLives(IParser<T> parser, String name, int offset, String num, boolean isCategory, final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0, HttpConstant.FEED.GetCategoryLive, modelRequestListener);
        request.addGetParameter("name", name);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", num);
        // The boolean becomes "1" or "0" here, the same as in the seven-argument getLives
        // overload.
        request.addGetParameter("isCategory", isCategory ? "1" : "0");
        request.setParser(parser);

        HttpClient.addRequest(request);
    }

    /**
     * Posts a message from a user without an account, with the room id and the text.
     */
    public static <T> void noRegUserSend(String liveid, String content, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.FEED.NoRegUserSend, modelRequestListener);
        request.addPostParameter("liveid", liveid);
        request.addPostParameter("content", content);

        HttpClient.addRequest(request);
    }

    /**
     * GET for top tips, built with a raw ModelRequest in one expression.
     */
    public static <T> void getTopTips(final ModelRequestListener<T> modelRequestListener) {
        HttpClient.addRequest(new ModelRequest(0, HttpConstant.FEED.getTopTips, modelRequestListener));
    }

    /**
     * The single keyword is sent under the plural name "keywords".
     */
    public static <T> void searchKeyword(String keyword, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.SearchKeyword, modelRequestListener);
        request.addGetParameter("keywords", keyword);

        HttpClient.addRequest(request);
    }

    /**
     * User search paged 20 at a time; the caller moves through pages by adding 20 to offset, so
     * offset 40 asks for the third page.
     */
    public static <T> void searchUser(String keywords, int offset, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.USER.SearchUser, modelRequestListener);
        request.addGetParameter("keywords", keywords);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", "20");

        HttpClient.addRequest(request);
    }

    /**
     * Room search with the same fixed page size of 20 as searchUser.
     */
    public static <T> void     searchRoom(String keywords, int offset, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.SearchRoom, modelRequestListener);
        request.addGetParameter("keywords", keywords);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", "20");

        HttpClient.addRequest(request);
    }

    /**
     * Chat-room search, paged 20 at a time like the two above.
     */
    public static <T> void searchChatRoom(String keywords, int offset, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.SearchChatRoom, modelRequestListener);
        request.addGetParameter("keywords", keywords);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", "20");

        HttpClient.addRequest(request);
    }

    /**
     * Recommendations for new registrations, parsed with CategoryBean.CategoryBeanParser.
     */
    public static <T> void registerRecommend(int offset, String num, final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0, HttpConstant.FEED.registerRecommend, modelRequestListener);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", num);
        request.setParser(new CategoryBean.CategoryBeanParser());

        HttpClient.addRequest(request);
    }

    /**
     * Same endpoint as the parser-taking getLives, with cate and tag added and CategoryBeanParser
     * fixed. For isCategory true the field reads "1".
     */
    public static <T> void getLives(String name, String cate, String tag, int offset, String num, boolean isCategory, final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0,HttpConstant.FEED.GetCategoryLive, modelRequestListener);
        request.addGetParameter("name", name);
        request.addGetParameter("cate", cate);
        request.addGetParameter("tag", tag);
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", num);
        request.addGetParameter("isCategory", isCategory ? "1" : "0");
        request.setParser(new CategoryBean.CategoryBeanParser());

        HttpClient.addRequest(request);
    }

    public static <T> void getMoreLives(String offset, String num, String live_ids, final ModelRequestListener<T> modelRequestListener) {
        ModelAdapterRequest request = new ModelAdapterRequest<>(0, HttpConstant.FEED.GetMoreLive, modelRequestListener);
        // offset is already a String; String.valueOf passes it unchanged, and a null offset
        // becomes the text "null".
        request.addGetParameter("offset", String.valueOf(offset));
        request.addGetParameter("num", num);
        request.addGetParameter("live_id", live_ids);
        // Parsed with MoreLiveBean.MoreLiveBeanParser, unlike the CategoryBean parsers used by the
        // other list calls.
        request.setParser(new MoreLiveBean.MoreLiveBeanParser());

        HttpClient.addRequest(request);
    }

    public static <T> void getRoomDefaultMsg(final ModelRequestListener<T> modelRequestListener) {
        // Default room messages, built with a raw ModelRequest using POST and no fields.
        HttpClient.addRequest(new ModelRequest(1, HttpConstant.FEED.getDefaultMsg, modelRequestListener));
    }
    /**
     * Sets one room setting by key and value, sent as GET query fields, not in a POST body.
     */
    public static <T> void  roomStateSetting(String liveid,String key,String value,   final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.roomStateSetting, modelRequestListener);
        request.addGetParameter("liveid", liveid);
        request.addGetParameter("key", key);
        request.addGetParameter("value", value);

        HttpClient.addRequest(request);
    }

    /**
     * Reads every setting of a room by liveid.
     */
    public static <T> void roomSettingGetAll(String liveid,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(0, HttpConstant.LIVE.roomSettingGetAll, modelRequestListener);
        request.addGetParameter("liveid", liveid);

        HttpClient.addRequest(request);
    }

    /**
     * Posts the teen-mode dialog callback with no fields.
     */
    public static <T> void teenModeDialogCallback(final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.USER.teenModeDialogCallback, modelRequestListener);

        HttpClient.addRequest(request);
    }

    /**
     * Posts real name, id-card number and meta_info to get a certify id. That id is later passed
     * to authResultQuery.
     */
    public static <T> void getCertifyId(String realname,String idcard,String meta_info,final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Login.getCertifyId, modelRequestListener);
        request.addPostParameter("realname",realname);
        request.addPostParameter("idcard",idcard);
        request.addPostParameter("meta_info",meta_info);
        HttpClient.addRequest(request);
    }

    /**
     * Turns teen mode on with the given password, posted as "pwd".
     */
    public static <T> void turnOnTeenMode(String pwd, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.USER.turnOnTeenMode, modelRequestListener);
        request.addPostParameter("pwd",pwd);
        HttpClient.addRequest(request);
    }

    /**
     * Turns teen mode off; same single "pwd" field as turnOnTeenMode.
     */
    public static <T> void turnOffTeenMode(String pwd, final ModelRequestListener<T> modelRequestListener) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.USER.turnOffTeenMode, modelRequestListener);
        request.addPostParameter("pwd",pwd);
        HttpClient.addRequest(request);

    }

    /**
     * Backpack item description. Uses the wallet URL pattern; expire_info is always "1" beside the
     * caller's item id and token.
     */
    public static <T> void getBackPackDesc(String itemId, String token,              final ModelRequestListener<T> modelRequestListener) {
        HashMap giftBackPackDescParams = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.BackpackDesc,giftBackPackDescParams );
        HttpRequest request = new SecurityPostModelRequest<>(url, modelRequestListener);
        request.addSecurityPostParameter("item_id", itemId);
        request.addSecurityPostParameter("token", token);
        request.addSecurityPostParameter("expire_info", "1");
        HttpClient.addRequest(request);
    }

    /**
     * Posts the permissions string without a listener, so the caller gets no result back.
     */
    public static <T> void systemPermissionManage(String permissions) {
        ModelRequest<T> request = new ModelRequest<>(1, HttpConstant.Login.SystemPermissionManage, null);
        request.addPostParameter("permissions",permissions);
        HttpClient.addRequest(request);
    }

    /**
     * Takes a JsonRequestListener, so the caller gets the raw JSON reply with no parsing step. No
     * form fields are added beyond the formatted URL.
     */
    public static <T> void WalletMenus(  final JsonRequestListener jsonRequestListener) {
        HashMap param = MapUtil.of("f", "android_new");
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.WalletMenus, param);
        HttpRequest request = new SecurityPostJsonRequest(url, jsonRequestListener);
        HttpClient.addRequest(request);
    }
}
